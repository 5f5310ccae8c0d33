/*
 * Tests the screens that list dishes outside the ordering menu: the recycle bin, the off-shelf
 * list and the sold-out list. setUp builds a menu of three dishes for each test. Each test marks
 * dishes through setGoodsState and opens a screen via open, which logs the merchant in each time.
 * It reads the list through rows and names, and acts on a row with confirmed, which taps an action
 * and confirms its dialog. Results are checked both on the server's goods and on the refreshed
 * list. confirmed is static and also used by EstimateTest, whose rows open a dialog under the same
 * tag.
 */
package com.cyvilor.cmfoodchain.store;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Dishes out of the ordering menu: the recycle bin (GoodsRecyclingActivity), those off the shelf
 * (GoodsUndercarriageActivity) and those sold out (GoodsSoldOutActivity), each reached through
 * the store tab's 堂食菜单 group, and put back or moved on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalGoodsTest {

    private AppHarness app;
    /**
     * Ids of the shop and its three dishes, kept so tests can set and read each dish's state on
     * the server.
     */
    private String suid, fish, tofu, rice;

    @Before
    public void setUp() {
        app = new AppHarness();
        String uid = app.api.addMerchant("13852000114", "right114", "周老板");
        suid = app.api.addShop(uid, "周记饭庄", null, "1");
        String hot = app.api.addCategory(app.api.addMenu(suid, "全天菜单", false), "热菜");
        fish = app.api.addGoods(hot, "酸菜鱼", "48.00");
        tofu = app.api.addGoods(hot, "麻婆豆腐", "18.00");
        rice = app.api.addGoods(hot, "米饭", "2.00");
    }

    /**
     * The one-argument form always opens under the dine-in group 堂食菜单; the take-out test passes
     * its own group.
     */
    private AppCompatActivity open(String item) { return open("堂食菜单", item); }

    private AppCompatActivity open(String group, String item) {
        // merchantLogsIn is called on every open, so each screen is reached from a newly logged-in
        // MainActivity.
        return (AppCompatActivity) app.storeItem(app.merchantLogsIn("13852000114", "right114"), group, item);
    }

    /** The rows of the screen's list, by the dish's name. */
    private static List<View> rows(AppCompatActivity screen) {
        List<View> rows = new ArrayList<>();
        for (View row : AppHarness.rows(((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView())) {
            // Only children holding a tv_food_name view are kept, so an index into the result
            // counts dish rows only.
            if (row.findViewById(R.id.tv_food_name) != null) rows.add(row);
        }
        return rows;
    }

    private static List<String> names(AppCompatActivity screen) {
        List<String> names = new ArrayList<>();
        for (View row : rows(screen)) names.add(((TextView) row.findViewById(R.id.tv_food_name)).getText().toString());
        return names;
    }

    /** Taps the row's action and confirms it in the dialog it opens. */
    static void confirmed(AppHarness app, AppCompatActivity screen, View row, int action) {
        row.findViewById(action).performClick();
        // settle lets the dialog fragment attach before it is looked up by the tag
        // mDelLostEffectMenuDialog, so every action routed here must open that dialog.
        app.settle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("mDelLostEffectMenuDialog")).getView()
                .findViewById(R.id.tv_confirm).performClick();
        // The second settle lets the confirmed request and the list's reload finish before the
        // caller asserts.
        app.settle();
    }

    @Test
    public void aDishInTheBinIsRecoveredAndAnotherDeletedForGood() {
        // (true, false, true) puts a dish in the bin; the sold-out test uses (true, true, false)
        // and the off-shelf test uses (false, false, false).
        app.api.setGoodsState(fish, true, false, true);
        app.api.setGoodsState(tofu, true, false, true);
        AppCompatActivity bin = open("商品回收站");
        // The bin lists tofu before fish, the reverse of how they were added, so row 1 below is
        // fish.
        assertEquals(List.of("麻婆豆腐", "酸菜鱼"), names(bin));
        confirmed(app, bin, rows(bin).get(1), R.id.ll_recover);
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.api.goodsById(fish).deleted);
        assertEquals(List.of("麻婆豆腐"), names(bin));
        confirmed(app, bin, rows(bin).get(0), R.id.ll_delete);
        // Deleting from the bin removes the goods entirely, so goodsById gives null; recovering
        // instead keeps the record with deleted cleared.
        assertNull(app.api.goodsById(tofu));
        assertEquals(List.of(), names(bin));
    }

    @Test
    public void theTakeOutBinHoldsOnlyTakeOutDishes() {
        String box = app.api.addGoods(app.api.addCategory(app.api.setTakeOutMenu(suid, "外卖菜单"), "套餐"), "酸菜鱼套餐", "58.00");
        app.api.setGoodsState(box, true, false, true);
        app.api.setGoodsState(fish, true, false, true);
        // A take-out dish and a dine-in dish are both binned, yet the bin under 外卖系统 lists only
        // the take-out one.
        assertEquals(List.of("酸菜鱼套餐"), names(open("外卖系统", "商品回收站")));
    }

    @Test
    public void aDishOffTheShelfIsPutBackOnIt() {
        app.api.setGoodsState(rice, false, false, false);
        AppCompatActivity off = open("已下架商品");
        assertEquals(List.of("米饭"), names(off));
        confirmed(app, off, rows(off).get(0), R.id.ll_upward_carriage);
        assertTrue(app.api.goodsById(rice).onShelf);
        assertEquals(List.of(), names(off));
    }

    @Test
    public void aSoldOutDishIsSoldAgainOrTakenOffTheShelf() {
        app.api.setGoodsState(fish, true, true, false);
        app.api.setGoodsState(tofu, true, true, false);
        AppCompatActivity soldOut = open("已售罄商品");
        assertEquals(List.of("麻婆豆腐", "酸菜鱼"), names(soldOut));
        confirmed(app, soldOut, rows(soldOut).get(0), R.id.ll_upward_carriage);
        ApiServer.Goods back = app.api.goodsById(tofu);
        // Joining both flags into one string reports both in a single failure message.
        assertEquals("true false", back.onShelf + " " + back.soldOut);
        // After tofu is put back on sale it leaves the list, so row 0 is now fish and this action
        // reaches the other dish.
        confirmed(app, soldOut, rows(soldOut).get(0), R.id.ll_under_carriage);
        ApiServer.Goods off = app.api.goodsById(fish);
        assertEquals("false false", off.onShelf + " " + off.soldOut);
        assertEquals(List.of(), names(soldOut));
    }

    @Test
    public void longListsOfDishesOutOfTheMenuStillRefreshAtTheirEnd() {
        String hot = app.api.goodsById(fish).categoryId;
        // Each pass adds one dish to each of the three lists, giving 21 per list, while the three
        // setUp dishes stay on the menu.
        for (int i = 0; i < 21; i++) {
            app.api.setGoodsState(app.api.addGoods(hot, "回收" + i, "10.00"), true, false, true);
            app.api.setGoodsState(app.api.addGoods(hot, "下架" + i, "10.00"), false, false, false);
            app.api.setGoodsState(app.api.addGoods(hot, "售罄" + i, "10.00"), true, true, false);
        }
        for (String item : List.of("商品回收站", "已下架商品", "已售罄商品")) {
            AppCompatActivity screen = open(item);
            // The item name is the assertion message, so a failure says which of the three lists
            // did not report 21 at its end.
            assertEquals(item, 21, app.scrollToTheEnd(screen.findViewById(R.id.recycler_view)));
        }
    }
}
