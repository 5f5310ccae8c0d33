/*
 * Checks where the splash screen sends the user on each launch, using AppHarness with its stub API
 * server. setUp builds a fresh harness for each test, so every test starts from a new server.
 * launchAndWait starts the splash, advances two seconds, checks that the splash finished, and
 * returns the screen it opened. The first test goes through the guide and launches again to show
 * the guide is skipped. The second test marks the guide as seen, logs in, relaunches, and compares
 * the token from before and after.
 */
package com.cyvilor.cmfoodchain.login;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.guide.activity.GuideActivity;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher's routes: the guide on the first launch, the login screen after it, and the main
 * screen (with a token refresh) once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    /**
     * Shared by both tests, so a splash that stays open fails here, before any check on where it
     * routed.
     */
    private Activity launchAndWait() {
        Activity splash = app.launch();
        // The harness advances its clock two seconds so the splash's routing can run before its
        // finishing state is checked.
        app.settle(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return AppHarness.next();
    }

    @Test
    public void firstLaunchShowsGuideThenLoginAndLaterLaunchesSkipIt() {
        GuideActivity guide = (GuideActivity) launchAndWait();
        ViewPager pages = guide.findViewById(R.id.guide_vp);
        // The last page index comes from the adapter's count, so the test still reaches the enter
        // button if pages are added or removed.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.enter_tv).performClick();
        assertTrue(AppHarness.next() instanceof LoginActivity);

        // This second launch uses the same harness, so it only passes if the state written while
        // entering from the guide survives the relaunch.
        assertTrue(launchAndWait() instanceof LoginActivity);
    }

    @Test
    public void loggedInLaunchGoesToMainScreenAndRefreshesToken() {
        app.api.addShop(app.api.addMerchant("13800000001", "secret1", "张老板"), "一号店", null, "1");
        // Stores the flag the launcher reads, so this launch opens the login screen instead of the
        // guide.
        PreferenceHelper.getInstance().putBoolean("app_first_launch", true);
        LoginActivity login = (LoginActivity) launchAndWait();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        app.settle();
        assertTrue(AppHarness.next() instanceof MainActivity);
        // Saves the token from the login so it can be compared with the one the relaunch fetches.
        String token = BaseApplication.getInstance().getLoginData().token_data.token;

        assertTrue(launchAndWait() instanceof MainActivity);
        // The refresh runs after the main screen opens, so the harness settles again before the
        // token is read.
        app.settle();
        String refreshed = BaseApplication.getInstance().getLoginData().token_data.token;
        // The token must change while the account stays the same, which the mobile check below
        // confirms.
        assertNotEquals(token, refreshed);
        assertEquals("13800000001", BaseApplication.getInstance().getLoginData().mobile);
    }
}
