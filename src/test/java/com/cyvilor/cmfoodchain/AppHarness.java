package com.cyvilor.cmfoodchain;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.socket.WebSocketManager;
import com.cyvilor.cmfoodchain.store.activity.BluetoothListActivity;
import com.cyvilor.cmfoodchain.store.activity.BluetoothPrintActivity;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.alert.OrderAlertManager;
import com.cyvilor.cmfoodchain.utils.alert.PrintNotifier;
import com.cyvilor.cmfoodchain.utils.alert.ShopChangeQueue;
import com.cyvilor.cmfoodchain.utils.alert.VoiceAlertManager;
import com.cyvilor.cmfoodchain.utils.alert.YouPinSyncQueue;
import com.lzy.okgo.OkGo;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServer;
import standin.SocketServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host does: the created BaseApplication's HTTP client is pointed at the
 * stand-in API server on loopback (the app keeps its own URLs), and the screens the app starts
 * are opened one after the other, as a user moving through them would see them.
 */
public class AppHarness {

    private static ApiServer server;

    public final ApiServer api;

    public AppHarness() {
        try {
            if (server == null) {
                server = ApiServer.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        api = server;
        SocketServer.trustCertificate();
        // Each test is a new start of the app: no order socket is left from an earlier one.
        ReflectionHelpers.setStaticField(WebSocketManager.class, "instance", null);
        BaseApplication app = BaseApplication.getInstance();
        HttpUrl target = HttpUrl.get(server.url());
        OkHttpClient client = app.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }).build();
        OkGo.getInstance().setOkHttpClient(client);
    }

    /**
     * Starts the launcher activity, as the launcher does.
     */
    public Activity launch() {
        Intent intent = BaseApplication.getInstance().getPackageManager()
                .getLaunchIntentForPackage(BaseApplication.getInstance().getPackageName());
        return open(intent);
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    public static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the screen the app started last, or returns null when it started none.
     */
    public static Activity next() {
        Intent intent = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = started;
        }
        return intent == null ? null : open(intent);
    }

    /**
     * Lets time pass on the main thread (delayed messages run) and waits until every request has
     * been answered and its callbacks have run.
     */
    public void settle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void settle() {
        settle(Duration.ZERO);
    }

    /**
     * A returning merchant logs in by password on the login screen; returns the main screen it
     * opens.
     */
    public MainActivity merchantLogsIn(String mobile, String password) {
        PreferenceHelper.getInstance().putBoolean("app_first_launch", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return openMain();
    }

    /**
     * Staff log in by the SMS code the server sent and choose the shop at that place in the
     * picker; returns the main screen it opens.
     */
    public MainActivity staffLogsIn(String mobile, int place) {
        PreferenceHelper.getInstance().putBoolean("app_first_launch", true);
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.staff_login_tv).performClick();
        Activity staff = next();
        ((EditText) staff.findViewById(R.id.phone_num_et)).setText(mobile);
        staff.findViewById(R.id.send_code_tv).performClick();
        settle();
        ((EditText) staff.findViewById(R.id.password_et)).setText(api.lastCode(mobile));
        staff.findViewById(R.id.login_btn).performClick();
        settle();
        Activity choice = next();
        ((CheckBox) choice.findViewById(R.id.shop_name_cb)).setChecked(true);
        RecyclerView shops = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_choice_rv);
        shops.measure(0, 0);
        shops.layout(0, 0, 500, 2000);
        shops.getChildAt(place).findViewById(R.id.shop_name_tv).performClick();
        choice.findViewById(R.id.login_btn).performClick();
        return openMain();
    }

    private MainActivity openMain() {
        settle();
        MainActivity main = (MainActivity) next();
        settle();
        return main;
    }

    /**
     * Selects the tab in the main screen's tab bar; returns the fragment of its page.
     */
    public Fragment tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(index).select();
        settle();
        return main.getSupportFragmentManager().getFragments().get(index);
    }

    /**
     * The screen the app started last, without opening it.
     */
    public static Intent started() {
        Intent intent = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        return intent;
    }

    /**
     * The list's rows as its adapter binds them.
     */
    @SuppressWarnings("unchecked")
    public static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * Types the digits on the level-2 password screen's keypad and waits for the answer.
     */
    public void enterLevel2(Activity level2, String digits) {
        for (char digit : digits.toCharArray()) {
            level2.findViewById(level2.getResources().getIdentifier("key_" + digit + "_tv", "id", level2.getPackageName())).performClick();
        }
        settle();
    }

    /**
     * A printer paired with the device (Robolectric's Bluetooth shadows are the device): Bluetooth
     * is on and the adapter lists it among its bonded devices, of the imaging class.
     */
    public static BluetoothDevice pairedPrinter(String name, String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(printer).setName(name);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING | 0x80)));
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(printer);
        shadowOf(adapter).setBondedDevices(bonded);
        return printer;
    }

    /**
     * Once the socket that the screen opens to the printer (its field "socket") has connected,
     * the system reports the link as the device does (ACTION_ACL_CONNECTED).
     */
    public void printerLinks(Activity screen, BluetoothDevice printer) {
        long end = System.currentTimeMillis() + 5000;
        BluetoothSocket socket;
        while ((socket = ReflectionHelpers.getField(screen, "socket")) == null || !socket.isConnected()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the printer's socket did not connect");
            settle();
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        settle();
    }

    /**
     * The bytes that reach the connected printer's socket (BaseApplication.bluetoothSocket) until
     * that many tickets have come (each ends by feeding the paper: ESC d 4), within 20 seconds.
     */
    public byte[] printed(int tickets) {
        try {
            InputStream sink = shadowOf(BaseApplication.bluetoothSocket).getOutputStreamSink();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] end = {0x1B, 'd', 4};
            long until = System.currentTimeMillis() + 20000;
            int count = 0;
            while (count < tickets && System.currentTimeMillis() < until) {
                if (sink.available() == 0) {
                    settle();
                    continue;
                }
                int b = sink.read();
                bytes.write(b);
                byte[] sofar = bytes.toByteArray();
                int n = sofar.length;
                if (n >= 3 && sofar[n - 3] == end[0] && sofar[n - 2] == end[1] && sofar[n - 1] == end[2]) count++;
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pairs the printer, opens the printer list (as the shop settings' bluetooth row does), taps
     * it among the paired devices and lets it link; returns the print settings screen this opens.
     */
    public BluetoothPrintActivity connectPrinter(String name, String mac) {
        BluetoothDevice printer = pairedPrinter(name, mac);
        BluetoothListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), BluetoothListActivity.class));
        View row = rows(list.findViewById(R.id.recyclerView_bind)).get(0);
        row.performClick();
        printerLinks(list, printer);
        BluetoothPrintActivity settings = (BluetoothPrintActivity) next();
        settle();
        return settings;
    }

    /**
     * Checks that res/raw/ding is a short plain PCM WAVE tone and lets it play: Robolectric's
     * media player is given its length, read from the file's header. Returns the length in ms.
     */
    public static int dingPlays() {
        Context context = RuntimeEnvironment.getApplication();
        byte[] wav;
        try (InputStream in = context.getResources().openRawResource(R.raw.ding)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            wav = out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        String riff = new String(wav, 0, 4, StandardCharsets.US_ASCII), wave = new String(wav, 8, 4, StandardCharsets.US_ASCII);
        if (!"RIFF".equals(riff) || !"WAVE".equals(wave) || header.getShort(20) != 1) {
            throw new AssertionError("res/raw/ding is not a PCM WAVE file");
        }
        int byteRate = header.getInt(28), dataSize = header.getInt(40);
        int millis = (int) (dataSize * 1000L / byteRate);
        if (millis <= 0 || millis > 2000) throw new AssertionError("res/raw/ding is not a short tone: " + millis + " ms");
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.ding),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
        return millis;
    }
    /**
     * The alert queues start anew, as in a new process of the app (the harness does so for the
     * order socket): their singletons outlive a test here, and a sound or speech they wait for on
     * the main looper (which each test resets) would otherwise never end.
     */
    public static void freshAlerts() {
        for (Class<?> c : new Class<?>[]{OrderAlertManager.class, VoiceAlertManager.class,
                PrintNotifier.class, ShopChangeQueue.class, YouPinSyncQueue.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
    }

    /**
     * The user leaves a screen that the harness opened (for another screen, or Home) and comes
     * back to it: it is paused, then resumed.
     */
    public void leaveAndReturn(Activity screen) {
        CONTROLLERS.get(screen).pause().resume();
        settle();
    }

    /**
     * Scrolls the list from its first row to its last row until no further page comes; returns
     * how many rows it then holds, after checking that a pull still refreshes it there.
     */
    public int scrollToTheEnd(PullLoadMoreRecyclerView list) {
        list.getRecyclerView().scrollBy(0, -100000);
        for (int i = 0; i < 4; i++) {
            list.getRecyclerView().scrollBy(0, 100000);
            settle();
        }
        if (!list.getSwipeRefreshLayout().isEnabled()) throw new AssertionError("a pull no longer refreshes at the end");
        return list.getRecyclerView().getAdapter().getItemCount();
    }

    /** Taps the control and opens the screen it starts (null when it starts none). */
    public Activity tapAndOpen(View control) {
        control.performClick();
        settle();
        Activity next = next();
        settle();
        return next;
    }

    /**
     * The list's row whose view of that id shows the text, as its adapter binds it.
     */
    public static View rowWithText(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            if (text.equals(((android.widget.TextView) row.findViewById(id)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * On the store tab, taps the item of that group (e.g. "桌位管理", "单个添加"); returns the screen
     * it opens, or null when it opens none.
     */
    public Activity storeItem(MainActivity main, String group, String item) {
        View groups = tab(main, 2).getView().findViewById(R.id.recycler_view_shop);
        View row = rowWithText((RecyclerView) groups, R.id.tv_store_category_title, group);
        rowWithText(row.findViewById(R.id.recycler_view), R.id.tv_store_item, item).performClick();
        settle();
        Activity screen = next();
        settle();
        return screen;
    }

    /**
     * The system destroys a screen that the harness opened and that has finished (Robolectric
     * leaves it alive, still answering its requests).
     */
    public void destroyFinished(Activity screen) {
        if (!screen.isFinishing()) throw new AssertionError("the screen has not finished");
        CONTROLLERS.get(screen).pause().stop().destroy();
        settle();
    }

    /**
     * Lays the view's screen out as a 720x1280 phone shows it (360x640 dp, at the density the test
     * runs at) and checks that the view has a height and lies within the screen, or within the
     * content of a scrolling parent (that itself does).
     */
    public static void onScreen(View view) {
        View root = view.getRootView();
        float dp = view.getResources().getDisplayMetrics().density;
        int width = Math.round(360 * dp), height = Math.round(640 * dp);
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        for (View v = view, parent; v != root; v = parent) {
            int top = v.getTop();
            for (parent = (View) v.getParent(); parent != root && !(parent instanceof ScrollView || parent instanceof NestedScrollView); parent = (View) parent.getParent()) top += parent.getTop();
            int room = parent == root ? root.getHeight() : ((ViewGroup) parent).getChildAt(0).getHeight();
            if (v.getHeight() <= 0 || top < 0 || top + v.getHeight() > room) {
                throw new AssertionError(v + " is " + v.getHeight() + " px high at y=" + top + " of " + room);
            }
        }
    }

    /**
     * Pulls the view down until the refresh layout's spinner starts; the spinner tells the
     * listener once its animation has ended, which a device does in the frame that draws the end
     * and Robolectric, which draws no frames, does not: that frame's call is made here.
     */
    public void pullDown(View view, SwipeRefreshLayout pull) throws ReflectiveOperationException {
        drag(view, 400);
        if (!pull.isRefreshing()) throw new AssertionError("the spinner does not show");
        java.lang.reflect.Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < pull.getChildCount(); i++) {
            if (pull.getChildAt(i).getAnimation() != null) animationEnd.invoke(pull.getChildAt(i));
        }
        settle();
    }

    /** A slow vertical drag by dy pixels, as a finger makes it. */
    public static void drag(View view, float dy) {
        touch(view, android.view.MotionEvent.ACTION_DOWN, 20);
        touch(view, android.view.MotionEvent.ACTION_MOVE, 20 + dy / 2);
        touch(view, android.view.MotionEvent.ACTION_MOVE, 20 + dy);
        touch(view, android.view.MotionEvent.ACTION_UP, 20 + dy);
    }

    /**
     * A long press on the list's row at that place, then a slow drag down by that many row
     * heights, as a finger moves a row in a sort mode.
     */
    public void holdAndDrag(RecyclerView list, int place, float rows) {
        settle();
        View row = list.getChildAt(place);
        float y = row.getTop() + row.getHeight() / 2f, dy = rows * row.getHeight();
        touch(list, android.view.MotionEvent.ACTION_DOWN, y);
        settle(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout()));
        touch(list, android.view.MotionEvent.ACTION_MOVE, y + dy / 2);
        touch(list, android.view.MotionEvent.ACTION_MOVE, y + dy);
        touch(list, android.view.MotionEvent.ACTION_UP, y + dy);
        settle();
    }

    private static void touch(View view, int action, float y) {
        long time = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent event = android.view.MotionEvent.obtain(time, time, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        android.os.SystemClock.sleep(300);
    }

    /**
     * The user allows what the screen asked for last, as a device's permission dialog offers it:
     * only the permissions the manifest declares (a device refuses the others without asking).
     * Returns the permissions asked that the manifest does not declare.
     */
    public static List<String> allowAsked(Activity screen) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        List<String> undeclared = new ArrayList<>(java.util.Arrays.asList(asked.requestedPermissions));
        try {
            undeclared.removeAll(java.util.Arrays.asList(screen.getPackageManager().getPackageInfo(screen.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = asked.requestedPermissions[i];
            if (undeclared.contains(permission)) {
                results[i] = android.content.pm.PackageManager.PERMISSION_DENIED;
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
        }
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return undeclared;
    }

    /** Confirms the question the screen asks in its CommonDialog (its positive button). */
    public void confirm(android.support.v4.app.FragmentActivity screen) {
        screen.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cyvilor.cmfoodchain.common.CommonDialog) f.getView().findViewById(R.id.positive_tv).performClick();
        }
        settle();
    }
}
