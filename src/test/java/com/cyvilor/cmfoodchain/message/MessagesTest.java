/*
 * Tests the message screens opened from the main screen's first tab against messages and orders
 * seeded on the stub server. setUp gives each test a new merchant account and shop, and the
 * openMessages helpers log in as the merchant or a staff member, then tap the message icon. The
 * row helpers scroll and lay out a RecyclerView so a row's views exist before they are read.
 * pullToRefresh calls the swipe layout's listener directly, so a refresh runs the same code a drag
 * would. The tests cover the grouping by editor, paging by 20, refresh after paging, the notices
 * tab, and a staff role that cannot see notices.
 */
package com.cyvilor.cmfoodchain.message;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.message.activity.MessageActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Messages from the dashboard's message icon: each editor's latest message, an editor's messages
 * in the detail screen, and the shop's deal notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Static, so it keeps counting across test instances and each test gets a different mobile
     * number.
     */
    private static int accounts;
    private AppHarness app;
    private String mobile;
    private String suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        mobile = "1383000093" + accounts++;
        suid = app.api.addShop(app.api.addMerchant(mobile, "right93", "冯老板"), "冯记", null, "1");
    }

    private MessageActivity openMessages() {
        return openMessages(app.merchantLogsIn(mobile, "right93"));
    }

    /** A staff member logs in by SMS code at the shop. */
    private MessageActivity openMessagesAsStaff(String staffMobile) {
        return openMessages(app.staffLogsIn(staffMobile, 0));
    }

    private MessageActivity openMessages(MainActivity main) {
        // The message icon sits on tab 0, so that tab is selected first.
        app.tab(main, 0);
        main.findViewById(R.id.iv_message).performClick();
        MessageActivity messages = (MessageActivity) AppHarness.next();
        app.settle();
        return messages;
    }

    /** A pull down on the list, as its SwipeRefreshLayout reports one to its listener. */
    private void pullToRefresh(PullLoadMoreRecyclerView list) throws ReflectiveOperationException {
        // Reads the swipe layout's private listener by reflection and calls it. This is the
        // callback a real drag ends in, so it depends on the support library keeping this field
        // name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getSwipeRefreshLayout())).onRefresh();
        app.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static RecyclerView list(View screen, int id) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(id)).getRecyclerView();
    }

    /** The row at that position, scrolled to and laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void eachEditorsLatestMessageIsListedAndOpensThatEditorsMessages() throws ReflectiveOperationException {
        app.api.addMessage(suid, 1, "系统消息", "系统维护", "今晚系统维护", 1700000000L);
        app.api.addMessage(suid, 2, "活动", "新活动", "满减活动上线", 1700000100L);
        // Editor 1 has two messages, and its later one is the newest of all, so editor 1's row
        // comes first and shows this title.
        app.api.addMessage(suid, 1, "系统消息", "版本更新", "新版本已发布", 1700000200L);
        MessageActivity messages = openMessages();

        AppHarness.onScreen(messages.findViewById(R.id.message_rv));
        RecyclerView list = list(messages.getWindow().getDecorView(), R.id.message_rv);
        // Three messages from two editors make two rows, one per editor.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("版本更新", text(list, 0, R.id.message_title_tv));
        // The tip icon on editor 1's row is expected to be visible.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tip_iv).getVisibility());
        assertEquals("满减活动上线", text(list, 1, R.id.content_tv));

        row(list, 0).performClick();
        MessageDetailActivity detail = (MessageDetailActivity) AppHarness.next();
        app.settle();
        RecyclerView system = list(detail.getWindow().getDecorView(), R.id.message_detail_rv);
        assertEquals(2, system.getAdapter().getItemCount());
        assertEquals("新版本已发布", text(system, 0, R.id.message_content_tv));
        // The detail list shows that editor's messages newest first: this one, then the earlier
        // one.
        assertEquals("今晚系统维护", text(system, 1, R.id.message_content_tv));

        pullToRefresh(detail.findViewById(R.id.message_detail_rv));
        // After the refresh the list must still be attached to the screen; a null parent would
        // mean the empty view replaced it.
        assertNotNull("the list is still shown, not the empty view", system.getParent());
        assertEquals("新版本已发布", text(system, 0, R.id.message_content_tv));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextEditorsWithoutRepeatsAndAPullStartsAgain() throws ReflectiveOperationException {
        // Twenty-one editors, one more than the first page of 20 asserted below.
        for (int editor = 1; editor <= 21; editor++) {
            app.api.addMessage(suid, editor, "编辑" + editor, "标题" + editor, "内容" + editor, 1700000000L + editor);
        }
        MessageActivity messages = openMessages();
        PullLoadMoreRecyclerView pull = messages.findViewById(R.id.message_rv);
        RecyclerView list = pull.getRecyclerView();
        assertEquals(20, list.getAdapter().getItemCount());
        // An exact size lets the list lay out real rows so scrolling can reach the end and ask for
        // the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
        assertEquals(21, app.scrollToTheEnd(pull));
        // Rows run newest first, so editor 1, whose message is oldest, lands last at index 20.
        assertEquals("标题1", text(list, 20, R.id.message_title_tv));

        pullToRefresh(pull);
        // A pull reloads from the first page and drops the loaded second page, going back to 20
        // rows with the newest editor first.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("标题21", text(list, 0, R.id.message_title_tv));
        list.scrollBy(0, 100000);
        app.settle();
        assertEquals(21, list.getAdapter().getItemCount());
        // Leaving the screen and coming back must not add rows a second time.
        app.leaveAndReturn(messages);
        assertEquals("no row comes twice", 20, list.getAdapter().getItemCount());
    }

    @Test
    public void theNoticesTabListsTheShopsPayments() {
        String order = app.api.addOrder(suid, null, "58.00", "2", 1700000000L);
        // A 3.00 deduction on the 58.00 order leaves 58.00 − 3.00 = 55.00, shown with a plus sign.
        app.api.setOrderPayment(order, "3.00", 1, 1700003600L);
        MessageActivity messages = openMessages();
        messages.findViewById(R.id.notification_tv).performClick();
        app.settle();

        RecyclerView list = list(messages.getWindow().getDecorView(), R.id.notification_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("+55.00", text(list, 0, R.id.money_tv));
        assertEquals("冯记", text(list, 0, R.id.store_cashier_point_tv));
    }

    @Test
    public void staffWithoutTheTakeOutOrdersAuthSeeNoNotices() {
        app.api.setOrderPayment(app.api.addOrder(suid, null, "20.00", "2", 1700000000L), "0.00", 3, 1700000000L);
        // This role's numeric argument is passed to the stub server as given; the test expects the
        // staff member to lack the auth the notices tab checks.
        app.api.addRole("t3-runner", "传菜员", 22);
        app.api.addStaff("13830000949", "小陈");
        app.api.employ("13830000949", suid, "t3-runner");
        MessageActivity messages = openMessagesAsStaff("13830000949");
        messages.findViewById(R.id.notification_tv).performClick();
        app.settle();

        RecyclerView list = list(messages.getWindow().getDecorView(), R.id.notification_rv);
        // With no auth, the notices list is detached and the no-auth view is shown in its place;
        // the list also stays empty.
        assertNull("the no-auth view stands in the list's place", list.getParent());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
