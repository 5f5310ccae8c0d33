/*
 * Covers what happens to a logged-in session when the server answers with its status codes, plus
 * logging out from the shop-closed screen. setUp seeds one merchant and shop, marks the guide as
 * seen, logs in through the real login screen and settles twice, so each test begins on the main
 * screen with a stored session. Each test then changes the server's state and relaunches through
 * the harness. The checks look at the screen that opens next, the login data in BaseApplication,
 * and the stored login preference.
 */
package com.cyvilor.cmfoodchain.login;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.ShopDisablesActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What the server's codes do to a logged-in session (888 logs out, 666 shows the shop-closed
 * screen), and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private AppHarness app;
    /**
     * The seeded shop's id, which the closure tests use to close that shop on the server.
     */
    private String suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13800000021", "right21", "孙老板"), "孙记", null, "1");
        PreferenceHelper.getInstance().putBoolean("app_first_launch", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText("13800000021");
        ((EditText) login.findViewById(R.id.password_et)).setText("right21");
        login.findViewById(R.id.login_btn).performClick();
        app.settle();
        assertTrue(AppHarness.next() instanceof MainActivity);
        // The second settle lets the requests the main screen starts after opening finish, so they
        // don't mix with a test's relaunch.
        app.settle();
    }

    /**
     * Waits two seconds so the splash can route, like LaunchTest's launcher helper, but without
     * checking the splash itself.
     */
    private Activity relaunch() {
        app.launch();
        app.settle(Duration.ofSeconds(2));
        return AppHarness.next();
    }

    @Test
    public void anExpiredTokenLogsTheUserOutToTheLoginScreen() {
        // The stub server now rejects this account's tokens, so the token refresh at the next
        // launch fails.
        app.api.expireTokensOf("13800000021");
        app.launch();
        app.settle();
        assertTrue(AppHarness.next() instanceof LoginActivity);
        assertFalse(BaseApplication.getInstance().getLoginData().selector);
        // Logging out clears both the in-memory selection and the saved login string.
        assertEquals("", PreferenceHelper.getInstance().getStringOrEmpty("login_data"));
    }

    @Test
    public void aClosedShopOpensTheClosedScreenWithReasonAndEndTimeAndLogoutClearsTheLogin() {
        long end = 1893456000L;
        // Closes the shop with a reason and an end time in epoch seconds; the meaning of the
        // second argument is left to the stub server.
        app.api.closeShop(suid, 2, "违规经营", end);
        app.launch();
        app.settle();
        ShopDisablesActivity closed = (ShopDisablesActivity) AppHarness.next();
        // The closure details arrive after the screen opens, so the harness settles again before
        // the text views are read.
        app.settle();
        assertTrue(((TextView) closed.findViewById(R.id.tv_temporary_reason)).getText().toString().contains("违规经营"));
        assertTrue(((TextView) closed.findViewById(R.id.tv_temporary_time)).getText().toString()
                .contains(AppUtils.formatDateTime(end * 1000L)));

        closed.findViewById(R.id.tv_logout).performClick();
        assertTrue(AppHarness.next() instanceof LoginActivity);
        // After logging out, a fresh launch also lands on login, and the stored token data is
        // gone.
        assertTrue(relaunch() instanceof LoginActivity);
        assertNull(BaseApplication.getInstance().getLoginData().token_data);
    }

    @Test
    public void theClosedScreenClosesItsLoadingDialogAlsoWhenTheClosureInfoComesWithoutABody() {
        app.api.closeShop(suid, 2, "违规经营", 1893456000L);
        // Makes the server answer the closure-info request with no body; the screen must still
        // remove its loading dialog.
        app.api.answerEmpty(suid, "getclosureinfo");
        app.launch();
        app.settle();
        ShopDisablesActivity closed = (ShopDisablesActivity) AppHarness.next();
        app.settle();
        assertNull("the loading dialog still covers the closed screen",
                closed.getSupportFragmentManager().findFragmentByTag(AppConstants.LOADING_DIALOG_TAG));
    }
}
