/*
 * Follows the foreground service through a login session. Logging in records a start-service
 * intent, which the test builds into a live service with Robolectric so that its create and start
 * steps run. The test then reads the foreground notification and the settings intent behind it,
 * and logging out from the mine tab must record a stop of the same service.
 */
package com.cyvilor.cmfoodchain.service;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.provider.Settings;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The foreground service runs while a user is logged in: the main screen starts it, it stays in
 * the foreground behind its notification (which opens the app's system settings), and logging
 * out from the mine tab stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    @Test
    public void theMainScreenStartsItWithItsNotificationAndLoggingOutStopsIt() {
        AppHarness app = new AppHarness();
        app.api.addShop(app.api.addMerchant("13830000970", "right97", "卫老板"), "卫记", null, "1");
        Application context = RuntimeEnvironment.getApplication();
        MainActivity main = app.merchantLogsIn("13830000970", "right97");

        // Robolectric only records the start, so the service is built from that recorded intent to
        // run its code.
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // The create and start calls run the service's own lifecycle, which is where it moves to
        // the foreground.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("the service is in the foreground", notification);
        assertEquals(context.getString(R.string.text_background_service_tips),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's pending intent keeps the intent it will fire, which must open this
        // package's details page in system settings.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opens.getAction());
        assertEquals("package:" + context.getPackageName(), opens.getDataString());

        // Tab index 3 is the mine tab, which holds the logout button.
        app.tab(main, 3);
        main.findViewById(R.id.login_out_tv).performClick();
        app.settle();
        // A recorded stop proves the logout path stops the service; null here would mean it kept
        // running.
        Intent stopped = shadowOf(context).getNextStoppedService();
        assertNotNull("logging out stops the service", stopped);
        assertEquals(ForegroundService.class.getName(), stopped.getComponent().getClassName());
    }
}
