/*
 * Checks the sales figures that the report centre's screens show against orders seeded into the
 * harness's API server, with each figure worked out from that order data. Each test gives a new
 * merchant two shops; seedMenus gives them priced goods, and paid places orders that are paid at a
 * chosen time. Times are counted from today's local noon, so an order lands on today or on a given
 * earlier day whatever the hour of the run. The tests then work the screens' controls:
 * choosePeriod and pickRange set the period, and tickShop changes which shops are analysed by
 * visiting the shop list. Rows are read as space-joined texts and compared with the totals worked
 * out from the seeded orders.
 */
package com.cyvilor.cmfoodchain.forms;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.forms.activity.AnalyseShopListActivity;
import com.cyvilor.cmfoodchain.forms.activity.ReportFormsActivity;
import com.cyvilor.cmfoodchain.forms.activity.ShopCategoryAnalyseActivity;
import com.cyvilor.cmfoodchain.forms.fragment.RankSaleFragment;
import com.cyvilor.cmfoodchain.forms.fragment.RankingFragment;
import com.cyvilor.cmfoodchain.forms.fragment.ReportFragment;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.srcollChose.ScrollChoice;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Shop and category sales and the rankings of the report centre, computed by the server from the
 * dine-in and take-out orders its shops were paid for in the period chosen, for the shops chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesReportsTest {

    /**
     * One day in seconds, the unit of the epoch times that noon and the orders use.
     */
    private static final long DAY = 24 * 3600;
    /**
     * Appended to the mobile number and bumped in setUp, so each merchant gets a number of its
     * own, starting at 13830020000.
     */
    private static int accounts;
    /**
     * Today at 12:00 in the default zone. An order at noon minus n times DAY falls n days back,
     * and on no other day.
     */
    private final long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    private AppHarness app;
    /**
     * first, 孙记总店, is the only shop ticked when a screen opens; second, 孙记分店, is added through the
     * shop list.
     */
    private String mobile, first, second;

    @Before
    public void setUp() {
        // A new harness for each test, so no test sees another's orders.
        app = new AppHarness();
        mobile = "1383002000" + accounts++;
        String uid = app.api.addMerchant(mobile, "sal10", "孙老板");
        first = app.api.addShop(uid, "孙记总店", null, "1");
        second = app.api.addShop(uid, "孙记分店", null, "1");
    }

    /** The shops' menus: 热菜 and 主食 at the first shop, 汤羹 at the second. */
    private void seedMenus() {
        // The prices set here are what paid charges, through goodsNamed. For example, 2 宫保鸡丁 and 4
        // 米饭 come to 2 × 18.00 + 4 × 2.00 = 44.00.
        String menu = app.api.addMenu(first, "全天菜单", false);
        String hot = app.api.addCategory(menu, "热菜"), staple = app.api.addCategory(menu, "主食");
        app.api.addGoods(hot, "宫保鸡丁", "18.00");
        app.api.addGoods(hot, "鱼香肉丝", "20.00");
        app.api.addGoods(staple, "米饭", "2.00");
        app.api.addGoods(app.api.addCategory(app.api.addMenu(second, "全天菜单", false), "汤羹"), "酸辣汤", "12.00");
    }

    /** A paid dine-in order of those goods ("name", number, ...) at their menu prices, paid as payType. */
    private String paid(String suid, long time, int payType, boolean takeOut, Object... goods) {
        // A take-out order is made with addTakeOutOrder and a dine-in one with addOrder, both
        // timed at time.
        String order = takeOut ? app.api.addTakeOutOrder(suid, null, "1", time) : app.api.addOrder(suid, null, null, "2", time);
        // goods alternates names and numbers, so the step is 2. A number not given as an int fails
        // the Integer cast.
        for (int i = 0; i < goods.length; i += 2) {
            String name = (String) goods[i];
            app.api.addOrderGoods(order, name, app.api.goodsNamed(suid, name).price, (Integer) goods[i + 1], true);
        }
        // The payment is stamped with the same time, so the order counts in the period holding
        // time.
        app.api.setOrderPayment(order, "0.00", payType, time);
        return order;
    }

    /** Opens the screen the app started last, keeping its controller to pause and resume it. */
    private <T extends Activity> ActivityController<T> openStarted(Class<T> type) {
        // Builds the activity from the intent the app last started and runs it up to resumed. The
        // controller is kept so tests can pause, resume or recreate the screen, which the bare
        // activity from next() would not allow.
        ActivityController<T> controller = Robolectric.buildActivity(type, AppHarness.started()).setup();
        app.settle();
        return controller;
    }

    /** The report page's 门店分类营业分析 entry. */
    private ActivityController<ShopCategoryAnalyseActivity> openShopCategories() {
        // Reuses ReportCentreTest's login and 报表 tap.
        ReportFormsActivity reports = ReportCentreTest.openReports(app, mobile, "sal10");
        reports.findViewById(R.id.rb_report).performClick();
        // The 门店分类营业分析 entry starts the screen that openStarted then builds.
        ReportCentreTest.page(reports, ReportFragment.class).getView().findViewById(R.id.tv_shop_category_analyse).performClick();
        return openStarted(ShopCategoryAnalyseActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's rows, each as its texts joined by spaces. */
    private static List<String> rows(View root, int list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (View row : AppHarness.rows((RecyclerView) root.findViewById(list))) {
            StringBuilder line = new StringBuilder();
            // Adds a space only between texts. For example, a shop name, money and count read as
            // "孙记总店 62.00 2".
            for (int id : ids) line.append(line.length() == 0 ? "" : " ").append(text(row, id));
            rows.add(line.toString());
        }
        return rows;
    }

    /**
     * Taps the add-shop button, ticks (or unticks) the shop at that place on the shop list it
     * opens and confirms, and returns to the screen; returns which shops the list showed ticked before.
     */
    private List<Boolean> tickShop(View addButton, ActivityController<?> screen, int place) {
        // Starts the shop list. The screen is paused and stopped, as the system does to an
        // activity covered by another.
        addButton.performClick();
        screen.pause().stop();
        AnalyseShopListActivity list = (AnalyseShopListActivity) AppHarness.next();
        app.settle();
        List<Boolean> ticked = new ArrayList<>();
        List<View> rows = AppHarness.rows((RecyclerView) list.findViewById(R.id.recycler_view));
        // Records every row's tick before the change, so a caller can check which shops the screen
        // handed over.
        for (View row : rows) ticked.add(((CheckBox) row.findViewById(R.id.common_checkbox)).isChecked());
        CheckBox add = rows.get(place).findViewById(R.id.common_checkbox);
        // The box is pressed during the click, as in a finger's tap.
        add.setPressed(true);
        add.performClick();
        list.findViewById(R.id.save_tv).performClick();
        // Saving closes the list.
        assertTrue(list.isFinishing());
        // Bringing the screen back through restart, start and resume lets it take the shop choice
        // handed back, and settle lets it reload.
        screen.restart().start().resume();
        app.settle();
        return ticked;
    }

    /** Taps the period in the time dialog that the date row opens. */
    private void choosePeriod(View dateRow, FragmentManager fm, int period) {
        dateRow.performClick();
        // The date row only schedules the dialog; this makes it findable by its tag.
        fm.executePendingTransactions();
        ((DialogFragment) fm.findFragmentByTag("mSwitchTimeDialog")).getView().findViewById(period).performClick();
        app.settle();
    }

    /** In the open range picker: moves the start's day wheel by startDays, then the end's by endDays (an end not set yet starts at the start), and confirms. */
    private void pickRange(FragmentManager fm, int startDays, int endDays) {
        fm.executePendingTransactions();
        TimePickerDialog picker = (TimePickerDialog) fm.findFragmentByTag("tag_pick_time");
        View root = picker.getView();
        ScrollChoice day = root.findViewById(R.id.day);
        // The picker is told about the day wheel directly, as a scroll would tell it. Start and
        // end share the one day view, so after the tab switch the end is moved from whatever that
        // wheel shows.
        picker.onItemSelected(day, day.getSelectedIndex() + startDays, null);
        root.findViewById(R.id.end_time_rb).performClick();
        picker.onItemSelected(day, day.getSelectedIndex() + endDays, null);
        root.findViewById(R.id.confirm_tv).performClick();
        app.settle();
    }

    private static String day(long seconds) {
        // Formats as yyyy/MM/dd in the default zone, the form of the screen's tv_time.
        return DateTimeFormatter.ofPattern("yyyy/MM/dd").format(java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    @Test
    public void shopAndCategorySalesOfThePeriodChosenAndOfTheShopsAdded() {
        seedMenus();
        paid(first, noon, 1, false, "宫保鸡丁", 2, "米饭", 4);      // 44.00 WeChat
        paid(first, noon, 2, true, "宫保鸡丁", 1);                  // 18.00 Alipay, take-out
        app.api.addOrderGoods(app.api.addOrder(first, null, null, "1", noon), "米饭", "2.00", 9, false); // unpaid
        paid(first, noon - DAY, 3, false, "鱼香肉丝", 1);            // yesterday, cash
        paid(second, noon, 1, false, "酸辣汤", 1);                  // 12.00 WeChat

        ActivityController<ShopCategoryAnalyseActivity> controller = openShopCategories();
        ShopCategoryAnalyseActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        assertEquals("今日", text(root, R.id.tv_date));
        // 44.00 from the first shop plus 12.00 from the second is 56.00, over 2 orders. The unpaid
        // order and yesterday's cash order are left out.
        assertEquals("56.00", text(root, R.id.tv_wx_moeny));
        assertEquals("2", text(root, R.id.tv_wx_count));
        assertEquals("18.00", text(root, R.id.tv_alipay_money));
        assertEquals("1", text(root, R.id.tv_alipay_count));
        // The totals list every shop: the first shop's 44.00 plus 18.00 is 62.00 over 2 orders.
        assertEquals(Arrays.asList("孙记总店 62.00 2", "孙记分店 12.00 1"),
                rows(root, R.id.recycler_view_pandect, R.id.tv_shop_name, R.id.tv_money, R.id.tv_order_number));
        // Only the first shop is ticked at the start, so the categories cover it alone while the
        // totals above list both.
        assertEquals(Arrays.asList("孙记总店"), rows(root, R.id.recycler_view_shop, R.id.tv_shop_name));
        int[] category = {R.id.tv_shop_name, R.id.tv_category_name, R.id.tv_money, R.id.tv_order_number};
        // 热菜 is 3 宫保鸡丁 at 18.00, that is 54.00; 主食 is 4 米饭 at 2.00, that is 8.00.
        assertEquals(Arrays.asList("孙记总店 热菜 54.00 3", "孙记总店 主食 8.00 4"), rows(root, R.id.recycler_view_category, category));
        // The column captions sort the rows, the larger first.
        root.findViewById(R.id.tv_category_number_sort).performClick();
        // Sorting by count puts 主食 first, with 4 items over 3.
        assertEquals(Arrays.asList("孙记总店 主食 8.00 4", "孙记总店 热菜 54.00 3"), rows(root, R.id.recycler_view_category, category));
        root.findViewById(R.id.tv_category_sort).performClick();
        // The category caption puts 热菜 first again, 54.00 over 8.00.
        assertEquals(Arrays.asList("孙记总店 热菜 54.00 3", "孙记总店 主食 8.00 4"), rows(root, R.id.recycler_view_category, category));

        // The second shop is added on the shop list, which hands the choice back on return.
        List<Boolean> ticked = tickShop(root.findViewById(R.id.tv_add_shop), controller, 1);
        // Before the tick, the list showed only the first shop ticked, matching the screen's
        // choice.
        assertEquals(Arrays.asList(true, false), ticked);
        assertEquals(Arrays.asList("孙记总店", "孙记分店"), rows(root, R.id.recycler_view_shop, R.id.tv_shop_name));
        assertEquals(Arrays.asList("孙记总店 热菜 54.00 3", "孙记总店 主食 8.00 4", "孙记分店 汤羹 12.00 1"),
                rows(root, R.id.recycler_view_category, category));

        choosePeriod(root.findViewById(R.id.ll_date), screen.getSupportFragmentManager(), R.id.tv_yesterday);
        assertEquals("昨日", text(root, R.id.tv_date));
        assertEquals(day(noon - DAY), text(root, R.id.tv_time));
        // Yesterday's only paid order was paid in cash, so nothing was paid by WeChat.
        assertEquals("0.00", text(root, R.id.tv_wx_moeny));
        // The second shop sold nothing yesterday but still gets a row, 0.00 with 0 orders.
        assertEquals(Arrays.asList("孙记总店 20.00 1", "孙记分店 0.00 0"),
                rows(root, R.id.recycler_view_pandect, R.id.tv_shop_name, R.id.tv_money, R.id.tv_order_number));
        // Yesterday's one 鱼香肉丝 at 20.00 is the only category sale.
        assertEquals(Arrays.asList("孙记总店 热菜 20.00 1"), rows(root, R.id.recycler_view_category, category));
    }

    @Test
    public void aCustomRangeWithoutItsEndIsRefusedAndAWholeRangeCountsEachDayOfIt() {
        seedMenus();
        paid(first, noon, 1, false, "米饭", 1);
        paid(first, noon - DAY, 1, false, "鱼香肉丝", 1);
        paid(first, noon - 2 * DAY, 1, false, "宫保鸡丁", 1); // before the range
        ShopCategoryAnalyseActivity screen = openShopCategories().get();
        View root = screen.getWindow().getDecorView();
        FragmentManager fm = screen.getSupportFragmentManager();

        choosePeriod(root.findViewById(R.id.ll_date), fm, R.id.tv_custom);
        fm.executePendingTransactions();
        // Confirming before any end is set shows the toast, and the period stays 今日.
        fm.findFragmentByTag("tag_pick_time").getView().findViewById(R.id.confirm_tv).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("今日", text(root, R.id.tv_date));

        // Returns to the start tab, so pickRange's first move acts on the start.
        fm.findFragmentByTag("tag_pick_time").getView().findViewById(R.id.start_time_rb).performClick();
        // The start goes back one day to yesterday. The end, left at today, moves by 0, so the
        // range is yesterday to today.
        pickRange(fm, -1, 0); // the end tab opened on the refusal, at today
        assertEquals("自定义", text(root, R.id.tv_date));
        assertEquals(day(noon - DAY) + "-" + day(noon), text(root, R.id.tv_time));
        // 2.00 today plus 20.00 yesterday is 22.00, over 2 orders. The order from two days back
        // falls before the range.
        assertEquals("22.00", text(root, R.id.tv_wx_moeny));
        assertEquals("2", text(root, R.id.tv_wx_count));
        assertEquals(Arrays.asList("孙记总店 主食 2.00 1", "孙记总店 热菜 20.00 1"),
                rows(root, R.id.recycler_view_category, R.id.tv_shop_name, R.id.tv_category_name, R.id.tv_money, R.id.tv_order_number));
    }

    @Test
    public void withEveryShopUntickedTheCategoriesGiveWayToTheScreensNoShopWord() {
        seedMenus();
        paid(first, noon, 1, false, "米饭", 1);
        ActivityController<ShopCategoryAnalyseActivity> controller = openShopCategories();
        View root = controller.get().getWindow().getDecorView();
        int[] category = {R.id.tv_shop_name, R.id.tv_category_name, R.id.tv_money, R.id.tv_order_number};
        // Sets the period to today explicitly before the check.
        choosePeriod(root.findViewById(R.id.ll_date), controller.get().getSupportFragmentManager(), R.id.tv_today);
        assertEquals(Arrays.asList("孙记总店 主食 2.00 1"), rows(root, R.id.recycler_view_category, category));

        // Unticks the first shop, the only one ticked, which leaves no shop chosen.
        tickShop(root.findViewById(R.id.tv_add_shop), controller, 0);
        assertTrue(rows(root, R.id.recycler_view_shop, R.id.tv_shop_name).isEmpty());
        // The category list view is gone from the screen's views, not just emptied.
        assertTrue("the word stands in the list's place", root.findViewById(R.id.recycler_view_category) == null);
        ArrayList<View> word = new ArrayList<>();
        root.findViewsWithText(word, "请添加要分析的门店", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view shows 请添加要分析的门店, and it is visible.
        assertEquals(1, word.size());
        assertTrue(word.get(0).isShown());
    }

    /** The three ranking pages, in the order of their tabs: sales, consume, category. */
    private static List<View> rankPages(ReportFormsActivity reports) {
        List<View> pages = new ArrayList<>();
        // Only the fragments of RankingFragment's child manager are walked, in the manager's
        // order. Fragments that are not RankSaleFragment are skipped.
        for (Fragment f : ReportCentreTest.page(reports, RankingFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof RankSaleFragment) pages.add(f.getView());
        }
        return pages;
    }

    /** The ranking's rows, first place first (the first three wear medals, the rest their place). */
    private static List<String> ranks(View page) {
        // Reads the name, the value of the page's kind (count or money) and the shop, in the order
        // shown.
        return rows(page, R.id.recycler_view, R.id.tv_goods_name, R.id.tv_price, R.id.tv_shop_name);
    }

    @Test
    public void rankingsBySalesTakingsAndCategoryForThePeriodAndTheShopsChosen() throws ReflectiveOperationException {
        seedMenus();
        paid(first, noon, 1, false, "宫保鸡丁", 2, "米饭", 5);
        paid(first, noon, 2, true, "宫保鸡丁", 1);
        app.api.addOrderGoods(app.api.addOrder(first, null, null, "1", noon), "米饭", "2.00", 9, false); // unpaid
        paid(first, noon - 3 * DAY, 3, false, "鱼香肉丝", 6);
        paid(second, noon, 1, false, "酸辣汤", 4);

        ReportCentreTest.tapReports(app, app.merchantLogsIn(mobile, "sal10"));
        ActivityController<ReportFormsActivity> controller = openStarted(ReportFormsActivity.class);
        ReportFormsActivity reports = controller.get();
        reports.findViewById(R.id.rb_ranking).performClick();
        app.settle();
        View ranking = ReportCentreTest.page(reports, RankingFragment.class).getView();
        assertEquals("今日", text(ranking, R.id.tv_date));
        // As on the category screen, only the first shop is ticked at the start.
        assertEquals(Arrays.asList("孙记总店"), rows(ranking, R.id.recycler_view_shop, R.id.tv_shop_name));
        List<View> pages = rankPages(reports);
        AppHarness.onScreen(ranking.findViewById(R.id.view_pager));
        AppHarness.onScreen(ranking.findViewById(R.id.tv_classify));
        assertEquals("销售数量", text(pages.get(0), R.id.tv_price_number));
        // Today's paid counts: 米饭 5 and 宫保鸡丁 2 + 1 = 3. The unpaid 9 米饭 are left out.
        assertEquals(Arrays.asList("米饭 5 孙记总店", "宫保鸡丁 3 孙记总店"), ranks(pages.get(0)));
        assertEquals("商品价格(￥)", text(pages.get(1), R.id.tv_price_number));
        // The takings page ranks by money: 3 × 18.00 = 54.00 comes ahead of 5 × 2.00 = 10.00.
        assertEquals(Arrays.asList("宫保鸡丁 54.00 孙记总店", "米饭 10.00 孙记总店"), ranks(pages.get(1)));
        // The category page sums counts per category: 主食 5, 热菜 3.
        assertEquals(Arrays.asList("主食 5 孙记总店", "热菜 3 孙记总店"), ranks(pages.get(2)));

        // The last seven days take in the 鱼香肉丝 of three days ago.
        choosePeriod(ranking.findViewById(R.id.ll_date), ReportCentreTest.page(reports, RankingFragment.class).getChildFragmentManager(),
                R.id.tv_week);
        assertEquals("最近七天", text(ranking, R.id.tv_date));
        assertEquals(Arrays.asList("鱼香肉丝 6 孙记总店", "米饭 5 孙记总店", "宫保鸡丁 3 孙记总店"), ranks(pages.get(0)));
        // 热菜 now holds 3 宫保鸡丁 plus 6 鱼香肉丝, 9 in all.
        assertEquals(Arrays.asList("热菜 9 孙记总店", "主食 5 孙记总店"), ranks(pages.get(2)));

        // The second shop is added on the shop list; the pages rank both shops' goods on return.
        tickShop(ranking.findViewById(R.id.tv_add_shop), controller, 1);
        assertEquals(Arrays.asList("孙记总店", "孙记分店"), rows(ranking, R.id.recycler_view_shop, R.id.tv_shop_name));
        // The second shop's 4 酸辣汤 rank between 米饭 5 and 宫保鸡丁 3, each row naming its shop.
        assertEquals(Arrays.asList("鱼香肉丝 6 孙记总店", "米饭 5 孙记总店", "酸辣汤 4 孙记分店", "宫保鸡丁 3 孙记总店"),
                ranks(pages.get(0)));

        // A pull down on the sales ranking reloads it with what was paid since.
        paid(second, noon, 1, false, "酸辣汤", 3);
        app.pullDown(pages.get(0), pages.get(0).findViewById(R.id.swipeRefreshLayout));
        // The order added before the pull gives 酸辣汤 4 + 3 = 7, which now ranks first.
        assertEquals(Arrays.asList("酸辣汤 7 孙记分店", "鱼香肉丝 6 孙记总店", "米饭 5 孙记总店", "宫保鸡丁 3 孙记总店"),
                ranks(pages.get(0)));
    }

    @Test
    public void theRankPagesKeepTheirTypeWhenTheScreenIsRecreated() {
        ReportCentreTest.tapReports(app, app.merchantLogsIn(mobile, "sal10"));
        ActivityController<ReportFormsActivity> controller = openStarted(ReportFormsActivity.class);
        controller.get().findViewById(R.id.rb_ranking).performClick();
        app.settle();

        // A configuration change (the phone turned) has the system recreate the screen and its pages.
        controller.recreate();
        app.settle();
        // Page 1 still shows the takings caption, so the rebuilt page kept its kind.
        assertEquals("商品价格(￥)", text(rankPages(controller.get()).get(1), R.id.tv_price_number));
    }

    @Test
    public void aRankingRangeEndingBeforeItsStartIsRefusedAndACustomRangeIsRanked() {
        seedMenus();
        paid(first, noon, 1, false, "米饭", 2);
        paid(first, noon - DAY, 1, false, "鱼香肉丝", 1);
        ReportFormsActivity reports = ReportCentreTest.openReports(app, mobile, "sal10");
        reports.findViewById(R.id.rb_ranking).performClick();
        app.settle();
        RankingFragment ranking = ReportCentreTest.page(reports, RankingFragment.class);
        View page = rankPages(reports).get(0);
        assertEquals(Arrays.asList("米饭 2 孙记总店"), ranks(page));

        FragmentManager fm = ranking.getChildFragmentManager();
        choosePeriod(ranking.getView().findViewById(R.id.ll_date), fm, R.id.tv_custom);
        // The start stays today. The end, not set yet, starts at today and moves back one day,
        // which places it before the start.
        pickRange(fm, 0, -1);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        // The refused range leaves the period at 今日 and the ranking unchanged.
        assertEquals("今日", text(ranking.getView(), R.id.tv_date));
        assertEquals(Arrays.asList("米饭 2 孙记总店"), ranks(page));

        fm.findFragmentByTag("tag_pick_time").getView().findViewById(R.id.start_time_rb).performClick();
        // The start moves back to yesterday. The end, left at yesterday by the refused try, moves
        // forward one day to today.
        pickRange(fm, -1, 1);
        assertEquals("自定义", text(ranking.getView(), R.id.tv_date));
        assertEquals(day(noon - DAY) + "-" + day(noon), text(ranking.getView(), R.id.tv_time));
        // Over yesterday and today, 米饭 2 ranks ahead of 鱼香肉丝 1.
        assertEquals(Arrays.asList("米饭 2 孙记总店", "鱼香肉丝 1 孙记总店"), ranks(page));
    }
}
