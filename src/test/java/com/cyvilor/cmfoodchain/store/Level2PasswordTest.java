/*
 * Robolectric tests for the shop's level-2 password. They drive the shop-security screens against
 * the `app.api` backend held by `AppHarness`, then check the stored password with
 * `app.api.level2Pass` and try a fresh login. `setUp` gives each test a new harness and merchant.
 * `logIn` fills in the login screen and, when the login routes to the level-2 verification screen,
 * enters the given password there. `openSafety` chains that login with the store tab's two menu
 * taps, so each test starts from the 店铺安全 screen of a logged-in merchant.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.store.activity.ModifyLevel2Activity;
import com.cyvilor.cmfoodchain.store.activity.OpenLevel2VerificationActivity;
import com.cyvilor.cmfoodchain.store.activity.ResetLevel2Activity;
import com.cyvilor.cmfoodchain.store.activity.StartResetLevel2Activity;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shop's level-2 password from the store tab's 店铺设置 → 店铺安全: set when the shop has none,
 * changed with the old one and an SMS code, or reset by the owner's bank account and an SMS
 * code; the login then asks for the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class Level2PasswordTest {

    /**
     * Static, so it survives across the tests of the class. `setUp` reads it and then increments
     * it, giving each test its own phone number: the first gets "13563000000" and the next
     * "13563000001". The shop names read it after the increment, so the first test's shop ends in
     * 1.
     */
    private static int shops;
    private AppHarness app;
    private String merchant, uid, suid;

    @Before
    public void setUp() {
        // A fresh harness per test, so no server data carries over from an earlier test.
        app = new AppHarness();
        merchant = "1356300000" + shops++;
        uid = app.api.addMerchant(merchant, "pw563", "吴老板");
    }

    /** The merchant logs in, typing the shop's level-2 password when the login asks for one; returns the main screen or null. */
    private MainActivity logIn(String level2) {
        // Written again before every build of the login screen, because one test can call `logIn`
        // several times.
        PreferenceHelper.getInstance().putBoolean("app_first_launch", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_num_et, merchant);
        type(login, R.id.password_et, "pw563");
        // `tapAndOpen` returns the activity the tap started: either the main screen or the level-2
        // verification screen.
        Activity next = app.tapAndOpen(login.findViewById(R.id.login_btn));
        // The password is entered only when the login asks for it, so a shop without one logs in
        // with any argument, including null.
        if (next instanceof VerificationLevel2PasswordActivity) {
            app.enterLevel2(next, level2);
            // After a wrong password the tests expect no main screen here, so this call yields
            // null and `logIn` returns null. Any other activity would make the cast below throw
            // `ClassCastException`.
            next = AppHarness.next();
            // Runs the pending work, so the main screen has loaded its login data before it is
            // returned.
            app.settle();
        }
        return (MainActivity) next;
    }

    private OpenLevel2VerificationActivity openSafety(String level2) {
        // `storeItem` taps 店铺设置 and then 店铺安全 on the store tab and returns the screen that opens.
        return (OpenLevel2VerificationActivity) app.storeItem(logIn(level2), "店铺设置", "店铺安全");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the digits on the screen's own keypad, which a tap on the password field opens (and a second tap closes). */
    private void keyIn(OpenLevel2VerificationActivity screen, String digits) {
        // The first tap opens the keypad dialog. The test's later tap on the same field closes it
        // again.
        screen.findViewById(R.id.open_level2_et).performClick();
        // Without this, the keypad `DialogFragment` would not be added yet and the search below
        // would find no view.
        screen.getSupportFragmentManager().executePendingTransactions();
        View pad = null;
        // If several dialog fragments are present, the last one in the list is the one typed into.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) pad = f.getView();
        assertTrue("the keypad is open", pad != null);
        for (char digit : digits.toCharArray()) {
            // Key ids are found by name, e.g. digit '2' gives "key_2_tv". An unknown name gives id
            // 0, `findViewById` returns null and the click throws `NullPointerException`.
            pad.findViewById(screen.getResources().getIdentifier("key_" + digit + "_tv", "id", screen.getPackageName())).performClick();
        }
    }

    @Test
    public void aShopWithoutOneGetsItsLevel2PasswordAndTheLoginAsksForIt() {
        // A null password, so the login asks for none and `openSafety(null)` gets through.
        suid = app.api.addShop(uid, "吴记" + shops, null, "1");
        OpenLevel2VerificationActivity safety = openSafety(null);
        // For a shop without a password the section for the existing password stays hidden.
        assertEquals(View.GONE, safety.findViewById(R.id.make_level2_ll).getVisibility());
        // Only three digits at first: confirming "246" gives the format toast. The later "802" is
        // appended to them, so the saved password is "246802".
        keyIn(safety, "246");
        safety.findViewById(R.id.open_level2_et).performClick();
        app.settle();
        safety.findViewById(R.id.confirm_btn).performClick();
        assertEquals("二级密码为空或格式不正确", ShadowToast.getTextOfLatestToast());
        keyIn(safety, "802");
        safety.findViewById(R.id.confirm_btn).performClick();
        app.settle();
        assertTrue(safety.isFinishing());
        assertEquals("246802", app.api.level2Pass(suid));
        // The logged-in session's `level2_pass` flag turns to 1 once a password exists.
        assertEquals(1, BaseApplication.getInstance().getLoginData().level2_pass);

        // A wrong password ends the login with no main screen and the error toast.
        assertNull(logIn("135791"));
        assertEquals("二级密码错误", ShadowToast.getTextOfLatestToast());
        // Compares the session's shop id only when the login succeeded, so a failed login shows up
        // as a mismatch against null.
        assertEquals(suid, logIn("246802") == null ? null : BaseApplication.getInstance().getLoginData().suid);
    }

    @Test
    public void theLevel2PasswordIsChangedWithTheOldOneAndTheSmsCode() {
        suid = app.api.addShop(uid, "吴记" + shops, "111111", "1");
        // The old password "111111" is needed twice: once to pass the login, and again on the
        // change form.
        ModifyLevel2Activity modify = (ModifyLevel2Activity) app.tapAndOpen(openSafety("111111").findViewById(R.id.modify_level2_ll));
        modify.findViewById(R.id.send_code_tv).performClick();
        app.settle();
        type(modify, R.id.new_level2_et, "222222");
        type(modify, R.id.confirm_level2_et, "222222");
        // `lastCode` reads the SMS code the server recorded for the tap on `send_code_tv` above.
        type(modify, R.id.code_et, app.api.lastCode(merchant));
        modify.findViewById(R.id.confirm_btn).performClick();
        // The empty old-password field is refused before any request, which is why no `settle` is
        // needed here.
        assertEquals("请输入原来的二级密码", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.old_level2_et, "999999");
        modify.findViewById(R.id.confirm_btn).performClick();
        app.settle();
        // A wrong old password is refused only after the server round trip.
        assertEquals("原二级密码错误", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.old_level2_et, "111111");
        modify.findViewById(R.id.confirm_btn).performClick();
        app.settle();
        assertTrue(modify.isFinishing());
        assertEquals("222222", app.api.level2Pass(suid));

        // After the change, the old password no longer gets past the login.
        assertNull(logIn("111111"));
        assertTrue(logIn("222222") != null);
    }

    @Test
    public void theOwnerResetsAForgottenPasswordWithTheBankAccountAndTheSmsCode() {
        suid = app.api.addShop(uid, "吴记" + shops, "333333", "1");
        // The owner's bank account on the server, which the reset form must match.
        app.api.setBankAccount(uid, "吴大", "建设银行", "6222000011112222");
        ResetLevel2Activity reset = (ResetLevel2Activity) app.tapAndOpen(openSafety("333333").findViewById(R.id.reset_level2_ll));
        reset.findViewById(R.id.next_btn).performClick();
        // With every field empty, the name is the first check to fail.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.name_et, "吴大");
        type(reset, R.id.bank_name_et, "建设银行");
        // Differs from the stored card number in the last four digits, so the server rejects the
        // form.
        type(reset, R.id.bank_num_et, "6222000011110000");
        type(reset, R.id.phone_num_et, merchant);
        reset.findViewById(R.id.send_code_tv).performClick();
        app.settle();
        type(reset, R.id.code_et, app.api.lastCode(merchant));
        // The rejected form opens no next screen. Instead its error line reports the retries left
        // that day, 2 after this first failure.
        assertNull(app.tapAndOpen(reset.findViewById(R.id.next_btn)));
        assertEquals("信息错误，当天可重试次数还剩 2 次", ((TextView) reset.findViewById(R.id.error_temp_tv)).getText().toString());

        type(reset, R.id.bank_num_et, "6222000011112222");
        StartResetLevel2Activity next = (StartResetLevel2Activity) app.tapAndOpen(reset.findViewById(R.id.next_btn));
        type(next, R.id.level2_et, "444444");
        // A confirmation that differs in its last digit is refused with the mismatch toast.
        type(next, R.id.confirm_level2_et, "444445");
        next.findViewById(R.id.finish_btn).performClick();
        app.settle();
        assertEquals("两次输入的二级密码不一致", ShadowToast.getTextOfLatestToast());
        type(next, R.id.confirm_level2_et, "444444");
        next.findViewById(R.id.finish_btn).performClick();
        app.settle();
        assertTrue(next.isFinishing());
        assertEquals("444444", app.api.level2Pass(suid));
        assertTrue(logIn("444444") != null);
    }

    @Test
    public void theLevel2PasswordIsClosedWithItselfAndTheLoginNoLongerAsks() {
        suid = app.api.addShop(uid, "吴记" + shops, "555555", "1");
        VerificationLevel2PasswordActivity close = (VerificationLevel2PasswordActivity) app.tapAndOpen(
                openSafety("555555").findViewById(R.id.close_level2_ll));
        // Entering the current password on the verification screen removes it. `level2Pass` then
        // reads null and the login no longer asks, so `logIn(null)` succeeds.
        app.enterLevel2(close, "555555");
        assertNull(app.api.level2Pass(suid));
        assertTrue(logIn(null) != null);
    }
}
