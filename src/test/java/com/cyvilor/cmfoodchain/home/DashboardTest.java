/*
 * Checks what the first tab of the main screen shows after seeding orders through the test server
 * in AppHarness and logging in as a merchant or as staff. Each test adds a shop and today's orders
 * through app.api, opens tab 0 and reads the result from the view: text fields through text, the
 * menu grid through menu, and the donut charts through arcs. Orders are stamped at today's noon so
 * they all fall within the figures being asserted.
 */
package com.cyvilor.cmfoodchain.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.TableOrderActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The dashboard (first tab of the main screen): today's figures with their dine-in / take-out
 * donuts, and the menu grid, fixed for merchants and built from the auth ids for staff.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Noon today in the system zone, in epoch seconds, is far enough from midnight that every
     * seeded order counts as today's order in any zone.
     */
    private final long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    private AppHarness app;

    @Before
    public void setUp() {
        // A new harness for each test, so no server data or login carries over between tests.
        app = new AppHarness();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> menu(View home) {
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only the laid-out children, so this lists the titles the grid
        // actually shows, in on-screen order.
        for (int i = 0; i < grid.getChildCount(); i++) titles.add(text(grid.getChildAt(i), R.id.tv_store_item));
        return titles;
    }

    /** The arcs the donut was given to draw, in degrees (white gaps of 10 between two shares). */
    private static float[] arcs(View chart) {
        // The chart keeps its arcs in a private field named data, read here by reflection; if the
        // field is missing or unreadable, the AssertionError fails the test.
        try {
            java.lang.reflect.Field data = chart.getClass().getDeclaredField("data");
            data.setAccessible(true);
            return (float[]) data.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void merchantSeesTodaysFiguresAndTheDineInAndTakeOutShares() {
        // In the expected figures, the order stamped "2" (32.00 less its 2.00 discount, so 30.00)
        // and the one stamped "6" (12.00) are dine-in takings, 42.00 in all. The take-out order
        // adds 14.00, for 56.00 over 3 orders, and 56 / 3 gives 18.67. The order stamped "7" shows
        // as the 5.00 refund, and the 99.00 order stamped "1" is left out.
        String suid = app.api.addShop(app.api.addMerchant("13800000101", "pw101", "甲老板"), "甲记", null, "1");
        String paid = app.api.addOrder(suid, null, "32.00", "2", noon);
        app.api.setOrderPayment(paid, "2.00", 3, noon);
        app.api.addOrder(suid, null, "12.00", "6", noon);
        app.api.addTakeOutOrder(suid, "14.00", "1", noon);
        app.api.addOrder(suid, null, "5.00", "7", noon);
        app.api.addOrder(suid, null, "99.00", "1", noon);

        View home = app.tab(app.merchantLogsIn("13800000101", "pw101"), 0).getView();
        assertEquals("甲记", text(home, R.id.cb_shop_name));
        assertEquals("56.00", text(home, R.id.tv_business_total));
        assertEquals("3", text(home, R.id.tv_today_order_number));
        assertEquals("18.67", text(home, R.id.tv_today_average_people));
        assertEquals("2.00", text(home, R.id.tv_today_preferential_total));
        assertEquals("5.00", text(home, R.id.tv_refund));
        assertEquals("￥56.00", text(home, R.id.tv_total_income));
        assertTrue(text(home, R.id.tv_tangshi).endsWith("￥42.00"));
        assertTrue(text(home, R.id.tv_waimai).endsWith("￥14.00"));
        assertEquals("3", text(home, R.id.tv_total_number));
        assertTrue(text(home, R.id.tv_tangshi_number).endsWith("2笔"));
        assertTrue(text(home, R.id.tv_waimai_number).endsWith("1笔"));
        // Dine-in takes three quarters of the income and two thirds of the orders, clockwise from 12.
        View income = home.findViewById(R.id.chart_income), number = home.findViewById(R.id.chart_number);
        // The income donut is 42 of 56, a quarter of 360 short of a full turn, so 270 and 90. The
        // order donut is 2 of 3 orders, so 240 and 120. Each share is followed by its gap of 10.
        assertArrayEquals(new float[]{270, 10, 90, 10}, arcs(income), 0.01f);
        assertArrayEquals(new float[]{240, 10, 120, 10}, arcs(number), 0.01f);
        // Passes the two charts and the take-out count label to AppHarness.onScreen, one after
        // another.
        for (View shown : new View[]{income, number, home.findViewById(R.id.tv_waimai_number)}) AppHarness.onScreen(shown);
    }

    @Test
    public void staffMenuFollowsTheirAuthIdsWithoutFiguresAndTableOrderOpensTheTableGrid() {
        String suid = app.api.addShop(app.api.addMerchant("13800000102", "pw102", "乙老板"), "乙记", null, "1");
        app.api.addStaff("13900000102", "小乙");
        app.api.employ("13900000102", suid, "3"); // 店员: auth 22, 25, 26
        app.api.addTakeOutOrder(suid, "14.00", "1", noon);

        View home = app.tab(app.staffLogsIn("13900000102", 0), 0).getView();
        // A staff role without the figures authority sees "***" in place of each amount, even
        // though a take-out order exists.
        assertEquals("***", text(home, R.id.tv_business_total));
        assertTrue(text(home, R.id.tv_waimai).endsWith("￥***"));
        // The menu is built from the role's auth ids, and 更多 comes last; the merchant-only entries
        // are absent.
        assertEquals(Arrays.asList("订单管理", "外卖接单", "桌台点单", "更多"), menu(home));

        ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        assertTrue(AppHarness.next() instanceof TableOrderActivity);
    }

    @Test
    public void staffWithAuth28SeeTodaysFigures() {
        String suid = app.api.addShop(app.api.addMerchant("13800000103", "pw103", "丙老板"), "丙记", null, "1");
        // A role whose only auth id is 28 shows the real figures (next test lines) but no menu
        // entry besides 更多.
        app.api.addRole("8", "会计", 28);
        app.api.addStaff("13900000103", "小丙");
        app.api.employ("13900000103", suid, "8");
        app.api.addTakeOutOrder(suid, "14.00", "1", noon);

        View home = app.tab(app.staffLogsIn("13900000103", 0), 0).getView();
        assertEquals("14.00", text(home, R.id.tv_business_total));
        assertTrue(text(home, R.id.tv_waimai).endsWith("￥14.00"));
        assertEquals(Arrays.asList("更多"), menu(home));
    }

    @Test
    public void aDayWithoutTakingsShowsZerosAndEmptyDonuts() {
        String suid = app.api.addShop(app.api.addMerchant("13800000104", "pw104", "丁老板"), "丁记", null, "1");
        app.api.addOrder(suid, null, "20.00", "1", noon); // not paid yet

        View home = app.tab(app.merchantLogsIn("13800000104", "pw104"), 0).getView();
        assertEquals("0.00", text(home, R.id.tv_business_total));
        assertEquals("￥0.00", text(home, R.id.tv_total_income));
        assertEquals("0", text(home, R.id.tv_total_number));
        // With nothing paid, both donuts get two zero arcs and no gaps.
        assertArrayEquals(new float[]{0, 0}, arcs(home.findViewById(R.id.chart_income)), 0f);
        assertArrayEquals(new float[]{0, 0}, arcs(home.findViewById(R.id.chart_number)), 0f);
    }
}
