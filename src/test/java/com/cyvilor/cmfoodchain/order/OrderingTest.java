/*
 * Takes the ordering screen from three entry points, the orders tab's floating button, an open
 * order's add-dish button and a pay-first shop, and checks its prices, the cart and what app.api
 * records. setUp builds one lunch menu: a hot category holding kung pao chicken, with a 大份 spec at
 * +5.00 and spice notes, and a fish sold by 斤, plus a staple category holding rice. The helpers
 * find dialogs by their fragment tag and rows by their position, so each test's taps follow the
 * order in which these are listed. A table chosen in ChoiceTableActivity is handed back by
 * replaying that screen's result into the ordering screen.
 */
package com.cyvilor.cmfoodchain.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.activity.ChoiceTableActivity;
import com.cyvilor.cmfoodchain.order.activity.GuestsOrderActivity;
import com.cyvilor.cmfoodchain.order.activity.OrderDetailsActivity;
import com.cyvilor.cmfoodchain.store.activity.CommitOrderSuccessActivity;
import com.cyvilor.cmfoodchain.store.bean.CommitOrderBean;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static com.cyvilor.cmfoodchain.order.OpenOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering for a table (GuestsOrderActivity): the menu in effect (getnewallgoods) by category,
 * its dishes at the shop's discounts with their line prices, specs, a weighed dish, the cart and
 * the number of guests the cover charge asks for, the table chosen from the free ones
 * (getorderboardlist); sent with addorder, then the success screen that prints it; dishes added
 * to a table's open order; and the closed menu outside its hours.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

    private AppHarness app;
    private String suid, menu, kungPao, fish, rice;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13800000703", "pw703", "乙老板"), "乙记", null, "2");
        menu = app.api.addMenu(suid, "午市", false);
        String hot = app.api.addCategory(menu, "热菜");
        kungPao = app.api.addGoods(hot, "宫保鸡丁", "18.00");
        app.api.addGoodsSpec(kungPao, "大份", "5.00");
        app.api.addGoodsNote(kungPao, "辣度", "微辣", "特辣");
        fish = app.api.addGoods(hot, "清蒸鲈鱼", "60.00");
        // Setting unitId to "1" makes the fish a weighed dish, so adding it opens
        // RealTimePriceDialog to ask for a weight.
        app.api.goodsById(fish).unitId = "1"; // 斤
        rice = app.api.addGoods(app.api.addCategory(menu, "主食"), "米饭", "2.00");
    }

    /** The dialog fragment shown last on the screen, by its tag. */
    private static View dialog(Activity screen, String tag) {
        // Fails with a cast or null error if the screen is not a GuestsOrderActivity or no
        // fragment carries that tag.
        Dialog dialog = ((DialogFragment) ((GuestsOrderActivity) screen).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        return dialog.getWindow().getDecorView();
    }

    private void tap(View view, int id) {
        view.findViewById(id).performClick();
        app.settle();
    }

    /** Taps the add button of the dish at that row of the goods list. */
    private void add(Activity screen, int row) {
        tap(AppHarness.rows(screen.findViewById(R.id.recycler_view_goods)).get(row), R.id.iv_add);
    }

    /** The tile of the orders tab's table grid (or the row of its order list) at that position. */
    private View tile(View grid, int position) {
        RecyclerView tiles = ((PullLoadMoreRecyclerView) grid.findViewById(R.id.order_rv)).getRecyclerView();
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    private Fragment ordersTab() {
        return app.tab(app.merchantLogsIn("13800000703", "pw703"), 1);
    }

    /** What the dish row shows of its price: the price, the struck original, the rate and the label on its picture. */
    private static List<String> prices(View dish) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tv_current_price, R.id.tv_original_price, R.id.tv_discount, R.id.tv_img_text}) {
            // Only views that are visible are collected, so the list's length shows which price
            // parts the row displays.
            if (dish.findViewById(id).getVisibility() == View.VISIBLE) shown.add(text(dish, id));
        }
        return shown;
    }

    @Test
    public void aNewOrderForAChosenTableWithSpecsAWeighedDishAndGuestsIsSentAndPrinted() {
        app.api.setCoverCharge(suid, "2.00");
        ApiServer.Promotions deals = app.api.promotions(suid, false);
        // With dish, category and order discounts switched on, kung pao chicken is at 5折, the
        // fish's category at 8折 and the whole order at 9, and rice is left out of the discounts
        // with a line price of 3.00.
        deals.goodsDiscountOn = deals.categoryDiscountOn = deals.orderDiscountOn = true;
        deals.goodsRates.put(kungPao, 5.0);
        deals.categoryRates.put(app.api.goodsById(fish).categoryId, 8.0);
        deals.orderDiscountRate = "9";
        deals.exceptions.add(rice);
        app.api.goodsById(rice).linePrice = "3.00";
        app.api.addTable(suid, "A1");
        String b2 = app.api.addTable(suid, "B2");
        // B2 already has an open order, which leaves A1 as the only free table in the choice list.
        app.api.addOrder(suid, b2, "10.00", "1", LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());

        View floating = ordersTab().getView();
        floating.findViewById(R.id.iv_floating).performClick();
        app.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_order_dish);
        GuestsOrderActivity ordering = (GuestsOrderActivity) AppHarness.next();
        app.settle();
        View people = dialog(ordering, "InputPeopleNumberDialog");
        ((EditText) people.findViewById(R.id.edit_number)).setText("3");
        tap(people, R.id.confirm_tv);
        assertEquals("3", text(ordering, R.id.tv_people_number));

        // Adding a dish before a table is chosen is refused with "请先选择桌位".
        add(ordering, 0);
        assertEquals("请先选择桌位", ShadowToast.getTextOfLatestToast());
        tap(ordering.getWindow().getDecorView(), R.id.rl_table);
        ChoiceTableActivity tables = (ChoiceTableActivity) AppHarness.next();
        app.settle();
        List<View> free = AppHarness.rows(tables.findViewById(R.id.recycler_view_table));
        assertEquals(1, free.size());
        free.get(0).performClick();
        assertTrue(tables.isFinishing());
        // Robolectric does not deliver a finished screen's result on its own, so
        // ChoiceTableActivity's result is passed to the ordering screen by hand.
        shadowOf(ordering).receiveResult(shadowOf(ordering).getNextStartedActivityForResult().intent,
                shadowOf(tables).getResultCode(), shadowOf(tables).getResultIntent());
        assertEquals("A1", text(ordering, R.id.tv_table));
        // Kung pao chicken at 5折: 18.00 × 0.5 = 9.00, with the struck ¥18.00 and "5折" beside it.
        assertEquals(Arrays.asList("9.00", "¥18.00", "5折"), prices(AppHarness.rows(ordering.findViewById(R.id.recycler_view_goods)).get(0)));
        assertEquals(View.VISIBLE, AppHarness.rows(ordering.findViewById(R.id.recycler_view_category)).get(0).findViewById(R.id.iv_discount).getVisibility());

        add(ordering, 0);
        View spec = dialog(ordering, "SpecChoiceDialog");
        ((ViewGroup) AppHarness.rows(spec.findViewById(R.id.option_rv)).get(0).findViewById(R.id.option_fl)).getChildAt(1).performClick();
        tap(spec, R.id.confirm_btn);
        add(ordering, 1);
        View weight = dialog(ordering, "RealTimePriceDialog");
        ((EditText) weight.findViewById(R.id.et_unit_num)).setText("1.5");
        tap(weight, R.id.tv_confirm);
        AppHarness.rows(ordering.findViewById(R.id.recycler_view_category)).get(1).performClick();
        app.settle();
        assertEquals(Arrays.asList("2.00", "¥3.00", "不参与折扣"), prices(AppHarness.rows(ordering.findViewById(R.id.recycler_view_goods)).get(0)));
        add(ordering, 0);
        add(ordering, 0);
        // 11.50 for kung pao chicken, (18.00 + 5.00) × 0.5, plus 72.00 for the fish and 2 × 2.00
        // for the rice gives 87.50.
        assertEquals("87.50", text(ordering, R.id.tv_amount_price));

        tap(ordering.getWindow().getDecorView(), R.id.rl_cart);
        View cart = dialog(ordering, "cartDialog");
        // The cart's third row is rice, so taking one off gives 87.50 − 2.00 = 85.50.
        tap(AppHarness.rows(cart.findViewById(R.id.recycler_view_cart)).get(2), R.id.iv_reduce_cart);
        assertEquals("85.50", text(ordering, R.id.tv_amount_price));
        tap(cart, R.id.tv_commit_order);

        Activity success = AppHarness.next();
        assertTrue(success instanceof CommitOrderSuccessActivity);
        app.settle();
        String order = ((CommitOrderBean.CommitOrderData) success.getIntent().getParcelableExtra("order_result")).order_id;
        // The sent order adds the cover charge for the 3 guests, 3 × 2.00 = 6.00, so app.api holds
        // 85.50 + 6.00 = 91.50.
        assertEquals(Arrays.asList("宫保鸡丁 1/0/0 11.50", "清蒸鲈鱼 1/0/0 72.00", "米饭 1/0/0 2.00", "餐位费 3/3/0 6.00"),
                app.api.orderLines(order));
        assertEquals("A1 1 91.50 0", app.api.orderState(order));
        // The success screen prints the order, and app.api records it among the printed orders.
        assertTrue(app.api.printedOrders().contains(order));
        View grid = ordersTab().getView();
        assertEquals("A1", text(tile(grid, 0), R.id.tv_desk_no));
        assertEquals("就餐中", text(tile(grid, 0), R.id.tv_status));
        assertEquals("0/3", text(tile(grid, 0), R.id.tv_dish_num));
        tile(grid, 0).performClick();
        OrderDetailsActivity detail = (OrderDetailsActivity) AppHarness.next();
        app.settle();
        assertEquals("3", text(detail, R.id.tv_fix_people));
        tap(detail.getWindow().getDecorView(), R.id.tv_look_spec);
        List<View> specs = AppHarness.rows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_look_spec));
        assertEquals("大份/特辣", text(specs.get(0), R.id.tv_spec));
        // Rice has neither spec nor note, so its row in the spec view, the third, shows "无规格备注信息".
        assertEquals("无规格备注信息", text(specs.get(2), R.id.tv_spec));
    }

    @Test
    public void aWeighedDishAddedAgainOrTakenOffMovesTheTotalByItsWeight() {
        app.api.addTable(suid, "A1");
        Fragment orders = ordersTab();
        orders.getView().findViewById(R.id.iv_floating).performClick();
        app.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_order_dish);
        GuestsOrderActivity ordering = (GuestsOrderActivity) AppHarness.next();
        app.settle();
        tap(ordering.getWindow().getDecorView(), R.id.rl_table);
        ChoiceTableActivity tables = (ChoiceTableActivity) AppHarness.next();
        app.settle();
        AppHarness.rows(tables.findViewById(R.id.recycler_view_table)).get(0).performClick();
        shadowOf(ordering).receiveResult(shadowOf(ordering).getNextStartedActivityForResult().intent,
                shadowOf(tables).getResultCode(), shadowOf(tables).getResultIntent());

        add(ordering, 1);
        View weight = dialog(ordering, "RealTimePriceDialog");
        ((EditText) weight.findViewById(R.id.et_unit_num)).setText("1.5");
        tap(weight, R.id.tv_confirm);
        // No discounts are set in this test, so 1.5 斤 × 60.00 = 90.00.
        assertEquals("90.00", text(ordering, R.id.tv_amount_price));
        tap(ordering.getWindow().getDecorView(), R.id.rl_cart);
        // Adding the fish again from the cart adds another 1.5 斤, which gives 180.00.
        tap(AppHarness.rows(dialog(ordering, "cartDialog").findViewById(R.id.recycler_view_cart)).get(0), R.id.iv_add_cart);
        assertEquals("180.00", text(ordering, R.id.tv_amount_price));
        ((DialogFragment) ordering.getSupportFragmentManager().findFragmentByTag("cartDialog")).dismissAllowingStateLoss();
        app.settle();
        AppHarness.rows(ordering.findViewById(R.id.recycler_view_category)).get(1).performClick();
        app.settle();
        add(ordering, 0);
        AppHarness.rows(ordering.findViewById(R.id.recycler_view_category)).get(0).performClick();
        app.settle();
        tap(AppHarness.rows(ordering.findViewById(R.id.recycler_view_goods)).get(1), R.id.iv_reduce);
        // Rice adds 2.00, giving 182.00; the minus button on the fish's row takes off a whole 1.5
        // 斤 of fish, 90.00, which leaves 92.00.
        assertEquals("92.00", text(ordering, R.id.tv_amount_price));
    }

    @Test
    public void dishesAddedToAnOpenOrderJoinItUnlessTheLastOnesWentMeanwhile() {
        String a1 = app.api.addTable(suid, "A1");
        String order = app.api.addOrder(suid, a1, null, "4", LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        app.api.addOrderGoods(order, "宫保鸡丁", "18.00", 1, true);
        // Only 2 rice are left to order, enough for the two that are added below.
        app.api.goodsById(rice).estimate = 2;

        OrderDetailsActivity detail = OpenOrderTest.openFirstTable(app, "13800000703", "pw703");
        AppHarness.onScreen(detail.findViewById(R.id.tv_add_dish));
        tap(detail.getWindow().getDecorView(), R.id.tv_add_dish);
        GuestsOrderActivity ordering = (GuestsOrderActivity) AppHarness.next();
        app.settle();
        assertEquals("A1", text(ordering, R.id.tv_table));
        AppHarness.rows(ordering.findViewById(R.id.recycler_view_category)).get(1).performClick();
        app.settle();
        add(ordering, 0);
        add(ordering, 0);
        // Lowering the count after the dishes are in the cart makes the send fail with the stock
        // error dialog instead of a toast.
        app.api.goodsById(rice).estimate = 1; // another waiter took one meanwhile
        tap(ordering.getWindow().getDecorView(), R.id.tv_commit_order);
        assertEquals("商品库存不足,请修改后重新下单", text(dialog(ordering, "mErrorPromptDialog"), R.id.tv_message));

        tap(ordering.getWindow().getDecorView(), R.id.rl_cart);
        tap(AppHarness.rows(dialog(ordering, "cartDialog").findViewById(R.id.recycler_view_cart)).get(0), R.id.iv_reduce_cart);
        tap(dialog(ordering, "cartDialog"), R.id.tv_commit_order);
        assertTrue(AppHarness.next() instanceof CommitOrderSuccessActivity);
        // With one rice taken off, the dishes join the existing order: 18.00 + 2.00 = 20.00, at
        // status 5, and the tile shows "加菜1个".
        assertEquals(Arrays.asList("宫保鸡丁 1/1/0 18.00", "米饭 1/0/0 2.00"), app.api.orderLines(order));
        assertEquals("A1 5 20.00 0", app.api.orderState(order));
        assertEquals("加菜1个", text(tile(ordersTab().getView(), 0), R.id.tv_status));
    }

    @Test
    public void outsideTheMenusHoursTheScreenSaysWhenItServesAndCloses() {
        app.api.menuById(menu).everyday = false;
        // Switching off "everyday" and every day of the week means the menu is not open on any
        // day, so the screen opens on the closed dialog.
        Arrays.fill(app.api.menuById(menu).days, false);
        app.api.menuById(menu).startTime = "11:00";
        app.api.menuById(menu).endTime = "14:00";
        Fragment orders = ordersTab();
        orders.getView().findViewById(R.id.iv_floating).performClick();
        app.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_order_dish);
        GuestsOrderActivity ordering = (GuestsOrderActivity) AppHarness.next();
        app.settle();
        View closed = dialog(ordering, "NonOperatingTimeDialog");
        assertEquals(ordering.getString(R.string.home_non_operating_time, "11:00-14:00"), text(closed, R.id.tv_operating_time));
        tap(closed, R.id.tv_confirm);
        // Confirming the closed dialog finishes the ordering screen.
        assertTrue(ordering.isFinishing());
    }

    @Test
    public void aPayFirstShopsOrderOpensAtOnceToBeViewedAndPaid() {
        // This shop is added with "1" in the last argument, where the other shops use "2", and its
        // sent order opens the details screen directly instead of the success screen.
        String shop = app.api.addShop(app.api.addMerchant("13800000704", "pw704", "丁老板"), "丁记", null, "1");
        String staple = app.api.addCategory(app.api.addMenu(shop, "全天", false), "主食");
        app.api.addGoods(staple, "牛肉面", "25.00");
        app.api.addTable(shop, "C3");

        Fragment orders = app.tab(app.merchantLogsIn("13800000704", "pw704"), 1);
        orders.getView().findViewById(R.id.iv_floating).performClick();
        app.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_order_dish);
        GuestsOrderActivity ordering = (GuestsOrderActivity) AppHarness.next();
        app.settle();
        tap(ordering.getWindow().getDecorView(), R.id.tv_commit_order);
        // Sending is checked in order: a missing table is refused first, then an empty cart with
        // "请选择菜品".
        assertEquals("请先选择桌号", ShadowToast.getTextOfLatestToast());
        tap(ordering.getWindow().getDecorView(), R.id.rl_table);
        ChoiceTableActivity tables = (ChoiceTableActivity) AppHarness.next();
        app.settle();
        AppHarness.rows(tables.findViewById(R.id.recycler_view_table)).get(0).performClick();
        shadowOf(ordering).receiveResult(shadowOf(ordering).getNextStartedActivityForResult().intent,
                shadowOf(tables).getResultCode(), shadowOf(tables).getResultIntent());
        tap(ordering.getWindow().getDecorView(), R.id.tv_commit_order);
        assertEquals("请选择菜品", ShadowToast.getTextOfLatestToast());
        add(ordering, 0);
        tap(ordering.getWindow().getDecorView(), R.id.tv_commit_order);

        OrderDetailsActivity detail = (OrderDetailsActivity) AppHarness.next();
        app.settle();
        assertEquals("订单桌号:C3", text(detail, R.id.tv_order_desk));
        assertEquals("¥25.00", text(detail, R.id.tv_order_money));
        // The details screen hides the add-dish button and shows the pay button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_add_dish).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pay_order).getVisibility());
        // This shop's orders tab lists orders under order_frame rather than showing a table grid,
        // and tile() reads those rows by position as well.
        View list = app.tab(app.merchantLogsIn("13800000704", "pw704"), 1).getView().findViewById(R.id.order_frame);
        View row = tile(list, 0);
        assertTrue(text(row, R.id.table_num_tv).endsWith("C3"));
        assertEquals("牛肉面等共1件商品", text(row, R.id.order_describe_tv));
    }
}
