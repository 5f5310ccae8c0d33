/*
 * Checks the dine-in order list shown on the orders tab of a merchant whose shop has model "1".
 * Orders are seeded through app.api and the list is read through its adapter (rows) or through
 * bound view holders (row). The tests cover keyword search, the date picker dialog, paging and
 * pull-to-refresh, and the reprint button. row scrolls and settles before reading, because a
 * holder is only bound once it has been laid out.
 */
package com.cyvilor.cmfoodchain.home;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cyvilor.cmfoodchain.AppHarness.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The dine-in order list of the orders tab (CheckoutModeFragment, shops of model "1"): a day's
 * orders from getsimpleorderlist, by the date picked in the TimePickerDialog and the keyword
 * searched for, pulled to refresh and loaded page by page; a reprint goes to printorder.
 */
@RunWith(RobolectricTestRunner.class)
public class DineInOrdersTest {

    private AppHarness app;
    private String suid;
    /**
     * Today's noon, so each seeded order falls on the date the list opens with.
     */
    private final long noon = noonOf(LocalDate.now());

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13800000301", "pw301", "庚老板"), "庚记", null, "1");
    }

    private static long noonOf(LocalDate day) {
        // Converts a day to its noon in the system zone, in epoch seconds, the same time unit that
        // addOrder takes.
        return day.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Logs the merchant in and returns the page the orders tab of the main screen shows. */
    private View dineInPage() {
        // Tab 1 of the main screen is the orders tab; the dine-in list lives in its order_frame.
        Fragment orders = app.tab(app.merchantLogsIn("13800000301", "pw301"), 1);
        return orders.getView().findViewById(R.id.order_frame);
    }

    private static RecyclerView list(View page) {
        return ((PullLoadMoreRecyclerView) page.findViewById(R.id.order_rv)).getRecyclerView();
    }

    private static int rows(View page) {
        // Counts the adapter's items rather than laid-out rows, so rows scrolled off screen are
        // counted too.
        return list(page).getAdapter().getItemCount();
    }

    /** The text of a view of the row at that position, scrolled into sight. */
    private String row(View page, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so the list is scrolled there and the layout is settled first.
        list(page).scrollToPosition(position);
        app.settle();
        View item = list(page).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private void search(View page, String keyword) {
        EditText search = page.findViewById(R.id.search_et);
        search.setText(keyword);
        // Sends the search action the keyboard would send, which starts the query; settle then
        // lets the reply reach the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    @Test
    public void theDaysOrdersAreListedNewestFirstByKeywordAndByThePickedDate() {
        // a1 is stamped a minute before b2, so b2, the newer order, is expected at row 0. a1's
        // goods come to 2 × 18.00 + 2.00 = 38.00, and its 2.00 discount leaves the 36.00 asserted
        // below as paid.
        String a1 = app.api.addOrder(suid, app.api.addTable(suid, "A1"), null, "2", noon - 60);
        app.api.addOrderGoods(a1, "宫保鸡丁", "18.00", 2, true);
        app.api.addOrderGoods(a1, "米饭", "2.00", 1, true);
        app.api.setOrderPayment(a1, "2.00", 1, noon - 60);
        String b2 = app.api.addOrder(suid, app.api.addTable(suid, "B2"), "25.00", "1", noon);
        // The take-out order is not listed on this page, which is why two rows are expected.
        app.api.addTakeOutOrder(suid, "14.00", "1", noon);

        View page = dineInPage();
        assertEquals(new SimpleDateFormat("yy.MM.dd", Locale.CHINA).format(new Date()),
                ((TextView) page.findViewById(R.id.data_cb)).getText().toString());
        assertEquals(2, rows(page));
        assertTrue(row(page, 0, R.id.order_num_tv).endsWith(b2));
        assertEquals("待付", row(page, 0, R.id.tv_paid_money_hint));
        assertTrue(row(page, 1, R.id.table_num_tv).endsWith("A1"));
        assertEquals("实付", row(page, 1, R.id.tv_paid_money_hint));
        assertEquals("36.00", row(page, 1, R.id.money_num_tv));
        assertEquals("2.00", row(page, 1, R.id.tv_discounts));
        assertEquals("宫保鸡丁等共3件商品", row(page, 1, R.id.order_describe_tv));
        // The order without a discount shows no 优惠金额, neither the caption nor a figure.
        list(page).scrollToPosition(0);
        app.settle();
        View plain = list(page).findViewHolderForAdapterPosition(0).itemView;
        ArrayList<View> discount = new ArrayList<>();
        plain.findViewsWithText(discount, "优惠金额", View.FIND_VIEWS_WITH_TEXT);
        discount.add(plain.findViewById(R.id.tv_discounts));
        for (View v : discount) assertFalse(v.isShown());

        search(page, "A1");
        assertEquals(1, rows(page));
        assertTrue(row(page, 0, R.id.order_num_tv).endsWith(a1));
        search(page, "C3");
        // An empty result removes the list from the layout and shows the tv_empty text instead.
        assertNull("no row left", list(page).getParent());
        assertEquals("暂无数据", ((TextView) page.findViewById(R.id.tv_empty)).getText().toString());

        // A year back on the picker's year wheel (its rows are 2.4 times its 16sp text high).
        page.findViewById(R.id.data_cb).performClick();
        app.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        View year = picker.findViewById(R.id.year);
        // Drags the year wheel down by one row height, 2.4 times 16sp converted to pixels for the
        // display, which moves it back one year.
        drag(year, 2.4f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, year.getResources().getDisplayMetrics()));
        // A full second lets the wheel finish its scroll before the chosen date is read.
        app.settle(Duration.ofSeconds(1));
        String picked = ((TextView) picker.findViewById(R.id.text)).getText().toString();
        assertEquals(LocalDate.now().minusYears(1), LocalDate.parse(picked));
        // Added after the picker was opened but before it is confirmed, so only a query made on
        // confirm can list this order.
        String earlier = app.api.addOrder(suid, null, "9.00", "2", noonOf(LocalDate.parse(picked)));
        picker.findViewById(R.id.confirm_tv).performClick();
        app.settle();
        // The picker shows the date in ISO form; dropping the first two year digits and turning
        // dashes into dots gives the yy.MM.dd form of the date button.
        assertEquals(picked.substring(2).replace('-', '.'), ((TextView) page.findViewById(R.id.data_cb)).getText().toString());
        assertEquals(1, rows(page));
        assertTrue(row(page, 0, R.id.order_num_tv).endsWith(earlier));
        page.findViewById(R.id.data_cb).performClick();
        app.settle();
        assertTrue("the next tap opens the picker again", ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scrollingToTheLastRowLoadsTheNextPageAndReturningOrPullingDownReloadsTheFirst() throws ReflectiveOperationException {
        // 21 orders at distinct seconds, one more than the 20 rows the first page is expected to
        // hold.
        for (int i = 0; i < 21; i++) app.api.addOrder(suid, null, "10.00", "2", noon - 100 + i);
        MainActivity main = app.merchantLogsIn("13800000301", "pw301");
        View page = app.tab(main, 1).getView().findViewById(R.id.order_frame);
        assertEquals(20, rows(page));
        // Scrolling far past the end reaches the last row, which requests page two and adds the
        // single remaining order.
        list(page).scrollBy(0, 100000);
        app.settle();
        assertEquals(21, rows(page));
        list(page).scrollBy(0, 100000);
        app.settle();
        assertEquals("the end of the list", 21, rows(page));

        // Stamped at noon, later than all 21 orders, so after the reload it must head the first
        // page.
        String back = app.api.addOrder(suid, null, "55.00", "1", noon);
        // Leaving the main screen and coming back reloads only the first page, so the count falls
        // back to 20.
        app.leaveAndReturn(main);
        assertEquals(20, rows(page));
        assertTrue("a new order shows on return", row(page, 0, R.id.order_num_tv).endsWith(back));

        String latest = app.api.addOrder(suid, null, "66.00", "1", noon + 1);
        list(page).scrollToPosition(0);
        app.settle();
        PullLoadMoreRecyclerView pull = page.findViewById(R.id.order_rv);
        // The pull happens with the list at its top; the refresh reloads page one, headed by the
        // order stamped one second after noon.
        app.pullDown(pull, pull.getSwipeRefreshLayout());
        assertEquals(20, rows(page));
        assertTrue(row(page, 0, R.id.order_num_tv).endsWith(latest));
    }

    @Test
    public void aReprintIsSentToTheServerForThatOrder() {
        String order = app.api.addOrder(suid, app.api.addTable(suid, "A1"), "12.00", "2", noon);
        View page = dineInPage();
        // Row 0 is the only order; its print button sends the order to printorder on the test
        // server.
        list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_print_order).performClick();
        app.settle();
        assertTrue(app.api.printedOrders().contains(order));
        assertEquals("已发送打印请求", ShadowToast.getTextOfLatestToast());
    }
}
