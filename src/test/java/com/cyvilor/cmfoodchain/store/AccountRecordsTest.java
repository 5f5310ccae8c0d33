/*
 * Checks the account-record screens against orders timed around today's noon. setUp gives one shop
 * a paid dine-in order, an unpaid one, a take-out order and one from the day before, then logs the
 * merchant in once for all tests. Records are read as "amount status" strings built from each
 * row's tv_money and tv_status, so one list comparison checks order, amounts and states together.
 * The first test follows a record into its detail, prints and refunds it, and re-reads the list
 * from a newly opened screen. The others check the kind filters, the date-picker order and
 * switching shop.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.store.dialog.RefundMoneyDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Account records (store tab, 订单管理): the shop's orders of the chosen days as the stand-in
 * holds them, all or by kind; a record's detail reprints it, and a paid dine-in order is refunded
 * with its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordsTest {

    /**
     * Epoch seconds at 12:00 local time today. Orders sit at second offsets from it: noon - 1200
     * is 20 minutes earlier, still today, while noon - 86400 falls on the previous day.
     */
    private final long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    private AppHarness app;
    private String suid, paid, unpaid, takeOut;
    private MainActivity main;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13813000041", "pw1341", "账老板"), "账记", null, "1");
        String a1 = app.api.addTable(suid, "A1");
        paid = app.api.addOrder(suid, a1, null, "2", noon - 600);
        app.api.addOrderGoods(paid, "宫保鸡丁", "18.00", 2, true);
        // Two 18.00 dishes make 36.00; the list expects 35.00 for this order, one less, matching
        // the 1.00 given with the payment.
        app.api.setOrderPayment(paid, "1.00", 3, noon - 300);
        unpaid = app.api.addOrder(suid, a1, "12.00", "1", noon);
        takeOut = app.api.addTakeOutOrder(suid, "20.00", "4", noon - 1200);
        app.api.addOrder(suid, null, "99.00", "2", noon - 86400); // yesterday: not in today's records
        // Logged in once here; every test opens its screens from this MainActivity.
        main = app.merchantLogsIn("13813000041", "pw1341");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> records(Activity screen) {
        RecyclerView list = ((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view_account_recode)).getRecyclerView();
        List<String> rows = new ArrayList<>();
        for (View row : AppHarness.rows(list)) rows.add(text(row, R.id.tv_money) + " " + text(row, R.id.tv_status));
        return rows;
    }

    @Test
    public void todaysRecordsAreListedAndAPaidOrderIsReprintedAndRefundedWithItsReason() {
        Activity records = app.storeItem(main, "订单管理", "全部订单");
        // Rows run from latest to earliest order time: 12.00 at noon, 35.00 at noon - 600, 20.00
        // at noon - 1200, and yesterday's 99.00 is absent.
        assertEquals(Arrays.asList("12.00 交易中", "35.00 交易完成", "20.00 正在配送中"), records(records));

        RecyclerView list = ((PullLoadMoreRecyclerView) records.findViewById(R.id.recycler_view_account_recode)).getRecyclerView();
        // Row 1 is the paid order, the one printed and refunded below.
        AppHarness.rows(list).get(1).performClick();
        AppCompatActivity detail = (AppCompatActivity) AppHarness.next();
        assertEquals("A1", text(detail.getWindow().getDecorView(), R.id.tv_desk_number));
        assertEquals("现金支付", text(detail.getWindow().getDecorView(), R.id.tv_pay_way));
        detail.findViewById(R.id.tv_print_order).performClick();
        app.settle();
        // Only the last entry of printedOrders is compared, so the check holds whatever was
        // printed before this tap.
        assertEquals(Collections.singletonList(paid), app.api.printedOrders().subList(app.api.printedOrders().size() - 1, app.api.printedOrders().size()));

        detail.findViewById(R.id.tv_refund).performClick();
        View sheet = TablesTest.dialog(detail, RefundMoneyDialog.class).getView();
        ((EditText) sheet.findViewById(R.id.et_refund_reason)).setText("菜品 售罄");
        sheet.findViewById(R.id.tv_confirm).performClick();
        app.settle();
        // The refund sets the server's status to "7" and stores the typed reason as entered, inner
        // space included.
        assertEquals("7", app.api.orderStatus(paid));
        assertEquals("菜品 售罄", app.api.refundReason(paid));
        // A confirmed refund finishes the detail screen.
        assertTrue(detail.isFinishing());

        // The list is re-read from a newly opened records screen, where the paid order now shows
        // 已退款 and the others are unchanged.
        assertEquals(Arrays.asList("12.00 交易中", "35.00 已退款", "20.00 正在配送中"), records(app.storeItem(main, "订单管理", "全部订单")));
    }

    @Test
    public void eachKindListsOnlyItsOrdersAndTheEndDayWaitsForAStartDay() {
        assertEquals(Arrays.asList("12.00 交易中", "35.00 交易完成"), records(app.storeItem(main, "订单管理", "堂食订单")));
        Activity takeOuts = app.storeItem(main, "订单管理", "外卖订单");
        assertEquals(Collections.singletonList("20.00 正在配送中"), records(takeOuts));

        takeOuts.findViewById(R.id.tv_start_time).performClick();
        // No start date has been picked when the end date is tapped, which brings the toast asking
        // for a start time first.
        takeOuts.findViewById(R.id.tv_end_time).performClick();
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherShopOfTheMerchantShowsItsOwnRecords() {
        String uid = app.api.addMerchant("13813000042", "pw1342", "双老板");
        app.api.addShop(uid, "双记一店", null, "1");
        String second = app.api.addShop(uid, "双记二店", null, "1");
        app.api.addOrder(second, null, "42.00", "2", noon);
        Activity records = app.storeItem(app.merchantLogsIn("13813000042", "pw1342"), "订单管理", "全部订单");
        // The screen opens on the merchant's first shop, which has no orders.
        assertEquals(Collections.emptyList(), records(records));
        records.findViewById(R.id.tv_store_name).performClick();
        // The shop picker is found as the latest Dialog, not through the fragment manager.
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView shops = sheet.findViewById(R.id.recyclerView);
        // Row 1 is the second shop; tv_ok applies the choice, after which the list reloads for
        // that shop.
        AppHarness.rows(shops).get(1).performClick();
        sheet.findViewById(R.id.tv_ok).performClick();
        app.settle();
        assertEquals("双记二店", text(records.getWindow().getDecorView(), R.id.tv_store_name));
        assertEquals(Collections.singletonList("42.00 交易完成"), records(records));
    }
}
