/*
 * Drives the dine-in promotion screens through Robolectric as a merchant would use them, then
 * checks both the toasts and what app.api recorded. setUp seeds one shop with a lunch menu of two
 * categories and three dishes, plus a take-out menu, before each test. Each test logs in afresh
 * through openHub and walks from the store tab into the hub and its sub-screens. The helpers wrap
 * the repeated gestures: switch taps that must look pressed, saves, and dialogs found by fragment
 * tag. Every gesture that starts work is followed by app.settle, so queued work finishes before an
 * assertion reads the result. The last test also pays a bill and checks that an active full-sub
 * activity lowered it.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.order.OpenOrderTest;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.cyvilor.cmfoodchain.store.activity.CategoryDiscountActivity;
import com.cyvilor.cmfoodchain.store.activity.ChooseGoodActivity;
import com.cyvilor.cmfoodchain.store.activity.CategoryDiscountMenuActivity;
import com.cyvilor.cmfoodchain.store.activity.DiscountSettingActivity;
import com.cyvilor.cmfoodchain.store.activity.FavourActiveActivity;
import com.cyvilor.cmfoodchain.store.activity.GlobalDiscountActivity;
import com.cyvilor.cmfoodchain.store.activity.InsertActiveRuleActivity;
import com.cyvilor.cmfoodchain.store.activity.LinPriceActivity;
import com.cyvilor.cmfoodchain.store.activity.OrderFullSubActivity;
import com.cyvilor.cmfoodchain.store.activity.ProductDiscountActivity;
import com.cyvilor.cmfoodchain.store.activity.ProductDiscountSetActivity;
import com.cyvilor.cmfoodchain.store.activity.SettingSpecialActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static com.cyvilor.cmfoodchain.AppHarness.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Promotions from the store tab's 优惠活动 → 堂食: the hub shows what is in effect and switches the
 * hot dishes; the discounts on the whole order, by category and by dish are set on the menus'
 * categories and dishes, apart from take-out's; a full-sub activity in use takes its sum off an
 * order at check-out.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    /**
     * Static, so it keeps counting across the tests of a run and gives each one its own merchant
     * phone and shop name. For example, the first setUp gets merchant "13565000000" and shop
     * "陈记1", because the increment happens between the two uses.
     */
    private static int shops;
    private AppHarness app;
    /**
     * Ids returned by app.api for the seeded shop, categories and dishes; tests use them to look
     * up what the server holds after a save.
     */
    private String merchant, suid, hot, cold, chicken, cucumber;

    @Before
    public void setUp() {
        app = new AppHarness();
        merchant = "1356500000" + shops++;
        suid = app.api.addShop(app.api.addMerchant(merchant, "pw565", "陈老板"), "陈记" + shops, null, "2");
        // The lunch menu is added with false, while the 外卖菜单 below passes true; the discounts
        // these tests check are read back with promotions(suid, false).
        String menu = app.api.addMenu(suid, "午市菜单", false);
        hot = app.api.addCategory(menu, "热菜");
        cold = app.api.addCategory(menu, "凉菜");
        chicken = app.api.addGoods(hot, "宫保鸡丁", "28.00");
        // Its id is not kept; this dish only fills out the hot category.
        app.api.addGoods(hot, "鱼香肉丝", "24.00");
        cucumber = app.api.addGoods(cold, "拍黄瓜", "8.00");
        // Gives the take-out side a menu and category of its own, so the two sides hold separate
        // data.
        app.api.addCategory(app.api.addMenu(suid, "外卖菜单", true), "外卖热菜");
    }

    /**
     * Each call logs in again and opens a new MainActivity, so a reopened hub reads its state from
     * the server, not from an earlier screen. The kind argument is the hub's tab name, 堂食 or 外卖.
     */
    private FavourActiveActivity openHub(String kind) {
        MainActivity main = app.merchantLogsIn(merchant, "pw565");
        return (FavourActiveActivity) app.storeItem(main, "优惠活动", kind);
    }

    private DiscountSettingActivity openDiscounts() {
        return (DiscountSettingActivity) app.tapAndOpen(openHub("堂食").findViewById(R.id.rl_discount));
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A finger's tap on a switch (the screens act only on pressed ones). */
    private void flip(Activity screen, int id) {
        CompoundButton button = screen.findViewById(id);
        button.setPressed(true);
        button.performClick();
        // Clears the pressed state again, so that later setChecked calls in the tests are not
        // taken as taps.
        button.setPressed(false);
        app.settle();
    }

    /**
     * Sets the text without focus and without settling; the save that follows does the settling.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void save(Activity screen) {
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
    }

    /** The view of the dialog the screen shows under that tag. */
    private View dialog(FragmentActivity screen, String tag) {
        // A DialogFragment's show is committed later, so without this step findFragmentByTag could
        // return null right after the tap that opens it.
        screen.getSupportFragmentManager().executePendingTransactions();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Types the rate in the screen's rate dialog and confirms it. */
    private void rateIn(FragmentActivity screen, String tag, String rate) {
        View sheet = dialog(screen, tag);
        ((EditText) sheet.findViewById(R.id.et_discount)).setText(rate);
        sheet.findViewById(R.id.tv_confirm).performClick();
        app.settle();
    }

    @Test
    public void theHubShowsWhatIsInEffectForDineInApartFromTakeOutAndSwitchesTheHotDishes() {
        // Written straight into the server's dish before the hub loads, so the hub has a line
        // price to report.
        app.api.goodsById(chicken).linePrice = "32.00";
        // Turns the order discount on for the false side only; the assertions below expect the
        // dine-in hub to reflect it.
        app.api.promotions(suid, false).orderDiscountOn = true;
        FavourActiveActivity hub = openHub("堂食");
        assertTrue(shown(hub, R.id.tv_line_price_effect) && shown(hub, R.id.tv_discount_effect));
        // No full-sub activity exists yet, so its label stays hidden.
        assertFalse(shown(hub, R.id.tv_order_full_sub_effect));
        flip(hub, R.id.switch_hot);
        // The dine-in switch writes to the false side and leaves the take-out (true) side
        // unchanged.
        assertTrue(app.api.promotions(suid, false).hotShow);
        assertFalse(app.api.promotions(suid, true).hotShow);

        DiscountSettingActivity discounts = (DiscountSettingActivity) app.tapAndOpen(hub.findViewById(R.id.rl_discount));
        assertTrue(shown(discounts, R.id.tv_global_discount_effect));
        // Only the order discount is on, so the category and dish labels stay hidden.
        assertFalse(shown(discounts, R.id.tv_category_discount_effect) || shown(discounts, R.id.tv_product_discount_effect));

        FavourActiveActivity takeOut = openHub("外卖");
        assertFalse(shown(takeOut, R.id.tv_line_price_effect) || shown(takeOut, R.id.tv_discount_effect));
        // The take-out hub reads its own, untouched settings.
        assertFalse(((CompoundButton) takeOut.findViewById(R.id.switch_hot)).isChecked());
        // A freshly opened dine-in hub shows the switch as on, so the flip above was saved rather
        // than only drawn.
        assertTrue(((CompoundButton) openHub("堂食").findViewById(R.id.switch_hot)).isChecked());
    }

    @Test
    public void theOrderDiscountIsSavedWithItsRateAndTheDishesItLeavesOutAndAnEmptyOrWrongRateIsRefused() {
        GlobalDiscountActivity global = (GlobalDiscountActivity) app.tapAndOpen(openDiscounts().findViewById(R.id.rl_global_discount));
        // The rate row stays hidden while the discount switch is off.
        assertFalse(shown(global, R.id.rl_discount_global));
        ((CompoundButton) global.findViewById(R.id.switch_global_discount)).setChecked(true);
        save(global);
        // The three refusals come in this order: an empty rate, then 12 (out of range), then 0 (a
        // different message from the out-of-range one).
        assertEquals("折扣不能为空", ShadowToast.getTextOfLatestToast());
        type(global, R.id.edit_global_discount, "12");
        save(global);
        assertEquals("折扣必须是0~10的数字", ShadowToast.getTextOfLatestToast());
        type(global, R.id.edit_global_discount, "0");
        save(global);
        assertEquals("折扣须大于0且不超过10", ShadowToast.getTextOfLatestToast());
        type(global, R.id.edit_global_discount, "8.5");
        // The rate is typed but not yet saved when the screen for the dishes left out is opened on
        // top.
        SettingSpecialActivity special = (SettingSpecialActivity) app.tapAndOpen(global.findViewById(R.id.rl_set_special));
        View screen = special.getWindow().getDecorView();
        // Measures and lays out the whole window at 480×800, so the RecyclerView binds its rows
        // and rowWithText can find them.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        app.settle();
        // The checkbox itself carries the dish name, so it serves both to find the row and to be
        // ticked.
        rowWithText(special.findViewById(R.id.recycler_view), R.id.cb_product_choose, "宫保鸡丁").findViewById(R.id.cb_product_choose).performClick();
        // The save is made on the order discount screen; the exceptions checked below show that
        // the tick on the screen above it was carried into this save.
        save(global);
        assertTrue(global.isFinishing());

        ApiServer.Promotions held = app.api.promotions(suid, false);
        assertTrue(held.orderDiscountOn);
        assertEquals("8.5", held.orderDiscountRate);
        assertEquals(Collections.singleton(chicken), held.exceptions);
        // Reopened from a new login, so the rate and the switch are read back from the server.
        global = (GlobalDiscountActivity) app.tapAndOpen(openDiscounts().findViewById(R.id.rl_global_discount));
        assertEquals("8.5", ((TextView) global.findViewById(R.id.edit_global_discount)).getText().toString());
        assertTrue(((CompoundButton) global.findViewById(R.id.switch_global_discount)).isChecked());
    }

    @Test
    public void aCategoryDiscountIsSetOnTheMenusCategoryAndNoneSetTurnsTheSwitchOff() {
        CategoryDiscountMenuActivity menus = (CategoryDiscountMenuActivity) app.tapAndOpen(openDiscounts().findViewById(R.id.rl_category_discount));
        ((CompoundButton) menus.findViewById(R.id.switch_category_discount)).setChecked(true);
        // With no category rate set yet, switching on is refused and the switch is turned back
        // off.
        save(menus);
        assertEquals("请先设置分类的折扣", ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) menus.findViewById(R.id.switch_category_discount)).isChecked());

        RecyclerView menuRows = menus.findViewById(R.id.recycler_view);
        // Tapping the menu's row opens the categories of that menu.
        CategoryDiscountActivity categories = (CategoryDiscountActivity) app.tapAndOpen(rowWithText(menuRows, R.id.tv_menu_discount, "午市菜单"));
        RecyclerView rows = categories.findViewById(R.id.recycler_view);
        // A category with no rate shows 未设置.
        assertEquals("未设置", ((TextView) rowWithText(rows, R.id.tv_menu_discount, "凉菜").findViewById(R.id.tv_category_discount)).getText().toString());
        rowWithText(rows, R.id.tv_menu_discount, "凉菜").findViewById(R.id.tv_menu_discount).performClick();
        // 11 is refused, but the dialog stays open, so the next rateIn finds it again under the
        // same tag.
        rateIn(categories, "discountDialog", "11");
        assertEquals("折扣必须大于0且不超过10", ShadowToast.getTextOfLatestToast());
        rateIn(categories, "discountDialog", "8");
        // The rate 8 is shown as "8.0折"; the dish screen below shows 9 as "9折" instead.
        assertEquals("8.0折", ((TextView) rowWithText(rows, R.id.tv_menu_discount, "凉菜").findViewById(R.id.tv_category_discount)).getText().toString());

        ((CompoundButton) menus.findViewById(R.id.switch_category_discount)).setChecked(true);
        save(menus);
        assertTrue(menus.isFinishing());
        ApiServer.Promotions held = app.api.promotions(suid, false);
        assertTrue(held.categoryDiscountOn);
        // Only the cold category got a rate, so the map holds just that one entry, 8.0.
        assertEquals(Collections.singletonMap(cold, 8.0), held.categoryRates);
    }

    /** Taps the title, which opens the sheet of menus, and the menu at that place in it. */
    private void chooseMenu(ProductDiscountActivity goods, int place) {
        goods.findViewById(R.id.title_tv).performClick();
        RecyclerView choices = dialog(goods, "productChooseMenuDialog").findViewById(R.id.recycler_view);
        // Zero specs are UNSPECIFIED; the layout gives the rows positions, so findViewByPosition
        // returns a view rather than null.
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 800);
        // place is the position in the menu sheet: in the test below, 0 is the lunch menu and 1 is
        // the dinner menu, in the order they were added.
        choices.getLayoutManager().findViewByPosition(place).performClick();
        app.settle();
    }

    @Test
    public void aDishDiscountIsSetOnTheCategorysDishOfTheMenuChosen() {
        // A second dine-in menu, so that choosing a menu changes the category list.
        String dinner = app.api.addMenu(suid, "晚市菜单", false);
        app.api.addGoods(app.api.addCategory(dinner, "晚市热菜"), "水煮鱼", "48.00");
        ProductDiscountActivity goods = (ProductDiscountActivity) app.tapAndOpen(openDiscounts().findViewById(R.id.rl_product_discount));
        // The screen opens on the first menu.
        assertEquals("午市菜单", ((TextView) goods.findViewById(R.id.title_tv)).getText().toString());
        chooseMenu(goods, 1);
        assertEquals("晚市菜单", ((TextView) goods.findViewById(R.id.title_tv)).getText().toString());
        // The row is only looked up, as a check that the dinner menu's category is now listed.
        rowWithText(goods.findViewById(R.id.recycler_view), R.id.tv_menu_discount, "晚市热菜");
        // Goes back to the lunch menu, whose hot category holds the chicken.
        chooseMenu(goods, 0);
        ((CompoundButton) goods.findViewById(R.id.switch_category_discount)).setChecked(true);
        ProductDiscountSetActivity dishes = (ProductDiscountSetActivity) app.tapAndOpen(
                rowWithText(goods.findViewById(R.id.recycler_view), R.id.tv_menu_discount, "热菜").findViewById(R.id.tv_menu_discount));
        RecyclerView rows = dishes.findViewById(R.id.recycler_view);
        rowWithText(rows, R.id.tv_menu_discount, "宫保鸡丁").findViewById(R.id.tv_menu_discount).performClick();
        // 0 is refused with this screen's own message.
        rateIn(dishes, "productDiscountDialog", "0");
        assertEquals("请输入大于0且不超过10的折扣", ShadowToast.getTextOfLatestToast());
        rateIn(dishes, "productDiscountDialog", "9");
        assertEquals("9折", ((TextView) rowWithText(rows, R.id.tv_menu_discount, "宫保鸡丁").findViewById(R.id.tv_category_discount)).getText().toString());

        // Saved on the dish discount screen, while the screen of dish rates is still open over it.
        save(goods);
        assertTrue(goods.isFinishing());
        ApiServer.Promotions held = app.api.promotions(suid, false);
        assertTrue(held.goodsDiscountOn);
        // Only the chicken was given a rate, so the map has one entry, 9.0.
        assertEquals(Collections.singletonMap(chicken, 9.0), held.goodsRates);
    }

    private static RecyclerView list(Activity screen, int id) {
        // These lists sit inside a PullLoadMoreRecyclerView, so the inner RecyclerView is what
        // rows are read from.
        return ((PullLoadMoreRecyclerView) screen.findViewById(id)).getRecyclerView();
    }

    /** Types the line price in the screen's line-price dialog and confirms it. */
    private void linePriceIn(FragmentActivity screen, String price) {
        // The line-price dialog is looked up under the tag it is shown with, which is empty.
        View sheet = dialog(screen, "");
        ((EditText) sheet.findViewById(R.id.et_line_price)).setText(price);
        sheet.findViewById(R.id.tv_confirm).performClick();
        app.settle();
    }

    @Test
    public void aDishChosenBySearchGetsALinePriceAboveItsPriceThatIsThenChangedAndDeleted() {
        LinPriceActivity lines = (LinPriceActivity) app.tapAndOpen(openHub("堂食").findViewById(R.id.rl_line_price));
        // Set after the list screen has opened, so it only appears once the screen reloads in
        // leaveAndReturn.
        app.api.goodsById(chicken).linePrice = "32.00";
        AppHarness.onScreen(lines.findViewById(R.id.tv_add_goods));
        ChooseGoodActivity choose = (ChooseGoodActivity) app.tapAndOpen(lines.findViewById(R.id.tv_add_goods));
        assertEquals(2, AppHarness.rows(list(choose, R.id.choice_good_rv)).size());
        type(choose, R.id.good_name_tv, "黄瓜");
        choose.findViewById(R.id.search_tv).performClick();
        app.settle();
        // Searching 黄瓜 narrows the choice list down to the single matching dish.
        assertEquals(1, AppHarness.rows(list(choose, R.id.choice_good_rv)).size());
        rowWithText(list(choose, R.id.choice_good_rv), R.id.goods_name_tv, "拍黄瓜").performClick();
        linePriceIn(choose, "6");
        // 6 is below the dish's price of 8.00, so it is refused.
        assertEquals("划线价需高于售价", ShadowToast.getTextOfLatestToast());
        linePriceIn(choose, "10");
        // The typed 10 is stored with two decimals.
        assertEquals("10.00", app.api.goodsById(cucumber).linePrice);

        app.leaveAndReturn(lines);
        RecyclerView rows = list(lines, R.id.line_price_rv);
        // After the reload, both the chicken (set directly) and the cucumber (set through the
        // dialog) are listed.
        assertEquals(2, AppHarness.rows(rows).size());
        assertNotNull("the list is shown, not the empty view", rows.getParent());
        View chickenRow = rowWithText(rows, R.id.tv_food_name, "宫保鸡丁");
        assertEquals("32.00", ((TextView) chickenRow.findViewById(R.id.tv_line_price)).getText().toString());
        // Each row shows the line price next to the selling price.
        assertEquals("28.00", ((TextView) chickenRow.findViewById(R.id.tv_price)).getText().toString());
        rowWithText(rows, R.id.tv_food_name, "宫保鸡丁").findViewById(R.id.ll_edit).performClick();
        linePriceIn(lines, "35");
        // The edit replaces the price in place, again stored with two decimals.
        assertEquals("35.00", app.api.goodsById(chicken).linePrice);
        rowWithText(rows, R.id.tv_food_name, "拍黄瓜").findViewById(R.id.ll_delete).performClick();
        app.confirm(lines);
        // Deleting, once confirmed, leaves the dish with an empty line price rather than removing
        // the dish.
        assertEquals("", app.api.goodsById(cucumber).linePrice);

        // Coming back after loading more shows the first page again, not appended to the rows shown.
        for (int i = 0; i < 20; i++) app.api.goodsById(app.api.addGoods(hot, "凉面" + i, "9.00")).linePrice = "12.00";
        app.leaveAndReturn(lines);
        // There are now 21 dishes with a line price: the chicken plus the 20 new ones, since the
        // cucumber's was cleared. Reaching 21 means a second page was loaded.
        assertEquals(21, app.scrollToTheEnd(lines.findViewById(R.id.line_price_rv)));
        app.leaveAndReturn(lines);
        // 20, not 21 or 41: the list was replaced by the first page.
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    /** Picks a time in the activity editor's picker: the start now, the end a year on (the year wheel one row up). */
    private void pickTime(InsertActiveRuleActivity editor, int field, boolean aYearOn) {
        editor.findViewById(field).performClick();
        View picker = dialog(editor, "tag_pick_time");
        if (aYearOn) {
            View year = picker.findViewById(R.id.year);
            // Drags the year wheel by -2.4 times 16 sp, converted to pixels for the device; for
            // example, where one sp is one pixel, that is a drag of -38.4 px.
            AppHarness.drag(year, -2.4f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, year.getResources().getDisplayMetrics()));
            app.settle();
        }
        // The picker is confirmed either way; for the start time, the value it opened with is
        // kept.
        picker.findViewById(R.id.confirm_tv).performClick();
        app.settle();
    }

    /** Types the rule's order sum and the sum taken off, each field focused as a finger's tap does (the rows report focused fields only). */
    private static void rule(InsertActiveRuleActivity editor, int index, String sum, String sale) {
        RecyclerView rules = editor.findViewById(R.id.edit_active_rule_rv);
        rules.measure(0, 0);
        // Laid out tall enough (2000 px) that both rule rows exist, so findViewByPosition returns
        // them.
        rules.layout(0, 0, 500, 2000);
        View row = rules.getLayoutManager().findViewByPosition(index);
        for (int id : new int[]{R.id.total_price_et, R.id.sub_price_et}) {
            EditText field = row.findViewById(id);
            field.requestFocus();
            // Each field gets focus before its text, so the row reports the typed value.
            field.setText(id == R.id.total_price_et ? sum : sale);
        }
    }

    @Test
    public void aFullSubActivityIsAddedWithItsRulesThenPutInUseAndDeleted() {
        OrderFullSubActivity activities = (OrderFullSubActivity) app.tapAndOpen(openHub("堂食").findViewById(R.id.rl_text_order_full_sub));
        // On this list, save_tv opens a new, empty activity editor.
        InsertActiveRuleActivity editor = (InsertActiveRuleActivity) app.tapAndOpen(activities.findViewById(R.id.save_tv));
        type(editor, R.id.active_name_et, "周年庆");
        pickTime(editor, R.id.start_time_tv, false);
        pickTime(editor, R.id.end_time_tv, true);
        save(editor);
        // A name and times alone are refused until at least one rule exists.
        assertEquals("请添加活动规则", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.add_active_condition_iv).performClick();
        // Two taps add two empty rule rows, at positions 0 and 1.
        editor.findViewById(R.id.add_active_condition_iv).performClick();
        rule(editor, 0, "100", "10");
        rule(editor, 1, "50", "50");
        save(editor);
        // The second rule takes 50 off a sum of 50; a sale equal to the sum is refused, as is a
        // larger one.
        assertEquals("满减金额不能大于等于总金额", ShadowToast.getTextOfLatestToast());
        rule(editor, 1, "200", "30");
        save(editor);
        assertTrue(editor.isFinishing());

        List<ApiServer.FullSub> held = app.api.fullSubs(suid, false);
        assertEquals(1, held.size());
        ApiServer.FullSub added = held.get(0);
        assertEquals("周年庆", added.name);
        // Each rule is an array whose elements 1 and 2 are the sum and the sale, stored with two
        // decimals: for example, "100" becomes "100.00".
        assertEquals(Arrays.asList("100.00-10.00", "200.00-30.00"),
                Arrays.asList(added.rules.get(0)[1] + "-" + added.rules.get(0)[2], added.rules.get(1)[1] + "-" + added.rules.get(1)[2]));
        // At least 365 days in seconds, which is 31,536,000, because the end was picked a year
        // after the start.
        assertTrue(added.end - added.start >= 365 * 86400L);

        app.leaveAndReturn(activities);
        View row = rowWithText(list(activities, R.id.order_full_sub_rv), R.id.active_name_tv, "周年庆");
        row.findViewById(R.id.pause_tv).performClick();
        app.settle();
        // After the tap on pause_tv, the status is 0, and the bill below then shows the deduction.
        assertEquals(0, added.status);
        String order = app.api.addOrder(suid, app.api.addTable(suid, "A1"), null, "4", System.currentTimeMillis() / 1000);
        app.api.addOrderGoods(order, "宫保鸡丁", "28.00", 4, true);
        Activity bill = OpenOrderTest.openFirstTable(app, merchant, "pw565");
        // Four chickens at 28.00 come to 112.00. That meets the 100 rule but not the 200 one, so
        // 10.00 comes off: 112.00 − 10.00 = 102.00.
        assertEquals("¥102.00", ((TextView) bill.findViewById(R.id.tv_order_money)).getText().toString());
        bill.findViewById(R.id.tv_pay_order).performClick();
        app.settle();
        // Paying opens two dialogs in turn: one to pick cash, then one to confirm.
        for (int id : new int[]{R.id.tv_pay_cash, R.id.tv_ok}) {
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            app.settle();
        }
        // The order's saved state ends with the paid amount of 102.00.
        assertEquals("A1 6 102.00 3", app.api.orderState(order));
        // The hub now shows a full-sub activity as in effect.
        assertTrue(shown(openHub("堂食"), R.id.tv_order_full_sub_effect));
        // The row found before the payment is still on the list, and its edit button opens the
        // editor filled with the saved activity.
        InsertActiveRuleActivity edit = (InsertActiveRuleActivity) app.tapAndOpen(row.findViewById(R.id.edit_tv));
        assertEquals("周年庆", ((EditText) edit.findViewById(R.id.active_name_et)).getText().toString());
        type(edit, R.id.active_name_et, "店庆");
        save(edit);
        assertTrue(edit.isFinishing());
        // Read through the object fetched earlier: the name has changed, and both rules were kept.
        assertEquals("店庆 2", added.name + " " + added.rules.size());
        row.findViewById(R.id.delete_tv).performClick();
        app.confirm(activities);
        // Once the delete is confirmed, the shop has no full-sub activity left.
        assertTrue(app.api.fullSubs(suid, false).isEmpty());
    }
}
