/*
 * Tests the estimate list of one shop whose 烧腊 category holds 烧鸭 and 叉烧; each screen is opened
 * through a fresh login. Rows are closed and deleted through AbnormalGoodsTest.confirmed, and
 * started through startWith, which opens StartEstimateClearDialog and enters a number. The menu
 * and category pickers on AddEstimateClearActivity sit in the framework fragment manager, while
 * the start and confirm dialogs sit in the support one. Server state is read back through
 * goodsById as estimateListed, estimate and estimateNumber.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.activity.AddEstimateClearActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Estimating how many of a dish are left to sell (估清): GoodsEstimateClearActivity, reached
 * through the store tab, its dishes added on AddEstimateClearActivity, then started with a
 * number in StartEstimateClearDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class EstimateTest {

    private AppHarness app;
    /**
     * Only 烧鸭's id is kept; it is the dish each test lists and estimates.
     */
    private String duck;

    @Before
    public void setUp() {
        app = new AppHarness();
        String uid = app.api.addMerchant("13852000115", "right115", "吴老板");
        String suid = app.api.addShop(uid, "吴记烧腊", null, "1");
        String roast = app.api.addCategory(app.api.addMenu(suid, "全天菜单", false), "烧腊");
        duck = app.api.addGoods(roast, "烧鸭", "68.00");
        app.api.addGoods(roast, "叉烧", "42.00");
    }

    private AppCompatActivity estimates() {
        return (AppCompatActivity) app.storeItem(app.merchantLogsIn("13852000115", "right115"), "堂食菜单", "估清");
    }

    /** Picks the row of that name in the app.DialogFragment picker shown under the tag, and confirms. */
    private void pick(Activity screen, String tag, String name) {
        View dialog = screen.getFragmentManager().findFragmentByTag(tag).getView();
        for (View row : AppHarness.rows(((PullLoadMoreRecyclerView) dialog.findViewById(R.id.recyclerView)).getRecyclerView())) {
            // Every row whose permission_cb text equals name is tapped, not only the first; if
            // none matches, the confirm still goes ahead.
            if (name.equals(((TextView) row.findViewById(R.id.permission_cb)).getText().toString())) row.performClick();
        }
        dialog.findViewById(R.id.confirm_tv).performClick();
        app.settle();
    }

    private View estimateRow(AppCompatActivity screen) {
        // Only the first row is used; in the single-dish tests that row is 烧鸭.
        return AppHarness.rows(((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView()).get(0);
    }

    private void startWith(AppCompatActivity screen, String number) {
        // On an estimate row ll_upward_carriage opens the start dialog, whose number field is
        // menu_name_et.
        estimateRow(screen).findViewById(R.id.ll_upward_carriage).performClick();
        app.settle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("mStartEstimateClearDialog")).getView();
        ((EditText) dialog.findViewById(R.id.menu_name_et)).setText(number);
        dialog.findViewById(R.id.confirm_tv).performClick();
        app.settle();
    }

    @Test
    public void aDishAddedAndEstimatedShowsHowManyAreLeft() {
        AppCompatActivity screen = estimates();
        screen.findViewById(R.id.tv_add_goods).performClick();
        AddEstimateClearActivity add = (AddEstimateClearActivity) AppHarness.next();
        app.settle();
        add.findViewById(R.id.tv_choice_menu).performClick();
        app.settle();
        pick(add, "mChoiceMenuDialog", "全天菜单");
        add.findViewById(R.id.tv_choice_category).performClick();
        app.settle();
        pick(add, "mChoiceCategoryDialog", "烧腊");
        List<View> dishes = AppHarness.rows(add.findViewById(R.id.recycler_view_add));
        assertEquals("烧鸭", ((TextView) dishes.get(0).findViewById(R.id.tv_food_name)).getText().toString());
        dishes.get(0).performClick();
        app.settle();
        // Tapping a dish both lists it for estimating on the server and finishes the add screen.
        assertTrue(add.isFinishing());
        assertTrue(app.api.goodsById(duck).estimateListed);

        // onResume is invoked directly by reflection so the estimate screen reloads its list with
        // the newly added dish before the start dialog is used.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(screen, "onResume");
        app.settle();
        startWith(screen, "8");
        ApiServer.Goods held = app.api.goodsById(duck);
        // Starting with 8 sets both estimateNumber and estimate to 8, and the row shows 估清：8.
        assertEquals("8 8", held.estimateNumber + " " + held.estimate);
        assertEquals("估清：8", ((TextView) estimateRow(screen).findViewById(R.id.tv_estimate_clear)).getText().toString());
    }

    @Test
    public void anEstimateIsClosedThenTheDishTakenOffTheList() {
        // The dish is listed with 5 left, shown on its row as 剩余：5.
        app.api.setGoodsEstimate(duck, 5);
        AppCompatActivity screen = estimates();
        assertEquals("剩余：5", ((TextView) estimateRow(screen).findViewById(R.id.tv_surplus)).getText().toString());
        AbnormalGoodsTest.confirmed(app, screen, estimateRow(screen), R.id.ll_under_carriage);
        // Closing sets estimate to -1 but keeps the dish listed, so its button reads 启用; only the
        // delete below clears estimateListed and empties the list.
        assertEquals(-1, app.api.goodsById(duck).estimate);
        assertEquals("启用", ((TextView) estimateRow(screen).findViewById(R.id.tv_upward_carriage)).getText().toString());
        AbnormalGoodsTest.confirmed(app, screen, estimateRow(screen), R.id.ll_delete);
        assertFalse(app.api.goodsById(duck).estimateListed);
        assertEquals(0, ((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void anEstimateOfNoneIsRefused() {
        // -1 is the closed state shown in the previous test; entering 0 is refused with a toast
        // and the estimate stays below 0.
        app.api.setGoodsEstimate(duck, -1);
        AppCompatActivity screen = estimates();
        startWith(screen, "0");
        assertEquals("估清值必须大于0", ShadowToast.getTextOfLatestToast());
        assertFalse(app.api.goodsById(duck).estimate >= 0);
    }

    @Test
    public void aLongEstimateListShowsEachDishOnceAfterReturningAndStillRefreshesAtItsEnd() {
        String roast = app.api.goodsById(duck).categoryId;
        // The 20 added dishes plus 烧鸭 make 21 listed, each with an estimate set.
        for (int i = 0; i < 20; i++) app.api.setGoodsEstimate(app.api.addGoods(roast, "卤味" + i, "10.00"), 3);
        app.api.setGoodsEstimate(duck, 5);
        AppCompatActivity screen = estimates();
        PullLoadMoreRecyclerView list = screen.findViewById(R.id.recycler_view);
        list.getRecyclerView().scrollBy(0, 100000);
        app.settle();
        // The list is scrolled far down before leaving and returning, so the reload on return
        // starts from a scrolled list; scrollToTheEnd must still count 21, none shown twice.
        app.leaveAndReturn(screen);
        assertEquals(21, app.scrollToTheEnd(list));
    }
}
