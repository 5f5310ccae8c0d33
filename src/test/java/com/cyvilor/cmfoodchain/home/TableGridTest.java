/*
 * Checks the table grid in two places: the orders tab of a model "2" shop, and TableOrderActivity,
 * which the dashboard's third item opens. tile scrolls the grid to a position, settles so the
 * holder binds, and returns its view. Tests seed tables and orders, then check tile statuses and
 * dish counts, the activity each tap starts and its extras, and the toast for a disabled table.
 * They also load to the end before and after leaving the screen, and check that the loading dialog
 * survives a quick pause and resume.
 */
package com.cyvilor.cmfoodchain.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.TableOrderActivity;
import com.cyvilor.cmfoodchain.order.activity.GuestsOrderActivity;
import com.cyvilor.cmfoodchain.order.activity.OrderDetailsActivity;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The table grid (getboardorderlist): each table with its current order, in the orders tab of a
 * shop of model "2" (PostCheckoutModelFragment) and on the table-order screen the dashboard
 * opens (TableOrderActivity). A tap on a table in use opens its order, on a free one ordering
 * at that table; a disabled table is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TableGridTest {

    /**
     * Noon of the current local day in epoch seconds, so orders at noon and an hour earlier fall
     * on today.
     */
    private final long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    /** The tile at that position of the grid, scrolled into sight. */
    private View tile(View screen, int position) {
        RecyclerView grid = ((PullLoadMoreRecyclerView) screen.findViewById(R.id.order_rv)).getRecyclerView();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // scrolling and settling come first.
        grid.scrollToPosition(position);
        app.settle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrdersTabOfAModel2ShopShowsEachTableAndATapOpensItsOrderOrOrderingAtIt() {
        String suid = app.api.addShop(app.api.addMerchant("13800000401", "pw401", "辛老板"), "辛记", null, "2");
        String a1 = app.api.addTable(suid, "A1"), b2 = app.api.addTable(suid, "B2"), c3 = app.api.addTable(suid, "C3");
        // C3 is disabled, so its tile must refuse taps.
        app.api.setTableEnabled(c3, false);
        // Twenty more tables make 23 in all, which the grid must load to the end.
        for (int i = 0; i < 20; i++) app.api.addTable(suid, "D" + i);
        String eating = app.api.addOrder(suid, a1, null, "1", noon);
        app.api.addOrderGoods(eating, "宫保鸡丁", "18.00", 2, true);
        app.api.addOrderGoods(eating, "米饭", "2.00", 3, false);
        // B2's only order is paid, so it shows as free at position 1, with no dish count.
        app.api.addOrder(suid, b2, "30.00", "2", noon - 3600); // paid: the table is free again

        MainActivity main = app.merchantLogsIn("13800000401", "pw401");
        View grid = app.tab(main, 1).getView();
        assertEquals("A1", text(tile(grid, 0), R.id.tv_desk_no));
        assertEquals("就餐中", text(tile(grid, 0), R.id.tv_status));
        // Built from A1's quantities: 2 on the dish flagged true and 3 on the one flagged false,
        // giving 2/5.
        assertEquals("2/5", text(tile(grid, 0), R.id.tv_dish_num));
        assertEquals("空闲", text(tile(grid, 1), R.id.tv_status));
        assertEquals(View.GONE, tile(grid, 1).findViewById(R.id.tv_dish_num).getVisibility());
        assertEquals("禁用", text(tile(grid, 2), R.id.tv_status));

        // A table in use opens its order; a free table opens ordering, with the table's name and
        // id as extras.
        tile(grid, 0).performClick();
        Activity order = AppHarness.next();
        assertTrue(order instanceof OrderDetailsActivity);
        assertEquals(eating, order.getIntent().getStringExtra("order_id"));
        tile(grid, 1).performClick();
        Intent ordering = AppHarness.next().getIntent();
        assertEquals(GuestsOrderActivity.class.getName(), ordering.getComponent().getClassName());
        assertEquals("B2", ordering.getStringExtra("desk_info_name"));
        assertEquals(b2, ordering.getStringExtra("desk_info_id"));
        tile(grid, 2).performClick();
        // A disabled tile starts nothing, so next() is null, and a toast names the table.
        assertNull(AppHarness.next());
        assertEquals("C3号桌位已被禁用,不能使用", ShadowToast.getTextOfLatestToast());
        // All 23 tiles load, and again after leaving and returning to the main screen.
        assertEquals(23, app.scrollToTheEnd(grid.findViewById(R.id.order_rv)));
        app.leaveAndReturn(main);
        assertEquals(23, app.scrollToTheEnd(grid.findViewById(R.id.order_rv)));
    }

    @Test
    public void theTableOrderScreenFromTheDashboardShowsTheTablesAndOpensTheirOrders() {
        String suid = app.api.addShop(app.api.addMerchant("13800000402", "pw402", "壬老板"), "壬记", null, "1");
        String a1 = app.api.addTable(suid, "A1"), b2 = app.api.addTable(suid, "B2");
        for (int i = 0; i < 20; i++) app.api.addTable(suid, "D" + i);
        // B2's state "5" order has one dish flagged true and two extra goods; A1 has no order and
        // stays free.
        String extra = app.api.addOrder(suid, b2, null, "5", noon);
        app.api.addOrderGoods(extra, "宫保鸡丁", "18.00", 1, true);
        app.api.addExtraGoods(extra, "可乐", "5.00", 2);

        RecyclerView menu = app.tab(app.merchantLogsIn("13800000402", "pw402"), 0).getView().findViewById(R.id.recycler_view);
        // The third dashboard item must be the table-ordering entry before it is tapped.
        assertEquals("桌台点单", text(menu.getChildAt(2), R.id.tv_store_item));
        menu.getChildAt(2).performClick();
        Activity tableOrder = AppHarness.next();
        assertTrue(tableOrder instanceof TableOrderActivity);
        View screen = tableOrder.getWindow().getDecorView();
        assertEquals("空闲", text(tile(screen, 0), R.id.tv_status));
        assertEquals("加菜2个", text(tile(screen, 1), R.id.tv_status));
        // The count is the flagged dish's quantity 1 over 3, that dish plus the 2 extra goods.
        assertEquals("1/3", text(tile(screen, 1), R.id.tv_dish_num));

        tile(screen, 1).performClick();
        Activity order = AppHarness.next();
        assertTrue(order instanceof OrderDetailsActivity);
        assertEquals(extra, order.getIntent().getStringExtra("order_id"));
        tile(screen, 0).performClick();
        Intent ordering = AppHarness.next().getIntent();
        assertEquals(GuestsOrderActivity.class.getName(), ordering.getComponent().getClassName());
        assertEquals(a1, ordering.getStringExtra("desk_info_id"));
        // A1, B2 and the twenty others give 22 tiles, both before and after leaving the screen.
        assertEquals(22, app.scrollToTheEnd(screen.findViewById(R.id.order_rv)));
        app.leaveAndReturn(tableOrder);
        assertEquals(22, app.scrollToTheEnd(screen.findViewById(R.id.order_rv)));
    }

    @Test
    public void theTableOrderScreenKeepsItsLoadingDialogWhenLeftAndReturnedToWhileItsTablesReload() {
        String suid = app.api.addShop(app.api.addMerchant("13800000403", "pw403", "癸老板"), "癸记", null, "1");
        app.api.addTable(suid, "A1");
        RecyclerView menu = app.tab(app.merchantLogsIn("13800000403", "pw403"), 0).getView().findViewById(R.id.recycler_view);
        menu.getChildAt(2).performClick();
        // The intent the dashboard item started is rebuilt into a controller, so the lifecycle can
        // be driven by hand; setup runs it through to resumed.
        ActivityController<TableOrderActivity> screen = Robolectric.buildActivity(TableOrderActivity.class, AppHarness.started()).setup();
        app.settle();
        // The user leaves and comes back (the tables reload), and again before they come: each
        // onResume shows the loading dialog and starts a load.
        screen.pause().resume().pause().resume();
        DialogFragment loading = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(AppConstants.LOADING_DIALOG_TAG);
        // With loads still running after two resume calls, the loading dialog must be added and
        // showing, not lost between the pairs.
        assertTrue("no loading dialog while the tables reload", loading != null && loading.isAdded() && loading.getDialog().isShowing());
        app.settle();
        // Once settle finishes the loads, the dialog is removed and the grid shows A1.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(AppConstants.LOADING_DIALOG_TAG));
        assertEquals("A1", text(tile(screen.get().getWindow().getDecorView(), 0), R.id.tv_desk_no));
    }
}
