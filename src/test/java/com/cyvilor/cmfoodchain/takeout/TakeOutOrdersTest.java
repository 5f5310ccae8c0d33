/*
 * Covers the take-out order workflow as the merchant and as staff see it: orders are seeded into
 * app.api with a status and a creation time, the workspace is opened from the dashboard tile, and
 * each tab's rows are read and clicked. As the assertions show, pending orders are 2, accepting
 * gives 3 (待分配), starting delivery gives 4 (正在配送), confirming arrival gives 1 (已送达), and refusing
 * or agreeing to a cancel gives 0 (已退款). Location, installed packages and permissions are set
 * through Robolectric shadows before the screens that read them.
 */
package com.cyvilor.cmfoodchain.takeout;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.service.UploadAddressService;
import com.cyvilor.cmfoodchain.shortorder.activity.HistoryOrderActivity;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutActivity;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutOrderDetailActivity;
import com.cyvilor.cmfoodchain.shortorder.activity.UserCancelListActivity;
import com.cyvilor.cmfoodchain.shortorder.fragment.DistributionFragment;
import com.cyvilor.cmfoodchain.shortorder.fragment.PendingOrderFragment;
import com.cyvilor.cmfoodchain.shortorder.fragment.TakeOutOrderFragment;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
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

    /**
     * accounts is static, so each test gets fresh phone numbers; the suffix has two digits from
     * 00, and from 100 on it grows to three.
     */
    private static int accounts;
    /**
     * This is the current time in seconds; orders are created relative to it.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private AppHarness app;
    private String mobile, staffMobile, suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        // Trace: the first test gets 13831000800 and 13931000800, and accounts then becomes 1.
        mobile = String.format("138310008%02d", accounts);
        staffMobile = String.format("139310008%02d", accounts++);
        suid = app.api.addShop(app.api.addMerchant(mobile, "pw80", "外老板"), "外记", null, "1");
        // Take-out is switched on for the shop before any screen opens.
        app.api.setTakeOutOpen(suid, true);
    }

    private String order(String amount, String status, long createTime, String customer) {
        String id = app.api.addTakeOutOrder(suid, amount, status, createTime);
        // The customer's phone is 1390000 plus the order id, the address is the name plus 家, and
        // the position is 30.5, 114.3; the detail, call and navigation checks expect exactly these
        // values.
        app.api.setTakeOutCustomer(id, customer, "1390000" + id, customer + "家", "30.5", "114.3");
        return id;
    }

    /** The merchant taps 外卖接单 on the dashboard; returns the workspace it opens. */
    private TakeOutActivity openWorkspace() {
        return openWorkspace(app.merchantLogsIn(mobile, "pw80"));
    }

    private TakeOutActivity openWorkspace(MainActivity main) {
        View home = app.tab(main, 0).getView();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // The dashboard grid's current children are searched for the tile whose text is 外卖接单, and
        // that tile is clicked.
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
        // The page is picked by its index in the manager's fragment list, so this holds only while
        // the pages are added in tab order.
        return workspace.getSupportFragmentManager().getFragments().get(tab);
    }

    private static List<View> rows(Fragment page) {
        // Each page wraps its list in a PullLoadMoreRecyclerView, and the rows are in the inner
        // RecyclerView.
        return shownRows(((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.recycler_view)).getRecyclerView());
    }

    /** The rows the list shows: none while its empty or error layout stands in for it. */
    private static List<View> shownRows(RecyclerView list) {
        // A list with no parent has been replaced by the empty or error layout, so no rows are
        // returned for it.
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
        // The dialog belongs to the fragment's child manager, and its fields are searched in the
        // dialog window's decor view.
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
        // This sets only the GPS provider's last known fix; the tests check that the position sent
        // equals it.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void theWorkspaceListsPendingOrdersShowsTheCancelRequestsAndOpensTheHistory() {
        order("18.00", "2", now - 60, "张三");
        String asked = order("26.00", "3", now - 120, "李四");
        order("9.00", "1", now - 3600, "王五");
        // One pending order, one waiting order with a cancel request, and one delivered order;
        // only the first belongs on the pending tab.
        app.api.addCustomerCancelRequest(asked, "不想要了", now - 30);

        TakeOutActivity workspace = openWorkspace();
        Fragment pending = workspace.getSupportFragmentManager().getFragments().get(0);
        assertTrue(pending instanceof PendingOrderFragment);
        List<View> rows = rows(pending);
        assertEquals(1, rows.size());
        assertEquals("待接单", text(rows.get(0), R.id.tv_order_status));
        assertEquals("18.00", text(rows.get(0), R.id.tv_order_total_price));
        assertTrue(text(rows.get(0), R.id.tv_user_info).startsWith("张三"));
        // The banner counts the open cancel requests, which is one here.
        assertEquals("您有 1 条取消订单申请通知,请查看", text(workspace.getWindow().getDecorView(), R.id.tv_user_cancel_apply));

        workspace.findViewById(R.id.tv_user_cancel_apply).performClick();
        assertTrue(AppHarness.next() instanceof UserCancelListActivity);
        workspace.findViewById(R.id.tv_history_order).performClick();
        HistoryOrderActivity history = (HistoryOrderActivity) AppHarness.next();
        app.settle();
        List<View> all = AppHarness.rows(((PullLoadMoreRecyclerView) history.findViewById(R.id.recycler_view)).getRecyclerView());
        // History lists all three orders, newest first: 60, 120 and 3600 seconds ago.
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

        // Row 0 is first, the newer order; after it is accepted, row 0 becomes second.
        rows(pending).get(0).findViewById(R.id.tv_receive_order).performClick();
        app.settle();
        assertEquals("3", app.api.takeOutStatus(first));

        rows(pending).get(0).findViewById(R.id.tv_refuse_order).performClick();
        app.settle();
        // A reason of two spaces counts as empty: the toast shows and the order stays at 2.
        giveReason(pending, "mCancelOrderDialog", R.id.edit_cancel_reason, "  ");
        assertEquals("请输入取消理由", ShadowToast.getTextOfLatestToast());
        assertEquals("2", app.api.takeOutStatus(second));
        giveReason(pending, "mCancelOrderDialog", R.id.edit_cancel_reason, "食材用完了");
        assertEquals("0", app.api.takeOutStatus(second));
        assertEquals("食材用完了", app.api.takeOutCancelReason(second));
        // The refused order leaves the pending tab, and with the accepted one gone it is empty.
        assertEquals(0, rows(pending).size());

        Fragment waiting = page(workspace, 1, R.id.tv_wait_delivered);
        assertEquals(1, rows(waiting).size());
        assertEquals("待分配", text(rows(waiting).get(0), R.id.tv_order_status));
        // The accepted order shows on the waiting tab with a pickup code.
        assertTrue(text(rows(waiting).get(0), R.id.tv_get_code).startsWith("取餐码:"));
        Fragment cancelled = page(workspace, 4, R.id.tv_canceled);
        assertEquals(1, rows(cancelled).size());
        // The refused order shows on the cancelled tab as refunded.
        assertEquals("已退款", text(rows(cancelled).get(0), R.id.tv_order_status));
    }

    @Test
    public void startingDeliveryMakesTheMerchantTheRiderAndSendsTheDevicesPosition() {
        String ready = order("26.00", "3", now - 120, "李四");
        String other = order("12.00", "3", now - 200, "周七");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission and a fix at 30.52, 114.31 are set before the workspace opens, so starting
        // delivery can read them.
        deviceIsAt(30.52, 114.31);
        TakeOutActivity workspace = openWorkspace();
        Fragment waiting = page(workspace, 1, R.id.tv_wait_delivered);
        assertEquals("配送接单", text(rows(waiting).get(0), R.id.tv_receive_order));

        rows(waiting).get(0).findViewById(R.id.tv_receive_order).performClick();
        app.settle();
        assertEquals("4", app.api.takeOutStatus(ready));
        assertEquals(mobile, app.api.takeOutRider(ready));
        // Starting delivery sets status 4, makes the merchant's mobile the rider and records the
        // fix as that rider's position.
        assertArrayEquals(new double[]{30.52, 114.31}, app.api.riderPosition(mobile), 1e-9);

        // After ready leaves the tab, row 0 is other.
        rows(waiting).get(0).findViewById(R.id.tv_refuse_order).performClick();
        app.settle();
        giveReason(waiting, "mCancelOrderDialog", R.id.edit_cancel_reason, "顾客电话打不通");
        assertEquals("0", app.api.takeOutStatus(other));
        assertEquals("顾客电话打不通", app.api.takeOutCancelReason(other));
        assertEquals(0, rows(waiting).size());

        List<View> delivering = rows(page(workspace, 2, R.id.tv_distribution));
        assertEquals(1, delivering.size());
        assertEquals("正在配送", text(delivering.get(0), R.id.tv_order_status));
        // The rider label shows the merchant's name, 外老板.
        assertEquals("配送员：外老板", text(delivering.get(0), R.id.tv_auto_cancel_second));

        // The order's detail starts a delivery too, and the rider service that sends the position.
        String detailed = order("30.00", "3", now - 60, "王五");
        // The started-services queue is cleared so that the next service read is the one the
        // detail screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // The detail screen is opened directly with the order_id extra, not from a row.
        TakeOutOrderDetailActivity detail = AppHarness.open(new Intent(workspace, TakeOutOrderDetailActivity.class).putExtra("order_id", detailed));
        app.settle();
        detail.findViewById(R.id.tv_receive_order).performClick();
        app.settle();
        assertEquals(mobile, app.api.takeOutRider(detailed));
        assertEquals(UploadAddressService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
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
        // With no fix set, starting delivery records no rider position.
        assertNull(app.api.riderPosition(mobile));

        Intent started = null;
        // The queue of started services is drained and the last one is kept.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) started = i;
        assertEquals(UploadAddressService.class.getName(), started.getComponent().getClassName());
        // The service is built and created by hand, then started twice: start id 1 with no fix
        // sends nothing, and start id 2 after a fix is set sends it.
        ServiceController<UploadAddressService> controller = Robolectric.buildService(UploadAddressService.class, started).create();
        UploadAddressService service = controller.get();
        service.onStartCommand(started, 0, 1);
        app.settle();
        app.settle();
        assertNull(app.api.riderPosition(mobile));
        deviceIsAt(30.61, 114.22);
        service.onStartCommand(started, 0, 2);
        app.settle();
        app.settle();
        assertArrayEquals(new double[]{30.61, 114.22}, app.api.riderPosition(mobile), 1e-9);
        controller.destroy();
    }

    @Test
    public void switchingToTakeOutWithTheLocationOffAsksToTurnItOn() {
        // The GPS provider is turned off before the orders tab is opened.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Fragment orders = app.tab(app.merchantLogsIn(mobile, "pw80"), 1);
        orders.getView().findViewById(R.id.iv_floating).performClick();
        app.settle();
        DialogFragment menu = (DialogFragment) orders.getChildFragmentManager().findFragmentByTag("mFloatingMenuDialog");
        // The floating button opens a menu dialog; its switch item would move to take-out orders,
        // but with GPS off it shows the GPS dialog.
        menu.getDialog().findViewById(R.id.tv_switch_order).performClick();
        app.settle();
        DialogFragment gps = (DialogFragment) orders.getChildFragmentManager().findFragmentByTag("mGpsLocationDialog");
        assertTrue(gps.getDialog().isShowing());
        gps.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the GPS dialog opens the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppHarness.started().getAction());
    }

    @Test
    public void theRiderConfirmsArrivalAndNavigatesWithAMapAppToTheCustomer() {
        String going = order("26.00", "3", now - 120, "李四");
        // Giving the order the merchant as rider puts it on the delivering tab.
        app.api.setTakeOutRider(going, mobile);
        TakeOutActivity workspace = openWorkspace();
        Fragment delivering = page(workspace, 2, R.id.tv_distribution);

        rows(delivering).get(0).findViewById(R.id.tv_navigation).performClick();
        app.settle();
        // With no map app installed, navigation only shows this toast.
        assertEquals("当前没有安装导航程序", ShadowToast.getTextOfLatestToast());
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        rows(delivering).get(0).findViewById(R.id.tv_navigation).performClick();
        app.settle();
        DialogFragment maps = (DialogFragment) delivering.getChildFragmentManager().findFragmentByTag("mSwitchNavigationDialog");
        // Only the installed app is offered, so the AMap entry is hidden.
        assertEquals(View.GONE, maps.getDialog().findViewById(R.id.tv_amap).getVisibility());
        maps.getDialog().findViewById(R.id.tv_baidu_map).performClick();
        Intent route = AppHarness.started();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The route's destination is the customer's seeded coordinates.
        assertEquals("30.5,114.3", route.getData().getQueryParameter("destination"));
        rows(delivering).get(0).findViewById(R.id.tv_call_phone).performClick();
        // Calling needs a confirmation before the dial intent starts.
        app.confirm(workspace);
        assertEquals("tel:1390000" + going, AppHarness.started().getData().toString());

        rows(delivering).get(0).findViewById(R.id.tv_receive_order).performClick();
        app.settle();
        DialogFragment served = (DialogFragment) delivering.getChildFragmentManager().findFragmentByTag("mConfirmServedDialog");
        served.getDialog().findViewById(R.id.confirm_tv).performClick();
        app.settle();
        assertEquals("1", app.api.takeOutStatus(going));
        assertEquals(0, rows(delivering).size());
        // Confirming arrival sets status 1 and moves the order from the delivering tab to the
        // delivered tab.
        assertEquals("已送达", text(rows(page(workspace, 3, R.id.tv_served)).get(0), R.id.tv_order_status));
    }

    /** Asks to transfer the first order of the page to the first rider offered, for that reason. */
    private View transfer(Fragment delivering, String reason) {
        rows(delivering).get(0).findViewById(R.id.tv_transfer_order).performClick();
        app.settle();
        View dialog = ((DialogFragment) delivering.getChildFragmentManager().findFragmentByTag("mTransferOrderDialog"))
                .getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.confirm_tv).performClick();
        // Confirming before a rider is chosen is refused with this toast; every call of the helper
        // checks it.
        assertEquals("请选择转单接收的骑手", ShadowToast.getTextOfLatestToast());
        CheckBox choose = dialog.findViewById(R.id.cb_chose_distribution_clerk);
        choose.setPressed(true);
        // A pressed click opens the rider list, which must hold exactly one rider.
        choose.performClick();
        List<View> riders = AppHarness.rows(dialog.findViewById(R.id.recycler_view));
        assertEquals(1, riders.size());
        riders.get(0).performClick();
        // Choosing a rider puts that rider's name on the checkbox.
        assertEquals("小骑", choose.getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_transfer_reason)).setText(reason);
        dialog.findViewById(R.id.confirm_tv).performClick();
        app.settle();
        return dialog;
    }

    @Test
    public void theRiderTransfersTheOrderWithdrawsItAndTheOtherRiderAcceptsIt() {
        String rider = staffMobile;
        app.api.addRole("27", "骑手", 25, 27);
        app.api.addStaff(rider, "小骑");
        // One staff member is employed in the rider role, which is why the transfer dialog offers
        // exactly one rider.
        app.api.employ(rider, suid, "27");
        String going = order("26.00", "3", now - 120, "李四");
        app.api.setTakeOutRider(going, mobile);
        Fragment delivering = page(openWorkspace(), 2, R.id.tv_distribution);

        transfer(delivering, " ");
        assertEquals("请输入转单理由", ShadowToast.getTextOfLatestToast());
        // A single space as reason is refused, and no transfer target is set.
        assertNull(app.api.transferTarget(going));
        transfer(delivering, "车坏了");
        assertEquals(rider, app.api.transferTarget(going));
        View row = rows(delivering).get(0);
        // With a reason the target is set, and the row waits for the other rider's answer.
        assertEquals("转单等待反馈中", text(row, R.id.tv_order_status));
        // On a row waiting for a transfer, the refuse button withdraws the transfer: the target is
        // cleared and the row is back to 正在配送.
        row.findViewById(R.id.tv_refuse_order).performClick();
        app.settle();
        assertNull(app.api.transferTarget(going));
        assertEquals("正在配送", text(rows(delivering).get(0), R.id.tv_order_status));

        transfer(delivering, "车坏了");
        // The rider logs in on a separate main screen and opens the same workspace tab.
        Fragment offered = page(openWorkspace(app.staffLogsIn(rider, 0)), 2, R.id.tv_distribution);
        row = rows(offered).get(0);
        assertEquals("正在申请转单", text(row, R.id.tv_order_status));
        assertEquals("理由：车坏了", text(row, R.id.tv_transfer_reason));
        // For the offered rider, the navigation button accepts the transfer: the rider changes,
        // the target is cleared and the label shows 小骑.
        row.findViewById(R.id.tv_navigation).performClick();
        app.settle();
        assertEquals(rider, app.api.takeOutRider(going));
        assertNull(app.api.transferTarget(going));
        assertEquals("配送员：小骑", text(rows(offered).get(0), R.id.tv_auto_cancel_second));
    }

    @Test
    public void theShopAgreesToOneCancelRequestAndRefusesAnotherWithItsReason() {
        String agreed = order("26.00", "3", now - 300, "李四");
        String refused = order("15.00", "4", now - 600, "孙八");
        app.api.setTakeOutRider(refused, mobile);
        app.api.addCustomerCancelRequest(agreed, "不想要了", now - 30);
        // The cancel requests are on orders in status 3 and 4; the second already has a rider.
        app.api.addCustomerCancelRequest(refused, "地址写错了", now - 60);
        TakeOutActivity workspace = openWorkspace();
        // Both open requests are counted in the banner.
        assertEquals("您有 2 条取消订单申请通知,请查看", text(workspace.getWindow().getDecorView(), R.id.tv_user_cancel_apply));
        workspace.findViewById(R.id.tv_user_cancel_apply).performClick();
        UserCancelListActivity requests = (UserCancelListActivity) AppHarness.next();
        app.settle();
        RecyclerView list = requests.findViewById(R.id.recycler_view);
        List<View> rows = shownRows(list);
        assertEquals(2, rows.size());
        assertEquals(agreed, text(rows.get(0), R.id.tv_order_id));
        assertEquals("不想要了", text(rows.get(0), R.id.tv_cancel_reason));
        assertEquals("地址写错了", text(rows.get(1), R.id.tv_cancel_reason));

        rows.get(0).findViewById(R.id.tv_agree).performClick();
        app.settle();
        assertEquals("0", app.api.takeOutStatus(agreed));
        // Agreeing cancels the order and stores the customer's reason as its cancel reason; its
        // row then leaves the list.
        assertEquals("不想要了", app.api.takeOutCancelReason(agreed));
        rows = shownRows(list);
        assertEquals(1, rows.size());

        rows.get(0).findViewById(R.id.tv_refuse).performClick();
        app.settle();
        View dialog = ((DialogFragment) requests.getSupportFragmentManager().findFragmentByTag("mRefuseUserApplyDialog"))
                .getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        // An empty refuse reason is refused with this toast, and the request stays open.
        assertTrue(app.api.customerCancelOpen(refused));
        ((EditText) dialog.findViewById(R.id.edit_refuse_reason)).setText("已经在路上了");
        dialog.findViewById(R.id.confirm_tv).performClick();
        app.settle();
        // Refusing keeps the order at 4 and stores the answer for the customer.
        assertEquals("4", app.api.takeOutStatus(refused));
        assertEquals("已经在路上了", app.api.customerCancelAnswer(refused));
        assertEquals(0, shownRows(list).size());
        // With no request left, the list is empty and the workspace's banner is hidden.
        assertEquals(View.GONE, workspace.findViewById(R.id.tv_user_cancel_apply).getVisibility());
    }

    @Test
    public void aRowOpensTheOrdersDetailWithTheActionsOfItsStatus() {
        String id = order("18.00", "2", now - 60, "张三");
        app.api.addOrderGoods(id, "牛肉面", "15.00", 1, false);
        // One dish and a payment are seeded so the detail shows an item list, the 2.00 amount and
        // its payment way.
        app.api.setOrderPayment(id, "2.00", 1, now - 60);
        Fragment pending = openWorkspace().getSupportFragmentManager().getFragments().get(0);
        rows(pending).get(0).performClick();
        TakeOutOrderDetailActivity detail = (TakeOutOrderDetailActivity) AppHarness.next();
        app.settle();
        View screen = detail.getWindow().getDecorView();
        assertEquals("待接单", text(screen, R.id.tv_order_status));
        // A pending order's detail counts down to its automatic cancel.
        assertTrue(text(screen, R.id.tv_count_down).endsWith("s 后自动取消订单"));
        assertEquals("张三  1390000" + id, text(screen, R.id.tv_order_user));
        assertEquals("张三家", text(screen, R.id.tv_order_address));
        assertEquals("¥18.00", text(screen, R.id.tv_order_total_price));
        assertEquals("¥2.00", text(screen, R.id.tv_preferential_amount));
        assertEquals("微信支付", text(screen, R.id.tv_pay_ways));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        detail.findViewById(R.id.tv_receive_order).performClick();
        app.settle();
        assertEquals("3", app.api.takeOutStatus(id));
        assertEquals("待分配", text(screen, R.id.tv_order_status));
        assertEquals("配送接单", text(screen, R.id.tv_receive_order));
        // After accepting on the detail screen, it shows the waiting state: the 配送接单 button and
        // the pickup code.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_get_code).getVisibility());

        detail.findViewById(R.id.tv_refuse_order).performClick();
        app.settle();
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("mCancelOrderDialog"))
                .getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请输入取消理由", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_cancel_reason)).setText("骑手不够");
        dialog.findViewById(R.id.confirm_tv).performClick();
        app.settle();
        assertEquals("0", app.api.takeOutStatus(id));
        assertEquals("已退款", text(screen, R.id.tv_order_status));
        assertEquals("取消原因：骑手不够", text(screen, R.id.tv_count_down));
        // After the refuse, the countdown line shows the cancel reason and the whole action bar is
        // hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_order_operate).getVisibility());
    }

    @Test
    public void theOrdersTabsTakeOutPageShowsOnlyTheRidersOwnDeliveriesWhenAsked() {
        app.api.addStaff(staffMobile, "小骑");
        app.api.employ(staffMobile, suid, "1");
        String mine = order("26.00", "3", now - 120, "李四");
        String theirs = order("30.00", "3", now - 60, "周七");
        app.api.setTakeOutRider(mine, mobile);
        app.api.setTakeOutRider(theirs, staffMobile);
        // Only mine has a cancel request, so the take-out page's banner counts one.
        app.api.addCustomerCancelRequest(mine, "不想要了", now - 30);
        MainActivity main = app.merchantLogsIn(mobile, "pw80");
        Fragment orders = app.tab(main, 1);
        orders.getView().findViewById(R.id.iv_floating).performClick();
        app.settle();
        ((DialogFragment) orders.getChildFragmentManager().findFragmentByTag("mFloatingMenuDialog")).getDialog()
                .findViewById(R.id.tv_switch_order).performClick();
        app.settle();
        // The take-out page is found in the orders tab's child manager under its class name as
        // tag.
        Fragment takeOutPage = orders.getChildFragmentManager().findFragmentByTag(TakeOutOrderFragment.class.getName());
        View takeOut = takeOutPage.getView();
        assertEquals("您有 1 条取消订单申请通知,请查看", text(takeOut, R.id.tv_user_cancel_apply));

        takeOut.findViewById(R.id.tv_distribution).performClick();
        app.settle();
        Fragment delivering = null;
        for (Fragment f : takeOutPage.getChildFragmentManager().getFragments()) if (f instanceof DistributionFragment) delivering = f;
        // Both deliveries are listed, the merchant's and the staff rider's.
        assertEquals(2, rows(delivering).size());
        CheckBox onlySelf = delivering.getView().findViewById(R.id.cb_only_self);
        onlySelf.setPressed(true);
        onlySelf.performClick();
        app.settle();
        List<View> rows = rows(delivering);
        assertEquals(1, rows.size());
        // Checking only-self leaves the merchant's own delivery, whose accept button stays
        // visible.
        assertEquals("配送员：外老板", text(rows.get(0), R.id.tv_auto_cancel_second));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tv_receive_order).getVisibility());
    }

    @Test
    public void staffSeeOnlyTheActionsTheirRoleGrantsAndAStaleOrderIsRefused() {
        String clerk = staffMobile;
        app.api.addStaff(clerk, "小店员");
        app.api.employ(clerk, suid, "3"); // 店员: auth 22, 25, 26
        String first = order("18.00", "2", now - 60, "张三");
        order("26.00", "3", now - 120, "李四");
        TakeOutActivity workspace = openWorkspace(app.staffLogsIn(clerk, 0));
        Fragment pending = workspace.getSupportFragmentManager().getFragments().get(0);
        View row = rows(pending).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_receive_order).getVisibility());
        // The clerk may accept but not refuse on the pending tab.
        assertEquals(View.GONE, row.findViewById(R.id.tv_refuse_order).getVisibility());
        // On the waiting tab the clerk's whole action bar is hidden.
        assertEquals(View.GONE, rows(page(workspace, 1, R.id.tv_wait_delivered)).get(0)
                .findViewById(R.id.ll_order_operate).getVisibility());

        // The order is changed on the server after its row was drawn, so the row is stale.
        app.api.setOrderStatus(first, "0");
        row.findViewById(R.id.tv_receive_order).performClick();
        app.settle();
        // Accepting from the stale row is refused with a toast asking for a refresh, and the
        // status stays 0.
        assertEquals("订单已处理，请刷新", ShadowToast.getTextOfLatestToast());
        assertEquals("0", app.api.takeOutStatus(first));
    }

    private static long liveTimers() {
        // java.util.Timer names its threads Timer- followed by a number, so this counts the live
        // timers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive()).count();
    }

    @Test
    public void recreatingTheWorkspaceStopsTheCountdownOfThePendingListItDropped() {
        order("18.00", "2", now - 60, "张三");
        TakeOutActivity workspace = openWorkspace();
        // The count is taken after the first workspace's countdown has started.
        long before = liveTimers();
        workspace.recreate();
        app.settle();
        // The new pending list starts its own countdown; the dropped one's timer ends with its view.
        for (long end = System.currentTimeMillis() + 3000; liveTimers() > before && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("live timer threads: " + liveTimers() + ", before the recreation: " + before, liveTimers() <= before);
    }
}
