/*
 * Checks push handling under Robolectric. setUp registers and logs in a fresh merchant, so the
 * main screen has already uploaded the push token before a test runs, and it lets the alert sound
 * play. Each push service's message is sent as a broadcast in that service's own intent shape: a
 * JSON string extra, a pass-through message object, or UTF-8 bytes whose content field holds
 * escaped JSON. Results are read from the synthesizer's spoken list and from the server's
 * messageFlows entries for each order id.
 */
package com.cyvilor.cmfoodchain.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.huawei.hms.support.api.push.PushReceiver;
import com.iflytek.cloud.SpeechSynthesizer;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushConfig;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the device's push token reaches /cater/devicetoken once the main screen is up, and a
 * message that the Tencent, Mi or Huawei push service broadcasts to its receiver is queued by its
 * mold, announced and reported to /cater/messageflow as pushed (way 53); one without its text is
 * dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    /**
     * Counter appended to the mobile prefix, so each test gets its own account: 13830000980, then
     * 13830000981.
     */
    private static int accounts;
    private AppHarness app;
    private Application context;
    private String mobile;

    @Before
    public void setUp() {
        app = new AppHarness();
        AppHarness.freshAlerts();
        context = RuntimeEnvironment.getApplication();
        mobile = "1383000098" + accounts++;
        app.api.addShop(app.api.addMerchant(mobile, "right98", "蒋老板"), "蒋记", null, "1");
        app.merchantLogsIn(mobile, "right98");
        AppHarness.dingPlays();
    }

    /** Lets the alerts ring and speak until that many texts were spoken (at most 20 seconds). */
    private List<String> spokenAfter(int count) {
        // Polls in steps: each pass idles the main looper 100 ms of virtual time and settles the
        // app, stopping once enough texts are spoken or 20 real seconds pass. With count 3, it
        // stops right after the third text. The list is returned even when short, so the
        // assertions show which text is missing.
        long end = System.currentTimeMillis() + 20000;
        while (SpeechSynthesizer.getSynthesizer().spoken().size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            app.settle();
        }
        return SpeechSynthesizer.getSynthesizer().spoken();
    }

    @Test
    public void theTokenIsUploadedAndEachServicesMessageIsAnnouncedAndReported() {
        // The server must hold the token the push SDK reports, and it must match the one the
        // application keeps.
        assertEquals(XGPushConfig.getToken(context), app.api.deviceToken(mobile));
        assertEquals(BaseApplication.getInstance().getPushToken(), app.api.deviceToken(mobile));

        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra("content", "{\"order_id\":\"20250101120000041\",\"msg\":\"腾讯推送的新订单\",\"mold\":1}"));
        MiPushMessage mi = new MiPushMessage();
        // Marked as pass-through, and the JSON sits directly in the content.
        mi.setPassThrough(1);
        mi.setContent("{\"order_id\":\"20250101120000042\",\"msg\":\"小米推送的收款\",\"mold\":21,\"is_play\":true}");
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.KEY_MESSAGE, mi));
        // The outer JSON's content field is itself a JSON string, so its quotes are escaped twice
        // here: once for Java, once for the outer JSON.
        String huawei = "{\"content\":\"{\\\"order_id\\\":\\\"20250101120000043\\\",\\\"msg\\\":\\\"华为推送的外卖\\\",\\\"mold\\\":27}\"}";
        context.sendBroadcast(new Intent(PushReceiver.ACTION_RECEIVE)
                .putExtra("msg_data", huawei.getBytes(StandardCharsets.UTF_8)));

        // Waits for all three texts, since the three broadcasts may be spoken in any order.
        List<String> spoken = spokenAfter(3);
        app.settle();
        assertTrue(spoken.contains("腾讯推送的新订单"));
        assertTrue(spoken.contains("小米推送的收款"));
        assertTrue(spoken.contains("华为推送的外卖"));
        // Each order gets the same two entries in this order, whichever service delivered it.
        assertEquals(List.of("53:2", "53:3"), app.api.messageFlows("20250101120000041"));
        assertEquals(List.of("53:2", "53:3"), app.api.messageFlows("20250101120000042"));
        assertEquals(List.of("53:2", "53:3"), app.api.messageFlows("20250101120000043"));
    }

    @Test
    public void theNewTokenOfALaterLoginReachesTheServerInPlaceOfTheOneUploadedBefore() {
        String first = app.api.deviceToken(mobile);
        // Logging out and back in gives the SDK a fresh token, and the server must end up with the
        // new one.
        BaseApplication.getInstance().logout();
        app.settle();
        app.merchantLogsIn(mobile, "right98");
        assertNotEquals(first, XGPushConfig.getToken(context));
        assertEquals(XGPushConfig.getToken(context), app.api.deviceToken(mobile));
    }

    @Test
    public void aMessageWithoutItsTextIsDropped() {
        // Sent straight to MessageReceiver with a JSON that has no msg field.
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setClass(context, MessageReceiver.class)
                .putExtra("content", "{\"order_id\":\"20250101120000051\",\"mold\":1}"));
        // One second of idling gives any queued alert time to run, so the empty checks below mean
        // it was dropped rather than still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle();
        assertTrue(SpeechSynthesizer.getSynthesizer().spoken().isEmpty());
        assertTrue(app.api.messageFlows("20250101120000051").isEmpty());
    }
}
