/*
 * Tests the report centre that opens from the dashboard's 报表 menu item: its summary page, the
 * three analysis screens on its report page, and the goods analysis screen. Each test seeds one
 * merchant with two shops into the harness's API server, logs in, and reaches the screen under
 * test. Each web page's chart URL is then checked for the shop it was built for, by reading the
 * suid value that ApiServer.pageParams pulls from the URL. The shop picker and the way picker are
 * dialogs, found by their tags in the fragment manager that shows them and driven by clicks.
 * openReports, tapReports and page are package-level so that SalesReportsTest can reuse them.
 */
package com.cyvilor.cmfoodchain.forms;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.forms.activity.AnalyseFormActivity;
import com.cyvilor.cmfoodchain.forms.activity.GoodsAnalyseActivity;
import com.cyvilor.cmfoodchain.forms.activity.ReportFormsActivity;
import com.cyvilor.cmfoodchain.forms.fragment.ReportFragment;
import com.cyvilor.cmfoodchain.forms.fragment.SummaryFragment;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.view.NoneSwipeViewPager;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report centre from the dashboard's 报表 item: the summary page of the shop, the analysis
 * pages of the report page, each for the shop chosen among the merchant's shops, and the goods
 * analysis by the way chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCentreTest {

    /**
     * Appended to the mobile number and bumped in setUp, so each merchant made while this static
     * lives gets a number of its own: 13830010000 first, then 13830010001.
     */
    private static int accounts;
    private AppHarness app;
    /**
     * first, 钱记总店, is the shop the report screens open on for the merchant; second, 钱记分店, is the
     * one the pickers switch to.
     */
    private String mobile, first, second;

    @Before
    public void setUp() {
        // A new harness for each test; the merchant and shops below are seeded into its api before
        // any screen starts.
        app = new AppHarness();
        mobile = "1383001000" + accounts++;
        String uid = app.api.addMerchant(mobile, "rep10", "钱老板");
        first = app.api.addShop(uid, "钱记总店", null, "1");
        second = app.api.addShop(uid, "钱记分店", null, "1");
    }

    /** The merchant logs in and taps 报表 in the dashboard's menu; returns the report centre it opens. */
    static ReportFormsActivity openReports(AppHarness app, String mobile, String password) {
        // merchantLogsIn hands back the dashboard. The tap on 报表 starts the report centre, and
        // settle lets it finish loading before callers read its pages.
        tapReports(app, app.merchantLogsIn(mobile, password));
        ReportFormsActivity reports = (ReportFormsActivity) AppHarness.next();
        app.settle();
        return reports;
    }

    /** Taps 报表 in the dashboard's menu. */
    static void tapReports(AppHarness app, MainActivity main) {
        // Tab 0 is the dashboard fragment; only the menu rows that exist as children of the
        // recycler view are searched.
        RecyclerView menu = app.tab(main, 0).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Rows are matched by their label, and every row labelled 报表 is clicked; if none
            // carries it, nothing is clicked.
            if ("报表".equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_store_item)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(ReportFormsActivity reports, Class<T> type) {
        // Searches only the activity's own fragments, not fragments held in child managers; this
        // is why rankPages in SalesReportsTest goes through RankingFragment's child manager.
        for (Fragment f : reports.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        // Fails the test with the missing type's name rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String loaded(View root) {
        // The page's chart is a web page; its last loaded URL carries the query that pageParams
        // splits into values such as suid and role_login.
        return shadowOf((WebView) root.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The shop picker the box opens: the shops' names, as its rows show them. */
    private static List<String> pickerShops(FragmentManager fm) {
        // The box's tap only schedules the dialog's show; running pending transactions first lets
        // the tag lookup find it.
        fm.executePendingTransactions();
        DialogFragment picker = (DialogFragment) fm.findFragmentByTag("mStoreChoiceDialog");
        RecyclerView rows = ((PullLoadMoreRecyclerView) picker.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        List<String> names = new ArrayList<>();
        // Each row's shop name is the text of its permission_cb view.
        for (View row : AppHarness.rows(rows)) names.add(((TextView) row.findViewById(R.id.permission_cb)).getText().toString());
        return names;
    }

    /** Taps the row of the shop at that place in the open picker (none: -1), then 确定. */
    private void pick(FragmentManager fm, int place) {
        // Also lets the second pick after a refused one find the same dialog.
        fm.executePendingTransactions();
        View dialog = fm.findFragmentByTag("mStoreChoiceDialog").getView();
        // A place of -1 skips the row tap, so the confirm is made with no shop chosen.
        if (place >= 0) {
            RecyclerView rows = ((PullLoadMoreRecyclerView) dialog.findViewById(R.id.recyclerView)).getRecyclerView();
            // A RecyclerView has no child rows until it is measured and laid out. A 500 by 1000
            // area leaves room for both shops' rows, so getChildAt(1) finds the second shop's row.
            rows.measure(0, 0);
            rows.layout(0, 0, 500, 1000);
            rows.getChildAt(place).performClick();
        }
        dialog.findViewById(R.id.confirm_tv).performClick();
        // Lets the page reload for the shop picked before the caller reads its URL.
        app.settle();
    }

    /**
     * Holds the box pressed during the click, as a finger's tap would, so the click carries the
     * pressed state.
     */
    private static void tapBox(View root) {
        CheckBox box = root.findViewById(R.id.cb_switch_shop);
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    @Test
    public void staffChooseAmongTheShopsWhereTheirRoleGrantsReports() {
        // Makes role "10" (会计) and employs the staff member at the first shop as "3" and at the
        // second as "10". Only the second shop therefore offers reports.
        app.api.addRole("10", "会计", 29);
        // Reads the counter after setUp bumped it, so the staff number differs from test to test.
        String staff = "1393001000" + accounts;
        app.api.addStaff(staff, "小钱");
        app.api.employ(staff, first, "3"); // 店员: no reports
        app.api.employ(staff, second, "10");
        tapReports(app, app.staffLogsIn(staff, 1));
        ReportFormsActivity reports = (ReportFormsActivity) AppHarness.next();
        app.settle();
        SummaryFragment summary = page(reports, SummaryFragment.class);
        // The summary opens on the second shop even though the first was added first. role_login
        // is "1" for a staff login and "0" for the merchant's, as the analysis test shows.
        assertEquals(second, ApiServer.pageParams(loaded(summary.getView())).get("suid"));
        assertEquals("1", ApiServer.pageParams(loaded(summary.getView())).get("role_login"));

        tapBox(summary.getView());
        List<String> expected = new ArrayList<>();
        expected.add("钱记分店");
        // The first shop, where the role grants no reports, is left out of the picker.
        assertEquals(expected, pickerShops(summary.getChildFragmentManager()));
    }

    @Test
    public void theCentreOpensOnTheShopsSummaryAndItsBoxSwitchesToAnotherOfTheMerchantsShops() {
        ReportFormsActivity reports = openReports(app, mobile, "rep10");
        NoneSwipeViewPager pager = reports.findViewById(R.id.view_pager);
        // Page 0 of the pager is the summary, 1 the report page and 2 the ranking.
        assertEquals(0, pager.getCurrentItem());
        SummaryFragment summary = page(reports, SummaryFragment.class);
        View root = summary.getView();
        assertEquals("钱记总店", ((TextView) root.findViewById(R.id.cb_switch_shop)).getText().toString());
        String url = loaded(root);
        assertTrue(url, url.startsWith("https://charts.example/echarts/businesssummary?data="));
        assertEquals(first, ApiServer.pageParams(url).get("suid"));

        tapBox(root);
        FragmentManager fm = summary.getChildFragmentManager();
        List<String> expected = new ArrayList<>();
        expected.add("钱记总店");
        expected.add("钱记分店");
        assertEquals(expected, pickerShops(fm));
        // Row 1 is 钱记分店, in the order the picker lists the shops.
        pick(fm, 1);
        assertEquals("钱记分店", ((TextView) root.findViewById(R.id.cb_switch_shop)).getText().toString());
        assertEquals(second, ApiServer.pageParams(loaded(root)).get("suid"));
        // Confirming a pick also leaves the box unchecked.
        assertFalse(((CheckBox) root.findViewById(R.id.cb_switch_shop)).isChecked());

        reports.findViewById(R.id.rb_ranking).performClick();
        assertEquals(2, pager.getCurrentItem());
        reports.findViewById(R.id.rb_report).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /** Taps the report page's entry, opens the screen it starts. */
    private Activity openFromReportPage(int entry) {
        ReportFormsActivity reports = openReports(app, mobile, "rep10");
        // Shows the report page, so its entry views can be found in ReportFragment's view.
        reports.findViewById(R.id.rb_report).performClick();
        page(reports, ReportFragment.class).getView().findViewById(entry).performClick();
        Activity screen = AppHarness.next();
        app.settle();
        return screen;
    }

    @Test
    public void eachAnalysisShowsItsPageForTheShopChosenAndAPickWithoutAShopIsRefused() {
        // pages[i] is the page that entries[i] opens.
        String[] pages = {"creditanalysis", "qrdersourceanalysis", "deliveryorderanalysis"};
        int[] entries = {R.id.tv_make_collections, R.id.tv_order_from, R.id.tv_takeaway_order};
        for (int i = 0; i < pages.length; i++) {
            AnalyseFormActivity analysis = (AnalyseFormActivity) openFromReportPage(entries[i]);
            View root = analysis.getWindow().getDecorView();
            String url = loaded(root);
            assertTrue(url, url.startsWith("https://fapp.analytics.example/echarts/" + pages[i] + "?data="));
            Map<String, String> params = ApiServer.pageParams(url);
            assertEquals(first, params.get("suid"));
            assertEquals("0", params.get("role_login"));

            tapBox(root);
            FragmentManager fm = analysis.getSupportFragmentManager();
            // With no row tapped, confirming shows the toast and the page keeps the first shop.
            pick(fm, -1);
            assertEquals("请选择一个店铺", ShadowToast.getTextOfLatestToast());
            assertEquals(first, ApiServer.pageParams(loaded(root)).get("suid"));

            // The refusal left the picker open, so the same dialog takes the real pick.
            pick(fm, 1);
            assertEquals("钱记分店", ((TextView) root.findViewById(R.id.cb_switch_shop)).getText().toString());
            url = loaded(root);
            assertTrue(url, url.startsWith("https://fapp.analytics.example/echarts/" + pages[i] + "?data="));
            assertEquals(second, ApiServer.pageParams(url).get("suid"));
        }
    }

    @Test
    public void goodsAnalysisStartsByStoreAndShowsThePageOfTheWayChosen() {
        GoodsAnalyseActivity goods = (GoodsAnalyseActivity) openFromReportPage(R.id.tv_goods_analyse);
        View root = goods.getWindow().getDecorView();
        CheckBox box = root.findViewById(R.id.cb_switch_shop);
        assertEquals("门店分析", box.getText().toString());
        // The goods analysis opens on 门店分析 for the first shop.
        assertTrue(loaded(root).startsWith("https://fapp.analytics.example/echarts/storesanalysis?data="));

        String[] ways = {"分类分析", "商品分析", "门店分析"};
        String[] pages = {"classificationanalysis", "commodityanalysis", "storesanalysis"};
        int[] taps = {R.id.tv_way_category, R.id.tv_way_goods, R.id.tv_way_store};
        // The last way is 门店分析 again, so the screen ends the loop back on storesanalysis for the
        // final check.
        for (int i = 0; i < ways.length; i++) {
            tapBox(root);
            goods.getSupportFragmentManager().executePendingTransactions();
            // The ways dialog has its own tag, distinct from the shop picker's.
            DialogFragment dialog = (DialogFragment) goods.getSupportFragmentManager().findFragmentByTag("mGoodsAnalyseWayDialog");
            assertNotNull(ways[i], dialog);
            dialog.getView().findViewById(taps[i]).performClick();
            assertEquals(ways[i], box.getText().toString());
            String url = loaded(root);
            assertTrue(url, url.startsWith("https://fapp.analytics.example/echarts/" + pages[i] + "?data="));
            // Changing the way keeps the shop: every page stays on the first shop.
            assertEquals(first, ApiServer.pageParams(url).get("suid"));
        }

        // Closing the ways without a choice keeps the page and unchecks the box.
        tapBox(root);
        goods.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) goods.getSupportFragmentManager().findFragmentByTag("mGoodsAnalyseWayDialog"))
                .getView().findViewById(R.id.tv_cancel).performClick();
        // The cancel unchecks the box, and the page stays on the last way chosen, 门店分析.
        assertFalse(box.isChecked());
        assertTrue(loaded(root).contains("/storesanalysis?"));
    }
}
