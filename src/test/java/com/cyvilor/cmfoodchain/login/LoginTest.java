/*
 * Drives the login screens through real view clicks, with AppHarness standing in for the server
 * and recording the screens each step starts. Each test seeds the server with a merchant, a shop
 * or a staff member, then types into fields and submits. submit clicks the login button, settles
 * pending work, and returns the next started screen, which is null when the login was refused.
 * Checks then read the toast, the login data held by BaseApplication, and the server's own
 * records, such as the level-2 password and the uploaded push token. The last test passes a result
 * between two activities by hand instead of using the harness.
 */
package com.cyvilor.cmfoodchain.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginQuestionActivity;
import com.cyvilor.cmfoodchain.login.activity.StaffChoiceShopLoginActivity;
import com.cyvilor.cmfoodchain.login.activity.StaffLoginActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in: merchants by password or SMS code, the level-2 password, staff choosing a shop, and
 * the login help that leads back to the code login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    /**
     * Sets the field's text directly, without key events, so text watchers see a single change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Settling lets the login request and its reply finish before the started screen is read;
     * without it, next() would still be empty.
     */
    private Activity submit(Activity activity) {
        activity.findViewById(R.id.login_btn).performClick();
        app.settle();
        return AppHarness.next();
    }

    /**
     * Builds the login screen without the splash, so no launch delay has to pass.
     */
    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void merchantLogsInByPasswordAndAWrongOneShowsTheServersMessage() {
        app.api.addShop(app.api.addMerchant("13800000011", "right1", "王老板"), "王记", null, "1");
        LoginActivity login = loginScreen();
        type(login, R.id.phone_num_et, "13800000011");
        type(login, R.id.password_et, "wrong1");
        // A null next screen means the wrong password started nothing, and the toast then shows
        // the server's message unchanged.
        assertNull(submit(login));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The screen must stay open so the user can try again in the same activity, as the next
        // lines do.
        assertFalse(login.isFinishing());

        type(login, R.id.password_et, "right1");
        assertTrue(submit(login) instanceof MainActivity);
        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        // A merchant whose shop has no level-2 password is selector-ready right away; compare the
        // level-2 test, where selector stays false until the password is entered.
        assertTrue(data.merchant && data.selector);
        assertEquals("王记", data.shop_name);
        // The push token is uploaded only after the main screen starts, so the harness settles
        // once more before asking the server.
        app.settle();
        assertNotNull("the push token is uploaded from the main screen", app.api.deviceToken("13800000011"));
    }

    @Test
    public void merchantLogsInWithTheSmsCodeTheServerSent() {
        app.api.addShop(app.api.addMerchant("13800000012", "right2", "李老板"), "李记", null, "1");
        LoginActivity login = loginScreen();
        // Switches the screen to code login, so the password field takes the SMS code below.
        login.findViewById(R.id.message_login_tv).performClick();
        type(login, R.id.phone_num_et, "13800000012");
        login.findViewById(R.id.send_code_tv).performClick();
        app.settle();
        // After the send, the send button stays unclickable while its countdown runs, and a second
        // tap in that time does nothing.
        assertFalse(login.findViewById(R.id.send_code_tv).isClickable());
        // Reads back the code the stub server issued for this number, so the test never hard-codes
        // a code.
        type(login, R.id.password_et, app.api.lastCode("13800000012"));
        assertTrue(submit(login) instanceof MainActivity);
    }

    @Test
    public void shopWithLevel2PasswordRefusesAWrongOneAndOpensMainOnTheRightOne() {
        // The third argument gives the shop a level-2 password, and that makes the login open the
        // verification screen instead of the main one.
        String suid = app.api.addShop(app.api.addMerchant("13800000013", "right3", "赵老板"), "赵记", "135790", "1");
        LoginActivity login = loginScreen();
        type(login, R.id.phone_num_et, "13800000013");
        type(login, R.id.password_et, "right3");
        VerificationLevel2PasswordActivity level2 = (VerificationLevel2PasswordActivity) submit(login);
        // Until the level-2 password is accepted, the login data is not marked as selected.
        assertFalse(BaseApplication.getInstance().getLoginData().selector);
        assertEquals("赵记", ((TextView) level2.findViewById(R.id.shop_name_tv)).getText().toString());

        app.enterLevel2(level2, "111111");
        assertEquals("二级密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected password clears the input, and the null next screen shows that nothing else
        // was opened.
        assertEquals("", ((TextView) level2.findViewById(R.id.level2_et)).getText().toString());
        assertNull(AppHarness.next());

        app.enterLevel2(level2, "135790");
        assertTrue(AppHarness.next() instanceof MainActivity);
        assertTrue(BaseApplication.getInstance().getLoginData().selector);
        // The server still holds the shop's password unchanged after it was checked.
        assertEquals("135790", app.api.level2Pass(suid));
    }

    @Test
    public void staffLogInByCodeChooseAShopAndReachTheMainScreen() {
        String suid = app.api.addShop(app.api.addMerchant("13800000014", "right4", "钱老板"), "钱记", null, "2");
        app.api.addStaff("13900000014", "小周");
        // Employs the staff member at the seeded shop; the role argument is passed as given.
        app.api.employ("13900000014", suid, "3");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.staff_login_tv).performClick();
        StaffLoginActivity staff = (StaffLoginActivity) AppHarness.next();
        type(staff, R.id.phone_num_et, "13900000014");
        staff.findViewById(R.id.send_code_tv).performClick();
        app.settle();
        type(staff, R.id.password_et, app.api.lastCode("13900000014"));
        StaffChoiceShopLoginActivity choice = (StaffChoiceShopLoginActivity) submit(staff);
        // A staff login stores the data with merchant false before any shop is chosen.
        assertFalse(BaseApplication.getInstance().getLoginData().merchant);

        // Submitting with no shop chosen is refused with a toast and opens nothing.
        assertNull(submit(choice));
        assertEquals("请选择登录门店", ShadowToast.getTextOfLatestToast());
        ((CheckBox) choice.findViewById(R.id.shop_name_cb)).setChecked(true);
        RecyclerView shops = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_choice_rv);
        // A measure and layout are needed before the popup's RecyclerView creates row views;
        // without them getChildAt(0) would return null.
        shops.measure(0, 0);
        shops.layout(0, 0, 500, 500);
        shops.getChildAt(0).findViewById(R.id.shop_name_tv).performClick();
        assertTrue(submit(choice) instanceof MainActivity);
        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        // Choosing a shop stores that shop's suid and marks the session as selected.
        assertEquals(suid, data.suid);
        assertTrue(data.selector);
    }

    @Test
    public void loginHelpLeadsBackToTheCodeLogin() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.findViewById(R.id.login_question_tv).performClick();
        // The help screen was started for a result, so the test takes that intent and builds the
        // activity itself.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        LoginQuestionActivity question = Robolectric.buildActivity(LoginQuestionActivity.class, request).setup().get();
        question.findViewById(R.id.dialog_ll).performClick();
        // Runs the main looper and then the pending fragment transactions, so the dialog exists
        // before it is read from the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        question.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) question.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.to_verification_tv).performClick();
        // Tapping the code-login option finishes the help screen with a result.
        assertTrue(question.isFinishing());

        // Hands the help screen's result back to the login screen, as the system would, which
        // switches the login screen to code login.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(question).getResultIntent());
        assertEquals(login.getString(R.string.text_login_with_verification),
                ((TextView) login.findViewById(R.id.title_login_tv)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.send_code_tv).getVisibility());
    }
}
