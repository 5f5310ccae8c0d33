/*
 * Tests what the order socket delivers once a merchant is logged in. setUp starts a local socket
 * server that accepts the tokens the API issues, and logIn waits until both the server and the
 * client report authentication. Items are pushed as maps from the server's item(orderId, mold,
 * voice) helper, with extra keys added per mold. Results are read from the synthesizer's spoken
 * list, the notification manager's shadow, the server's messageFlows and the bytes the printer
 * socket received. tearDown disconnects the client before stopping the server, then clears the
 * static printer socket.
 */
package com.cyvilor.cmfoodchain.socket;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Switch;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.fragment.PostCheckoutModelFragment;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutOrderDetailActivity;
import com.cyvilor.cmfoodchain.socket.bean.WebSocketState;
import com.cyvilor.cmfoodchain.store.activity.BluetoothPrintActivity;
import com.iflytek.cloud.SpeechSynthesizer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SocketServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order socket delivers: each pushed item goes to the queue of its mold (6 shop
 * changes, 7 YouPin sync, 20-25 voice alerts, 27 print notices, others order alerts), which does
 * its work and reports to /cater/messageflow; a new order sounds the ding, is spoken and shown in
 * a notification, take-out print notices print their ticket on the bluetooth printer, and the
 * queues go on when the ding cannot start.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderMessagesTest {

    private static int accounts;
    private AppHarness app;
    private SocketServer socket;
    private String mobile, suid;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
        AppHarness.freshAlerts();
        socket = SocketServer.start();
        // Only tokens the API still treats as live pass the socket's AUTH, so the login's token is
        // the one that works.
        socket.acceptTokens(app.api::liveToken);
        mobile = "1383000096" + accounts++;
        suid = app.api.addShop(app.api.addMerchant(mobile, "right96", "冯老板"), "冯记", null, "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() throws IOException {
        // The client disconnects first, so stopping the server afterwards does not leave the
        // client reconnecting.
        WebSocketManager.getInstance().disconnect("test over");
        socket.stop();
        BaseApplication.bluetoothSocket = null;
    }

    /** The merchant logs in; the main screen connects the order socket and authenticates. */
    private MainActivity logIn() {
        MainActivity main = app.merchantLogsIn(mobile, "right96");
        // Both sides must agree on AUTH before anything is pushed, or an item could arrive before
        // the client handles it.
        OrderSocketTest.await("the socket's AUTH", Duration.ofSeconds(1),
                () -> socket.authenticated() && WebSocketManager.getInstance().getState() == WebSocketState.AUTH_SUCCESS);
        return main;
    }

    private static List<String> spoken() {
        return SpeechSynthesizer.getSynthesizer().spoken();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Connects the printer through the printer list and saves its auto-print switch, one copy. */
    private void printerWithAutoPrint(boolean on) {
        // The address differs from the one in the printer test, so the saved settings never
        // collide.
        BluetoothPrintActivity settings = app.connectPrinter("XP-58", "66:02:1B:3C:4D:60");
        ((Switch) settings.findViewById(R.id.switch_blue)).setChecked(on);
        ((EditText) settings.findViewById(R.id.edit_print_num)).setText("1");
        settings.findViewById(R.id.save_tv).performClick();
        app.settle();
    }

    private static Map<String, Object> item(String orderId, int mold, String voice) {
        return SocketServer.item(orderId, mold, voice);
    }

    @Test
    public void eachMoldReachesItsQueueWhichDoesItsWorkAndReportsIt() {
        MainActivity main = logIn();
        Fragment orders = app.tab(main, 1);
        AppHarness.dingPlays();

        Map<String, Object> payment = item("20250101120000011", 20, "微信收款12元");
        // A payment alert of mold 20 carries is_play to be spoken.
        payment.put("is_play", true);
        Map<String, Object> change = item("", 6, "");
        change.put("suid", suid);
        // The shop change of mold 6 carries the new model. "2" is what the assertions below expect
        // after the change: the table board on the orders tab.
        change.put("model", "2");
        Map<String, Object> youPin = item("", 7, "");
        youPin.put("suid", suid);
        youPin.put("is_youpin", true);
        // All four items go in one push. The returned sequence id is used to wait for the client's
        // receipt of that push.
        String seqId = socket.push(item("20250101120000012", 1, "您有新的订单，请及时处理"), payment, change, youPin);
        OrderSocketTest.await("the receipt", Duration.ZERO, () -> socket.receipt(seqId) != null);
        // Only the order alert and the payment alert speak; the shop change and the YouPin sync
        // are silent, so two texts mean both alert queues have run.
        OrderSocketTest.await("both alerts spoken", Duration.ofMillis(100), () -> spoken().size() == 2);
        app.settle();

        // The shop became pay-after-meal: the orders tab shows the table board, and YouPin is on.
        assertEquals("2", BaseApplication.getInstance().getLoginData().model);
        assertTrue(BaseApplication.getInstance().getLoginData().is_youpin);
        Fragment shown = null;
        // Takes the last visible child fragment, which must be the pay-after-meal board once the
        // model changed.
        for (Fragment f : orders.getChildFragmentManager().getFragments()) if (f.isVisible()) shown = f;
        assertTrue(shown instanceof PostCheckoutModelFragment);

        // The order alert and the payment alert each rang, showed and spoke.
        assertTrue(spoken().contains("您有新的订单，请及时处理"));
        assertTrue(spoken().contains("微信收款12元"));
        List<String> texts = new ArrayList<>();
        for (Notification n : notifications()) texts.add(text(n));
        assertTrue(texts.contains("您有新的订单，请及时处理"));
        assertTrue(texts.contains("微信收款12元"));
        // The order alert and the payment alert report the same two entries in the same order.
        assertEquals(List.of("3:2", "3:3"), app.api.messageFlows("20250101120000012"));
        assertEquals(List.of("3:2", "3:3"), app.api.messageFlows("20250101120000011"));
    }

    @Test
    public void takeOutPrintNoticesQueueEachPrintsItsTicketAndOpensTheOrder() {
        // Take-out orders with fixed ids, so the printed tickets and the notices can be matched
        // back to them.
        String first = app.api.addNumberedTakeOutOrder("20250101120000021", suid, "32.00", "3", System.currentTimeMillis() / 1000);
        app.api.addOrderGoods(first, "酸菜鱼", "32.00", 1, false);
        String second = app.api.addNumberedTakeOutOrder("20250101120010022", suid, "15.00", "3", System.currentTimeMillis() / 1000);
        app.api.addOrderGoods(second, "扬州炒饭", "15.00", 1, false);
        logIn();
        printerWithAutoPrint(true);
        AppHarness.dingPlays();

        socket.push(item(first, 27, "您有新的外卖订单"));
        socket.push(item(second, 27, "您有新的外卖订单"));
        // The second order's two report entries show its notice went through the whole queue.
        // Since notices queue in order, the first notice is done too.
        OrderSocketTest.await("both notices spoken", Duration.ofMillis(100), () -> app.api.messageFlows(second).size() == 2);
        String tickets = new String(app.printed(2), Charset.forName("GBK"));

        // The first order's dish prints before the second's, so the tickets come out in push
        // order.
        assertTrue(tickets.indexOf("酸菜鱼") >= 0 && tickets.indexOf("酸菜鱼") < tickets.indexOf("扬州炒饭"));
        assertTrue(tickets.contains("订单号：" + second));
        assertEquals(List.of("3:2", "3:3"), app.api.messageFlows(first));
        assertEquals(List.of("您有新的外卖订单", "您有新的外卖订单"), spoken());
        // Each notice opens its own order, by the socket's whole number.
        List<String> opened = new ArrayList<>();
        for (Notification notice : notifications()) {
            assertEquals("您有新的外卖订单", text(notice));
            Intent[] intents = shadowOf(notice.contentIntent).getSavedIntents();
            // The pending intent holds a stack of intents, and the last one is the screen it lands
            // on: the order's detail.
            Intent open = intents[intents.length - 1];
            assertEquals(TakeOutOrderDetailActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getBooleanExtra("from", false));
            opened.add(open.getStringExtra("order_id"));
        }
        // The notices open the orders in push order, one for each.
        assertEquals(List.of(first, second), opened);
    }

    @Test
    public void whenTheDingCannotStartTheAlertsStillGoOnOneAfterTheOther() {
        logIn();
        // No media info for res/raw/ding: Robolectric's player cannot play it, as a device without
        // the sound would not.
        socket.push(item("20250101120000031", 1, "第一单"));
        socket.push(item("20250101120000032", 1, "第二单"));
        OrderSocketTest.await("both alerts", Duration.ofMillis(100), () -> spoken().size() == 2);
        app.settle();

        assertEquals(List.of("第一单", "第二单"), spoken());
        assertEquals(List.of("3:2", "3:3"), app.api.messageFlows("20250101120000031"));
        assertEquals(List.of("3:2", "3:3"), app.api.messageFlows("20250101120000032"));
        // Each alert still raised its own notification, even though the sound never played.
        assertEquals(2, notifications().size());
    }

    @Test
    public void withAutoPrintOffATakeOutNoticeIsAnnouncedButNotPrinted() throws IOException {
        String order = app.api.addNumberedTakeOutOrder("20250101120000061", suid, "9.00", "3", System.currentTimeMillis() / 1000);
        logIn();
        printerWithAutoPrint(false);
        AppHarness.dingPlays();

        socket.push(item(order, 27, "您有新的外卖订单"));
        OrderSocketTest.await("the notice spoken", Duration.ofMillis(100), () -> app.api.messageFlows(order).size() == 2);
        app.settle();
        assertEquals(List.of("您有新的外卖订单"), spoken());
        // Nothing waiting in the printer socket's output sink means the notice wrote no ticket
        // while auto-print was off.
        assertEquals(0, shadowOf(BaseApplication.bluetoothSocket).getOutputStreamSink().available());
    }
}
