package com.cyvilor.cmfoodchain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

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

    public static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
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

    /** Taps the control and opens the screen it starts (null when it starts none). */
    public Activity tapAndOpen(View control) {
        control.performClick();
        settle();
        Activity next = next();
        settle();
        return next;
    }

    /** The row of the list whose text view of that id reads the text. */
    public static View rowWithText(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            if (text.equals(((android.widget.TextView) row.findViewById(id)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the item of the store tab's group (人事管理, 店铺设置, ...) and opens the screen it starts. */
    public Activity openFromStore(MainActivity main, String group, String item) {
        Fragment store = tab(main, 2);
        View groupRow = rowWithText(store.getView().findViewById(R.id.recycler_view_shop), R.id.tv_store_category_title, group);
        return tapAndOpen(rowWithText(groupRow.findViewById(R.id.recycler_view), R.id.tv_store_item, item));
    }
}
