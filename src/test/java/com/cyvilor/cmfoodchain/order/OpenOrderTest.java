/*
 * Drives one open dine-in order on OrderDetailsActivity, opened from the orders tab's table grid,
 * and checks both what the screen shows and what app.api records as orderLines and orderState.
 * Each orderLines entry reads "name ordered/served/returned amount", which the screen's "(上1退1)"
 * labels match. openFirstTable and the two text helpers are static because CheckoutTest and
 * OrderingTest import them. choose and typeInDialog act on whichever dialog was shown last and
 * then settle, so each must follow the tap that opens its dialog. The printing tests link a paired
 * bluetooth printer through BluetoothListActivity and decode the collected bytes as GBK.
 */
package com.cyvilor.cmfoodchain.order;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.order.activity.ConfirmMarketPriceActivity;
import com.cyvilor.cmfoodchain.order.activity.OrderDetailsActivity;
import com.cyvilor.cmfoodchain.store.activity.BluetoothListActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An open dine-in order on its detail screen (OrderDetailsActivity, getorderinfobyid), opened
 * from the table grid of the orders tab: serving and returning dishes and moving it to another
 * table (setordergoods), the number of guests that the cover charge follows (changecoverchargenum),
 * a market-price dish's quantity typed on the number keyboard (changeordergoodsnum), and the
 * order printed by hand: by the shop's cloud printers (printorder) and the paired bluetooth
 * printer in the copies its settings ask for (getbluetoothprint).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenOrderTest {

    /**
     * Today at 12:00 local time, in epoch seconds.
     */
    private final long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    private AppHarness app;
    private String suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13800000701", "pw701", "癸老板"), "癸记", null, "2");
    }

    @After
    public void tearDown() {
        // bluetoothSocket is static on the application class, so a printer linked in one test
        // would otherwise still be set when the next test starts.
        BaseApplication.bluetoothSocket = null;
    }

    /** The merchant opens the order of the grid's first table from the orders tab. */
    public static OrderDetailsActivity openFirstTable(AppHarness app, String mobile, String password) {
        // Logs in and takes the second tab, index 1, which is the orders tab with the table grid.
        View grid = app.tab(app.merchantLogsIn(mobile, password), 1).getView();
        RecyclerView tiles = ((PullLoadMoreRecyclerView) grid.findViewById(R.id.order_rv)).getRecyclerView();
        // Taps the first tile, which starts OrderDetailsActivity; settle then lets
        // getorderinfobyid fill the screen.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailsActivity order = (OrderDetailsActivity) AppHarness.next();
        app.settle();
        return order;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        // Searches the window's decor view, so views inside the content area and the window's
        // other layers are both found.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Ticks the dishes at those rows of the serve or return dialog and confirms it. */
    private void choose(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> items = AppHarness.rows(dialog.findViewById(R.id.rv_user_operate_list));
        // Rows are indexed as the dialog lists them, and each tick toggles one checkbox before a
        // single confirm.
        for (int row : rows) items.get(row).findViewById(R.id.cb_status).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        app.settle();
    }

    private void typeInDialog(int field, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.tv_confirm).performClick();
        app.settle();
    }

    @Test
    public void dishesAreServedAndReturnedTheOrderMovesTableAndTheCoverChargeFollowsTheGuests() {
        // Sets the cover charge to 2.00 per guest; with 2 guests the bill is 36.00 + 6.00 + 4.00 =
        // 46.00.
        app.api.setCoverCharge(suid, "2.00");
        String a1 = app.api.addTable(suid, "A1");
        app.api.addTable(suid, "B2");
        String order = app.api.addOrder(suid, a1, null, "1", noon);
        app.api.addOrderGoods(order, "宫保鸡丁", "18.00", 2, false);
        app.api.addOrderGoods(order, "米饭", "2.00", 3, false);
        app.api.setGuests(order, 2);

        OrderDetailsActivity screen = openFirstTable(app, "13800000701", "pw701");
        assertEquals("订单桌号:A1", text(screen, R.id.tv_order_desk));
        assertEquals("46.00", text(screen, R.id.tv_paid_money));
        assertEquals("2", text(screen, R.id.tv_fix_people));

        screen.findViewById(R.id.tv_commit_order).performClick();
        app.settle();
        // Serves one kung pao chicken and one rice, then returns one rice from the return dialog's
        // second row.
        choose(0, 1);
        screen.findViewById(R.id.tv_return_dish).performClick();
        app.settle();
        choose(1);
        // The returned rice no longer counts toward its line, (3 − 1) × 2.00 = 4.00, so the total
        // falls to 36.00 + 4.00 + 4.00 = 44.00.
        assertEquals(Arrays.asList("宫保鸡丁 2/1/0 36.00", "米饭 3/1/1 4.00", "餐位费 2/2/0 4.00"), app.api.orderLines(order));
        List<View> rows = AppHarness.rows(screen.findViewById(R.id.rv_order_detail));
        assertEquals("(上1)", text(rows.get(0), R.id.tv_operate_number));
        assertEquals("(上1退1)", text(rows.get(1), R.id.tv_operate_number));
        assertEquals("44.00", text(screen, R.id.tv_paid_money));

        screen.findViewById(R.id.iv_modify_desk).performClick();
        app.settle();
        typeInDialog(R.id.et_table_num, "Z9");
        // A table that does not exist is refused with a toast, and the same dialog takes the next
        // try.
        assertEquals("桌台Z9不存在", ShadowToast.getTextOfLatestToast());
        typeInDialog(R.id.et_table_num, "B2");
        // After the move, the label uses a full-width colon where the opening label used an ASCII
        // one; each assertion matches its label exactly.
        assertEquals("订单桌号：B2", text(screen, R.id.tv_order_desk));

        screen.findViewById(R.id.tv_fix_people).performClick();
        app.settle();
        // An empty guest count is rejected with the menu_input_people_num toast, and the count
        // stays as it was.
        typeInDialog(R.id.et_people_num, "");
        assertEquals(screen.getString(R.string.menu_input_people_num), ShadowToast.getTextOfLatestToast());
        typeInDialog(R.id.et_people_num, "4");
        // Four guests make the cover charge 4 × 2.00 = 8.00, so the total becomes 36.00 + 4.00 +
        // 8.00 = 48.00.
        assertEquals("B2 3 48.00 0", app.api.orderState(order));
        assertEquals(4, app.api.guests(order));
        assertEquals("4", text(screen, R.id.tv_fix_people));
        assertEquals("48.00", text(screen, R.id.tv_paid_money));
    }

    @Test
    public void aMarketPriceDishHoldsTheCheckOutUntilItsQuantityIsTypedAndTheTotalFollows() {
        String order = app.api.addOrder(suid, app.api.addTable(suid, "A1"), null, "4", noon);
        app.api.addOrderGoods(order, "宫保鸡丁", "18.00", 2, true);
        // A market-price dish has no quantity yet, so it shows ¥0.00 and holds up check-out with a
        // toast naming the dish.
        app.api.addMarketPriceGoods(order, "清蒸鲈鱼", "60.00", "斤");

        OrderDetailsActivity screen = openFirstTable(app, "13800000701", "pw701");
        screen.findViewById(R.id.tv_pay_order).performClick();
        app.settle();
        assertEquals("请先确认时价菜清蒸鲈鱼的价格", ShadowToast.getTextOfLatestToast());
        View fish = AppHarness.rows(screen.findViewById(R.id.rv_order_detail)).get(1);
        assertEquals("¥0.00", text(fish, R.id.tv_price));
        fish.findViewById(R.id.iv_edit_price).performClick();
        ConfirmMarketPriceActivity price = (ConfirmMarketPriceActivity) AppHarness.next();
        assertEquals("60.00", text(price, R.id.tv_price));
        assertEquals("斤", text(price, R.id.tv_unit));

        View keyboard = price.getWindow().getDecorView();
        price.findViewById(R.id.edit_market_price).performClick();
        // The number keyboard's keys are found by their view tags; a quantity of 0 is refused with
        // "请输入正确的数量".
        keyboard.findViewWithTag("0").performClick();
        price.findViewById(R.id.btn_sure).performClick();
        app.settle();
        assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
        price.findViewById(R.id.edit_market_price).performClick();
        // The field ends at "1.50" after these keys, so the last "1", a third decimal, is not
        // kept.
        for (String key : new String[]{"", "1", ".", "5", "0", "1"}) keyboard.findViewWithTag(key).performClick();
        assertEquals("1.50", text(price, R.id.edit_market_price));
        price.findViewById(R.id.btn_sure).performClick();
        app.settle();
        assertTrue(price.isFinishing());
        assertEquals("清蒸鲈鱼 1/0/0 90.00", app.api.orderLines(order).get(1));

        // The details screen shows the new quantity only after it is left and resumed, at which
        // point it reloads.
        app.leaveAndReturn(screen);
        fish = AppHarness.rows(screen.findViewById(R.id.rv_order_detail)).get(1);
        assertEquals("1.5斤", text(fish, R.id.tv_number));
        assertEquals("¥90.00", text(fish, R.id.tv_price));
        // The order total is 2 × 18.00 + 90.00 = 126.00.
        assertEquals("¥126.00", text(screen, R.id.tv_order_money));
    }

    @Test
    public void anOrderPrintedByHandGoesToTheCloudPrintersAndItsCopiesToThePairedPrinter() {
        String mac = "66:02:1B:3C:4D:70";
        String order = app.api.addOrder(suid, app.api.addTable(suid, "A1"), null, "3", noon);
        app.api.addOrderGoods(order, "宫保鸡丁", "18.00", 2, true);
        app.api.addOrderGoods(order, "米饭", "2.00", 3, false);
        // Sets bluetooth printing for this printer's address; the 2 passed here is the copy count
        // that the two ticket headers below check.
        app.api.setBluetoothPrint(suid, mac, true, 2, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The device has to be paired before BluetoothListActivity can list it in its bound rows.
        BluetoothDevice printer = AppHarness.pairedPrinter("XP-58", mac);
        OrderDetailsActivity screen = openFirstTable(app, "13800000701", "pw701");

        screen.findViewById(R.id.tv_return_dish).performClick();
        app.settle();
        // Returns one of the three rice, so the tickets should count two.
        choose(1);
        screen.findViewById(R.id.tv_print_order).performClick();
        app.settle();
        // With no printer linked yet, the print is sent only to the cloud printers: printorder
        // records this order last, and the socket stays null.
        assertEquals(Arrays.asList(order), app.api.printedOrders().subList(app.api.printedOrders().size() - 1, app.api.printedOrders().size()));
        assertEquals("已发送打印请求", ShadowToast.getTextOfLatestToast());
        assertEquals(null, BaseApplication.bluetoothSocket);

        BluetoothListActivity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), BluetoothListActivity.class));
        AppHarness.rows(list.findViewById(R.id.recyclerView_bind)).get(0).performClick();
        // Links the printer from the list's first bound row; BluetoothListActivity then starts
        // another screen, which next() takes off the queue.
        app.printerLinks(list, printer);
        AppHarness.next();
        screen.findViewById(R.id.tv_print_order).performClick();
        app.settle();
        String tickets = new String(app.printed(2), Charset.forName("GBK"));
        // split with limit −1 yields one more piece than there are matches, so two headers give
        // three pieces and therefore two copies.
        assertEquals(2, tickets.split("桌号：A1", -1).length - 1);
        assertEquals(2, tickets.split("订单号：" + order, -1).length - 1);
        assertTrue(tickets.matches("(?s).*宫保鸡丁 +×2 +￥36\\.00.*"));
        // The rice line shows (3 − 1) × 2.00 = 4.00, and the amount to pay is 36.00 + 4.00 =
        // 40.00.
        assertTrue("the returned rice is not counted", tickets.matches("(?s).*米饭 +×2 +￥4\\.00.*"));
        assertTrue(tickets.contains("待付") && tickets.contains("40.00"));
    }

    @Test
    public void aSecondPrintOfTheOrderTakesTheReturnedDishOffOnlyOnce() {
        String mac = "66:02:1B:3C:4D:71";
        String order = app.api.addOrder(suid, app.api.addTable(suid, "A1"), null, "3", noon);
        app.api.addOrderGoods(order, "米饭", "2.00", 3, false);
        // One copy per print, so the two prints made below produce two tickets in total.
        app.api.setBluetoothPrint(suid, mac, true, 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice printer = AppHarness.pairedPrinter("XP-58", mac);
        OrderDetailsActivity screen = openFirstTable(app, "13800000701", "pw701");
        screen.findViewById(R.id.tv_return_dish).performClick();
        app.settle();
        choose(0);

        BluetoothListActivity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), BluetoothListActivity.class));
        AppHarness.rows(list.findViewById(R.id.recyclerView_bind)).get(0).performClick();
        app.printerLinks(list, printer);
        AppHarness.next();
        screen.findViewById(R.id.tv_print_order).performClick();
        app.settle();
        screen.findViewById(R.id.tv_print_order).performClick();
        app.settle();
        String tickets = new String(app.printed(2), Charset.forName("GBK"));
        // Each ticket shows 2 rice, which means the second print does not subtract the returned
        // rice a second time.
        assertEquals("both tickets count 3 ordered less 1 returned", 2, tickets.split("米饭 +×2 +￥4\\.00", -1).length - 1);
    }

    @Test
    public void staffWithoutTheRightsToReturnDishesOrCheckOutAreRefusedAndTheOrderStays() {
        // The role given to the staff member lacks the rights to return dishes and to check out,
        // as the two refusals below show.
        app.api.addRole("71", "服务员", 25);
        app.api.addStaff("13800000711", "小周");
        app.api.employ("13800000711", suid, "71");
        String order = app.api.addOrder(suid, app.api.addTable(suid, "A1"), null, "3", noon);
        app.api.addOrderGoods(order, "宫保鸡丁", "18.00", 2, true);
        app.api.addOrderGoods(order, "米饭", "2.00", 3, false);

        // The staff member logs in with shop index 0 and opens the order straight from the grid,
        // because openFirstTable logs in as a merchant.
        View grid = app.tab(app.staffLogsIn("13800000711", 0), 1).getView();
        ((PullLoadMoreRecyclerView) grid.findViewById(R.id.order_rv)).getRecyclerView()
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailsActivity screen = (OrderDetailsActivity) AppHarness.next();
        app.settle();
        screen.findViewById(R.id.tv_return_dish).performClick();
        app.settle();
        assertEquals("您没有此操作权限,请联系管理员", ShadowToast.getTextOfLatestToast());
        // Clears the previous toast so that the next assertion can only pass on a new refusal.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_pay_order).performClick();
        app.settle();
        assertEquals("您没有此操作权限,请联系管理员", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no fragment tagged "pay" exists, so the pay dialog never opened.
        assertEquals("no pay dialog", null, screen.getSupportFragmentManager().findFragmentByTag("pay"));

        screen.findViewById(R.id.tv_commit_order).performClick();
        app.settle();
        // Serving is still allowed. Kung pao chicken was added as served (true), so the dialog's
        // first row is rice, and the order becomes "米饭 3/1/0".
        choose(0);
        assertEquals(Arrays.asList("宫保鸡丁 2/2/0 36.00", "米饭 3/1/0 6.00"), app.api.orderLines(order));
        assertEquals("A1 3 42.00 0", app.api.orderState(order));
    }
}
