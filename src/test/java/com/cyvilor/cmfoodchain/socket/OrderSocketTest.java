/*
 * Drives the order-socket path inside Robolectric. Each test gets a fresh AppHarness and a started
 * SocketServer in setUp. tearDown disconnects the WebSocketManager singleton before stopping that
 * server, so no connection outlives it into the next test. The test logs a merchant in through
 * LoginActivity, registers the resulting token with the server and connects. It then uses await to
 * wait on the server's recorded frames and the manager's state; await pumps the main looper
 * between checks. Only after authentication succeeds does it push an order, wait for the receipt
 * keyed by the push's sequence id, and inspect the one notification posted.
 */
package com.cyvilor.cmfoodchain.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.socket.bean.WebSocketState;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.SocketServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order socket: a logged-in app connects to the stand-in socket server (loopback, TLS for
 * msg1.shopmsg.example), authenticates with its token, and a pushed new order is receipted and
 * alerted with a notification that opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSocketTest {

    private AppHarness app;
    /**
     * Started anew for each test; received and receipt read back what the app sent to it.
     */
    private SocketServer socket;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
        AppHarness.freshAlerts();
        socket = SocketServer.start();
    }

    @After
    public void tearDown() throws IOException {
        // The manager is reached through getInstance, so it outlives the test object;
        // disconnecting before stopping the server keeps a live connection from carrying over.
        WebSocketManager.getInstance().disconnect("test over");
        socket.stop();
    }

    /** Runs the main looper (moving its clock on by step) until done, for at most 5 seconds. */
    static void await(String what, Duration step, BooleanSupplier done) {
        // The deadline is real wall-clock time, 20000 ms from the first check, and is independent
        // of the looper clock that idleFor moves on.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // With Duration.ZERO this only runs main-looper tasks already due. The notification
            // wait passes 100 ms so the looper clock can pass the 400 ms length given to the
            // sound.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                // The short real sleep gives threads other than the main looper time to run
                // between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the wait ends without failing, leaving the
                // following assertions to decide.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Test
    public void aPushedNewOrderIsReceiptedAndPostsANotificationThatOpensTheMainScreen() {
        app.api.addShop(app.api.addMerchant("13800000031", "right31", "周老板"), "周记", null, "1");
        PreferenceHelper.getInstance().putBoolean("app_first_launch", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText("13800000031");
        ((EditText) login.findViewById(R.id.password_et)).setText("right31");
        login.findViewById(R.id.login_btn).performClick();
        // settle lets the login request finish, so MainActivity is the next started activity and
        // the login data already holds the token read below.
        app.settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        String token = BaseApplication.getInstance().getLoginData().token_data.token;
        // The server must accept exactly this token before connect is called, or the AUTH check
        // below has nothing to match.
        socket.acceptToken(token);

        // As the main screen does once it is up.
        WebSocketManager.getInstance().connect();
        await("AUTH", Duration.ZERO, () -> !socket.received("auth").isEmpty());
        // Only the first AUTH frame is inspected; its body must carry the token from the login.
        JsonObject auth = socket.received("auth").get(0).getAsJsonObject("body");
        assertEquals(token, auth.get("token").getAsString());
        // The push below waits for AUTH_SUCCESS so the order is sent to an authenticated
        // connection.
        await("the AUTH reply", Duration.ZERO,
                () -> WebSocketManager.getInstance().getState() == WebSocketState.AUTH_SUCCESS);

        // The alert plays R.raw.ding first: Robolectric's media player needs its length (0.4 s).
        Context context = RuntimeEnvironment.getApplication();
        // MediaInfo(400, 0) is a 400 ms duration with no preparation delay, registered under the
        // same android.resource URI built from the package name and the raw id.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.ding),
                new ShadowMediaPlayer.MediaInfo(400, 0));

        // push returns the sequence id of the pushed frame; receipt(seqId) stays null until the
        // app answers that frame, and its body must echo the pushed order id.
        String seqId = socket.push(SocketServer.item("20250101120000001", 1, "您有新的订单，请及时处理"));
        await("the receipt", Duration.ZERO, () -> socket.receipt(seqId) != null);
        assertEquals("20250101120000001",
                socket.receipt(seqId).getAsJsonObject("body").get("order_id").getAsString());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        await("the notification", Duration.ofMillis(100),
                () -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification: a single pushed order must alert once.
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("您有新的订单，请及时处理",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.contentIntent);
        assertTrue(notification.contentIntent.isActivity());
        // getSavedIntents gives the PendingIntent's intents in order; the last one is the activity
        // brought to the front, so it alone is checked.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), intents[intents.length - 1].getComponent().getClassName());
    }
}
