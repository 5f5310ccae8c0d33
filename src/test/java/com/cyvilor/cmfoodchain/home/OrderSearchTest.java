/*
 * Drives the two screens the orders tab's floating menu opens, the unpaid-table list and the
 * search over all orders, under Robolectric. Each test seeds one shop through the harness api, and
 * the merchant logs in. openFromFloatingMenu reaches the chosen screen, type fills the search box
 * and taps search, and rows with text read what the adapters bound. The asserts check which orders
 * show and in what order, tile statuses, empty-keyword toasts, the intent a tap starts, loading
 * past one page, and the print request the api records.
 */
package com.cyvilor.cmfoodchain.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.SearchAllOrderActivity;
import com.cyvilor.cmfoodchain.home.activity.UnPaidOrderActivity;
import com.cyvilor.cmfoodchain.home.fragment.NewOrderFragment;
import com.cyvilor.cmfoodchain.order.activity.OrderDetailsActivity;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutOrderDetailActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The orders tab's floating menu: the unpaid tables (H5) and the search over all orders (H6).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

    /**
     * Epoch seconds, the unit addOrder takes; tests subtract offsets from it, so an order with a
     * smaller offset is the newer one.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    private AppHarness app;
    private String suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        // All tests share this merchant and one shop of model "1" with a null level-2 password;
        // suid is the shop id every addTable and addOrder call needs.
        suid = app.api.addShop(app.api.addMerchant("13852000051", "right51", "吴老板"), "吴记", null, "1");
    }

    /** Logs the merchant in, then opens the orders tab's floating menu and taps one of its items. */
    private Activity openFromFloatingMenu(int item) {
        MainActivity main = app.merchantLogsIn("13852000051", "right51");
        NewOrderFragment orders = (NewOrderFragment) app.tab(main, 1);
        main.findViewById(R.id.iv_floating).performClick();
        app.settle();
        // The menu is a dialog fragment in the tab's child fragment manager, so it is found by tag
        // only after settle has run the show transaction.
        DialogFragment menu = (DialogFragment) orders.getChildFragmentManager().findFragmentByTag("mFloatingMenuDialog");
        menu.getView().findViewById(item).performClick();
        // The started screen is taken from next() before settle, and settle then lets it load its
        // list.
        Activity screen = AppHarness.next();
        app.settle();
        return screen;
    }

    /** The list's rows as its adapter binds them. */
        private static String text(View row, int id) {
        // A row without that id yields null from findViewById, and getText then fails the test
        // with a NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only fills the box and taps search; callers settle afterwards when a list should load, and
     * skip settle when only a toast is expected.
     */
    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_search)).setText(text);
        screen.findViewById(R.id.tv_search).performClick();
    }

    private static RecyclerView unpaidList(Activity screen) {
        // The unpaid screen wraps its list in a PullLoadMoreRecyclerView; AppHarness.rows needs
        // the inner RecyclerView.
        return ((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    @Test
    public void unpaidTablesListOnlyUnpaidOrdersAndATapOpensTheOrder() {
        // Three tables with one order each: A1 in state "1" with goods and no amount, B2 in state
        // "2" with a paid amount, C3 in state "5" with two extra goods.
        String a1 = app.api.addTable(suid, "A1"), b2 = app.api.addTable(suid, "B2"), c3 = app.api.addTable(suid, "C3");
        String eating = app.api.addOrder(suid, a1, null, "1", NOW - 300);
        app.api.addOrderGoods(eating, "宫保鸡丁", "28.00", 2, true);
        app.api.addOrderGoods(eating, "米饭", "2.00", 1, false);
        app.api.addOrder(suid, b2, "50.00", "2", NOW - 200);
        String extra = app.api.addOrder(suid, c3, null, "5", NOW - 100);
        app.api.addExtraGoods(extra, "啤酒", "8.00", 2);

        UnPaidOrderActivity unpaid = (UnPaidOrderActivity) openFromFloatingMenu(R.id.tv_unpaid_order);
        List<View> tiles = AppHarness.rows(unpaidList(unpaid));
        // B2's order, the one carrying a paid amount in state "2", is left out, so two tiles
        // remain.
        assertEquals(2, tiles.size());
        // Newest first: C3's order is 100 s old and A1's 300 s, so C3 is tile 0.
        assertEquals("C3", text(tiles.get(0), R.id.tv_desk_no));
        // The status of the state "5" tile carries the extra-goods quantity, 2 here.
        assertEquals("加菜2个", text(tiles.get(0), R.id.tv_status));
        assertEquals("A1", text(tiles.get(1), R.id.tv_desk_no));
        assertEquals("就餐中", text(tiles.get(1), R.id.tv_status));
        // The count is built from A1's goods quantities: 2 on the dish flagged true and 1 on the
        // one flagged false, giving 2/3.
        assertEquals("2/3", text(tiles.get(1), R.id.tv_dish_num));

        tiles.get(1).performClick();
        Intent details = AppHarness.started();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped tile passes its order id to OrderDetailsActivity under "order_id".
        assertEquals(eating, details.getStringExtra("order_id"));

        // Adds 21 unpaid tables D0 to D20, each older than the first orders, so the keyword "D"
        // matches exactly these.
        for (int i = 0; i < 21; i++) app.api.addOrder(suid, app.api.addTable(suid, "D" + i), "10.00", "1", NOW - 400 - i);
        type(unpaid, "D");
        app.settle();
        // scrollToTheEnd counts the rows held once the list is scrolled to its end, so all 21 must
        // load, whatever the page size.
        assertEquals(21, app.scrollToTheEnd(unpaid.findViewById(R.id.recycler_view)));
        // One more matching order, D21; the repeated search must show it, bringing the count to
        // 22.
        app.api.addOrder(suid, app.api.addTable(suid, "D21"), "10.00", "1", NOW - 500);
        type(unpaid, "D");
        app.settle();
        assertEquals(22, app.scrollToTheEnd(unpaid.findViewById(R.id.recycler_view)));
    }

    @Test
    public void unpaidTablesSearchNarrowsByTableAndRefusesAnEmptyKeyword() {
        String a1 = app.api.addTable(suid, "A1"), c3 = app.api.addTable(suid, "C3");
        app.api.addOrder(suid, a1, "10.00", "1", NOW - 200);
        app.api.addOrder(suid, c3, "20.00", "3", NOW - 100);
        UnPaidOrderActivity unpaid = (UnPaidOrderActivity) openFromFloatingMenu(R.id.tv_unpaid_order);

        // A keyword of a single space is refused with the same toast as an empty one, and nothing
        // loads, so no settle follows.
        type(unpaid, " ");
        assertEquals("请输入关键词进行搜索", ShadowToast.getTextOfLatestToast());
        type(unpaid, "A1");
        app.settle();
        List<View> tiles = AppHarness.rows(unpaidList(unpaid));
        // Only A1's tile matches "A1"; C3's order is filtered out.
        assertEquals(1, tiles.size());
        assertEquals("A1", text(tiles.get(0), R.id.tv_desk_no));
    }

    @Test
    public void searchListsTheTablesOrdersAndPrintSendsThePrintRequest() {
        String a1 = app.api.addTable(suid, "A1");
        // Two orders on one table: the older is paid (30.00, state "2"), the newer unpaid (state
        // "4") with one 24.00 dish.
        String paid = app.api.addOrder(suid, a1, "30.00", "2", NOW - 200);
        String due = app.api.addOrder(suid, a1, null, "4", NOW - 100);
        app.api.addOrderGoods(due, "鱼香肉丝", "24.00", 1, true);
        SearchAllOrderActivity search = (SearchAllOrderActivity) openFromFloatingMenu(R.id.tv_search_order);

        type(search, "");
        assertEquals("请输入关键词进行搜索", ShadowToast.getTextOfLatestToast());
        type(search, "A1");
        app.settle();
        List<View> rows = AppHarness.rows(search.findViewById(R.id.recycler_view));
        // Unlike the unpaid list, the search shows paid orders too, newest first, so the due order
        // is row 0.
        assertEquals(2, rows.size());
        assertTrue(text(rows.get(0), R.id.order_num_tv).contains(due));
        assertEquals("待付", text(rows.get(0), R.id.tv_paid_money_hint));
        // With no paid amount, the row shows the due hint and the dishes' total 24.00 in the money
        // field.
        assertEquals("24.00", text(rows.get(0), R.id.tv_paid_money));
        assertTrue(text(rows.get(1), R.id.order_num_tv).contains(paid));
        assertEquals("实付", text(rows.get(1), R.id.tv_paid_money_hint));

        // Printing goes through the row's own print button, and the api records only that row's
        // order id.
        rows.get(1).findViewById(R.id.tv_print_order).performClick();
        app.settle();
        assertTrue(app.api.printedOrders().contains(paid));
        assertFalse(app.api.printedOrders().contains(due));
        assertEquals("已发送打印请求", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingAnOrderIdOpensThatOrderAtOnce() {
        String order = app.api.addOrder(suid, app.api.addTable(suid, "A1"), "18.00", "1", NOW);
        SearchAllOrderActivity search = (SearchAllOrderActivity) openFromFloatingMenu(R.id.tv_search_order);
        // A keyword equal to an order id skips the list and starts OrderDetailsActivity for that
        // order straight away.
        type(search, order);
        app.settle();
        Intent details = AppHarness.started();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(order, details.getStringExtra("order_id"));
    }

    @Test
    public void aTakeOutResultShowsItsStateAndOpensTheTakeOutOrder() {
        // A dine-in order with no table, and a take-out order in state "4" totalling 36.00,
        // stamped later.
        app.api.addOrder(suid, null, "9.00", "2", NOW - 100);
        String takeOut = app.api.addTakeOutOrder(suid, "36.00", "4", NOW);
        SearchAllOrderActivity search = (SearchAllOrderActivity) openFromFloatingMenu(R.id.tv_search_order);
        type(search, "#2");
        app.settle();
        List<View> rows = AppHarness.rows(search.findViewById(R.id.recycler_view));
        // "#2" matches only the take-out order here, so one row shows, with the take-out status
        // and total fields bound.
        assertEquals(1, rows.size());
        assertEquals("正在配送", text(rows.get(0), R.id.tv_order_status));
        assertEquals("36.00", text(rows.get(0), R.id.tv_order_total_price));

        // A take-out row opens TakeOutOrderDetailActivity rather than OrderDetailsActivity, still
        // passing "order_id".
        rows.get(0).performClick();
        Intent details = AppHarness.started();
        assertEquals(TakeOutOrderDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(takeOut, details.getStringExtra("order_id"));
    }
}
