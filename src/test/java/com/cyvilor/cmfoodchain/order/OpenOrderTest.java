package com.cyvilor.cmfoodchain.order;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.activity.OrderDetailsActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * An open dine-in order on its detail screen (OrderDetailsActivity, getorderinfobyid), opened
 * from the table grid of the orders tab: serving and returning dishes and moving it to another
 * table (setordergoods), the number of guests that the cover charge follows (changecoverchargenum).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenOrderTest {

    private final long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    private AppHarness app;
    private String suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13800000701", "pw701", "癸老板"), "癸记", null, "2");
    }

    /** The merchant opens the order of the grid's first table from the orders tab. */
    static OrderDetailsActivity openFirstTable(AppHarness app, String mobile, String password) {
        View grid = app.tab(app.merchantLogsIn(mobile, password), 1).getView();
        RecyclerView tiles = ((PullLoadMoreRecyclerView) grid.findViewById(R.id.order_rv)).getRecyclerView();
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailsActivity order = (OrderDetailsActivity) AppHarness.next();
        app.settle();
        return order;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Ticks the dishes at those rows of the serve or return dialog and confirms it. */
    private void choose(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> items = AppHarness.rows(dialog.findViewById(R.id.rv_user_operate_list));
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
        choose(0, 1);
        screen.findViewById(R.id.tv_return_dish).performClick();
        app.settle();
        choose(1);
        assertEquals(Arrays.asList("宫保鸡丁 2/1/0 36.00", "米饭 3/1/1 4.00", "餐位费 2/2/0 4.00"), app.api.orderLines(order));
        List<View> rows = AppHarness.rows(screen.findViewById(R.id.rv_order_detail));
        assertEquals("(上1)", text(rows.get(0), R.id.tv_operate_number));
        assertEquals("(上1退1)", text(rows.get(1), R.id.tv_operate_number));
        assertEquals("44.00", text(screen, R.id.tv_paid_money));

        screen.findViewById(R.id.iv_modify_desk).performClick();
        app.settle();
        typeInDialog(R.id.et_table_num, "Z9");
        assertEquals("桌台Z9不存在", ShadowToast.getTextOfLatestToast());
        typeInDialog(R.id.et_table_num, "B2");
        assertEquals("订单桌号：B2", text(screen, R.id.tv_order_desk));

        screen.findViewById(R.id.tv_fix_people).performClick();
        app.settle();
        typeInDialog(R.id.et_people_num, "");
        assertEquals(screen.getString(R.string.menu_input_people_num), ShadowToast.getTextOfLatestToast());
        typeInDialog(R.id.et_people_num, "4");
        assertEquals("B2 3 48.00 0", app.api.orderState(order));
        assertEquals(4, app.api.guests(order));
        assertEquals("4", text(screen, R.id.tv_fix_people));
        assertEquals("48.00", text(screen, R.id.tv_paid_money));
    }
}
