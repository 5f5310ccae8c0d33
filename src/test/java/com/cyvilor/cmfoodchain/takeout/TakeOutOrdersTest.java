package com.cyvilor.cmfoodchain.takeout;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.service.UploadAddressService;
import com.cyvilor.cmfoodchain.shortorder.activity.HistoryOrderActivity;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutActivity;
import com.cyvilor.cmfoodchain.shortorder.activity.UserCancelListActivity;
import com.cyvilor.cmfoodchain.shortorder.fragment.PendingOrderFragment;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The take-out workspace (TakeOutActivity from the dashboard's 外卖接单): its five tabs of orders
 * by status, the banner of customers' cancel requests, the history, and the actions of each tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOutOrdersTest {

    private static int accounts;
    private final long now = System.currentTimeMillis() / 1000;
    private AppHarness app;
    private String mobile, suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        mobile = "1383100080" + accounts++;
        suid = app.api.addShop(app.api.addMerchant(mobile, "pw80", "外老板"), "外记", null, "1");
        app.api.setTakeOutOpen(suid, true);
    }

    private String order(String amount, String status, long createTime, String customer) {
        String id = app.api.addTakeOutOrder(suid, amount, status, createTime);
        app.api.setTakeOutCustomer(id, customer, "1390000" + id, customer + "家", "30.5", "114.3");
        return id;
    }

    /** The merchant taps 外卖接单 on the dashboard; returns the workspace it opens. */
    private TakeOutActivity openWorkspace() {
        View home = app.tab(app.merchantLogsIn(mobile, "pw80"), 0).getView();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("外卖接单".equals(text(grid.getChildAt(i), R.id.tv_store_item))) grid.getChildAt(i).performClick();
        }
        TakeOutActivity workspace = (TakeOutActivity) AppHarness.next();
        app.settle();
        return workspace;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page of the tab at that place (0 pending ... 4 cancelled), after tapping the tab. */
    private Fragment page(TakeOutActivity workspace, int tab, int tabId) {
        workspace.findViewById(tabId).performClick();
        app.settle();
        return workspace.getSupportFragmentManager().getFragments().get(tab);
    }

    /** The rows the page shows: none while its empty or error layout stands in for the list. */
    private static List<View> rows(Fragment page) {
        RecyclerView list = ((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.recycler_view)).getRecyclerView();
        return list.getParent() == null ? new ArrayList<>() : AppHarness.rows(list);
    }

    private static List<String> serials(Fragment page) {
        List<String> serials = new ArrayList<>();
        for (View row : rows(page)) serials.add(text(row, R.id.tv_serial_number));
        return serials;
    }

    /** Types the reason into the dialog the fragment showed under that tag and confirms it. */
    private void giveReason(Fragment host, String tag, int reasonId, String reason) {
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        View view = dialog.getDialog().getWindow().getDecorView();
        ((EditText) view.findViewById(reasonId)).setText(reason);
        view.findViewById(R.id.confirm_tv).performClick();
        app.settle();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device's GPS fix, as its location service reports it. */
    private static void deviceIsAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void theWorkspaceListsPendingOrdersShowsTheCancelRequestsAndOpensTheHistory() {
        order("18.00", "2", now - 60, "张三");
        String asked = order("26.00", "3", now - 120, "李四");
        order("9.00", "1", now - 3600, "王五");
        app.api.addCustomerCancelRequest(asked, "不想要了", now - 30);

        TakeOutActivity workspace = openWorkspace();
        Fragment pending = workspace.getSupportFragmentManager().getFragments().get(0);
        assertTrue(pending instanceof PendingOrderFragment);
        List<View> rows = rows(pending);
        assertEquals(1, rows.size());
        assertEquals("待接单", text(rows.get(0), R.id.tv_order_status));
        assertEquals("18.00", text(rows.get(0), R.id.tv_order_total_price));
        assertTrue(text(rows.get(0), R.id.tv_user_info).startsWith("张三"));
        assertEquals("您有 1 条取消订单申请通知,请查看", text(workspace.getWindow().getDecorView(), R.id.tv_user_cancel_apply));

        workspace.findViewById(R.id.tv_user_cancel_apply).performClick();
        assertTrue(AppHarness.next() instanceof UserCancelListActivity);
        workspace.findViewById(R.id.tv_history_order).performClick();
        HistoryOrderActivity history = (HistoryOrderActivity) AppHarness.next();
        app.settle();
        List<View> all = AppHarness.rows(((PullLoadMoreRecyclerView) history.findViewById(R.id.recycler_view)).getRecyclerView());
        assertEquals(3, all.size());
        assertEquals("待接单", text(all.get(0), R.id.tv_order_status));
        assertEquals("待分配", text(all.get(1), R.id.tv_order_status));
        assertEquals("已送达", text(all.get(2), R.id.tv_order_status));
    }

    @Test
    public void anAcceptedOrderMovesToTheNextTabAndARefusedOneNeedsItsReason() {
        String first = order("18.00", "2", now - 60, "张三");
        String second = order("22.00", "2", now - 90, "赵六");
        TakeOutActivity workspace = openWorkspace();
        Fragment pending = workspace.getSupportFragmentManager().getFragments().get(0);

        rows(pending).get(0).findViewById(R.id.tv_receive_order).performClick();
        app.settle();
        assertEquals("3", app.api.takeOutStatus(first));

        rows(pending).get(0).findViewById(R.id.tv_refuse_order).performClick();
        app.settle();
        giveReason(pending, "mCancelOrderDialog", R.id.edit_cancel_reason, "  ");
        assertEquals("请输入取消理由", ShadowToast.getTextOfLatestToast());
        assertEquals("2", app.api.takeOutStatus(second));
        giveReason(pending, "mCancelOrderDialog", R.id.edit_cancel_reason, "食材用完了");
        assertEquals("0", app.api.takeOutStatus(second));
        assertEquals("食材用完了", app.api.takeOutCancelReason(second));
        assertEquals(0, rows(pending).size());

        Fragment waiting = page(workspace, 1, R.id.tv_wait_delivered);
        assertEquals(1, rows(waiting).size());
        assertEquals("待分配", text(rows(waiting).get(0), R.id.tv_order_status));
        assertTrue(text(rows(waiting).get(0), R.id.tv_get_code).startsWith("取餐码:"));
        Fragment cancelled = page(workspace, 4, R.id.tv_canceled);
        assertEquals(1, rows(cancelled).size());
        assertEquals("已退款", text(rows(cancelled).get(0), R.id.tv_order_status));
    }

    @Test
    public void startingDeliveryMakesTheMerchantTheRiderAndSendsTheDevicesPosition() {
        String ready = order("26.00", "3", now - 120, "李四");
        String other = order("12.00", "3", now - 200, "周七");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceIsAt(30.52, 114.31);
        TakeOutActivity workspace = openWorkspace();
        Fragment waiting = page(workspace, 1, R.id.tv_wait_delivered);
        assertEquals("配送接单", text(rows(waiting).get(0), R.id.tv_receive_order));

        rows(waiting).get(0).findViewById(R.id.tv_receive_order).performClick();
        app.settle();
        assertEquals("4", app.api.takeOutStatus(ready));
        assertEquals(mobile, app.api.takeOutRider(ready));
        assertArrayEquals(new double[]{30.52, 114.31}, app.api.riderPosition(mobile), 1e-9);

        rows(waiting).get(0).findViewById(R.id.tv_refuse_order).performClick();
        app.settle();
        giveReason(waiting, "mCancelOrderDialog", R.id.edit_cancel_reason, "顾客电话打不通");
        assertEquals("0", app.api.takeOutStatus(other));
        assertEquals("顾客电话打不通", app.api.takeOutCancelReason(other));
        assertEquals(0, rows(waiting).size());

        List<View> delivering = rows(page(workspace, 2, R.id.tv_distribution));
        assertEquals(1, delivering.size());
        assertEquals("正在配送", text(delivering.get(0), R.id.tv_order_status));
        assertEquals("配送员：外老板", text(delivering.get(0), R.id.tv_auto_cancel_second));
    }

    @Test
    public void whileDeliveringTheRiderServiceSendsTheDevicesFixAndNothingWithoutOne() {
        String ready = order("26.00", "3", now - 120, "李四");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Fragment waiting = page(openWorkspace(), 1, R.id.tv_wait_delivered);
        rows(waiting).get(0).findViewById(R.id.tv_receive_order).performClick();
        app.settle();
        assertEquals("4", app.api.takeOutStatus(ready));
        assertNull(app.api.riderPosition(mobile));

        Intent started = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) started = i;
        assertEquals(UploadAddressService.class.getName(), started.getComponent().getClassName());
        UploadAddressService service = Robolectric.buildService(UploadAddressService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        app.settle();
        app.settle();
        assertNull(app.api.riderPosition(mobile));
        deviceIsAt(30.61, 114.22);
        service.onStartCommand(started, 0, 2);
        app.settle();
        app.settle();
        assertArrayEquals(new double[]{30.61, 114.22}, app.api.riderPosition(mobile), 1e-9);
    }

    @Test
    public void switchingToTakeOutWithTheLocationOffAsksToTurnItOn() {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Fragment orders = app.tab(app.merchantLogsIn(mobile, "pw80"), 1);
        orders.getView().findViewById(R.id.iv_floating).performClick();
        app.settle();
        DialogFragment menu = (DialogFragment) orders.getChildFragmentManager().findFragmentByTag("mFloatingMenuDialog");
        menu.getDialog().findViewById(R.id.tv_switch_order).performClick();
        app.settle();
        DialogFragment gps = (DialogFragment) orders.getChildFragmentManager().findFragmentByTag("mGpsLocationDialog");
        assertTrue(gps.getDialog().isShowing());
        gps.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppHarness.started().getAction());
    }
}
