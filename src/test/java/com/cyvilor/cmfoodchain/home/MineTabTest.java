/*
 * Checks the mine tab (tab 3) and the screens it opens, for a merchant with two shops and a staff
 * member employed at the first. Taps go through app.tapAndOpen, which returns the next activity
 * started. After each change the test reads the login state held by BaseApplication, the stored
 * login_data preference, or the server through app.api. The staff shop picker, the shop list and
 * the level-2 password screen each lead to a new MainActivity, and assertOneMainScreen checks that
 * it replaces the old stack.
 */
package com.cyvilor.cmfoodchain.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.login.activity.StaffChoiceShopLoginActivity;
import com.cyvilor.cmfoodchain.mine.activity.CashRecordActivity;
import com.cyvilor.cmfoodchain.mine.activity.CashRecordDetailActivity;
import com.cyvilor.cmfoodchain.mine.activity.StoreActivity;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab (MineFragment): who is logged in where, the service line, staff switching and
 * leaving shops, logging out, the shop list (StoreActivity) and the cash records.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private AppHarness app;
    /**
     * uid is the merchant's id; first and second are the ids of the merchant's two shops.
     */
    private String uid, first, second;

    @Before
    public void setUp() {
        app = new AppHarness();
        uid = app.api.addMerchant("13852000081", "right81", "陈老板");
        first = app.api.addShop(uid, "陈记一店", null, "1");
        second = app.api.addShop(uid, "陈记二店", null, "1");
        app.api.addStaff("13952000081", "小陈");
        // At setup the staff member is employed at the first shop only, with role "3".
        app.api.employ("13952000081", first, "3");
    }

    private MainActivity merchantLogIn() {
        return app.merchantLogsIn("13852000081", "right81");
    }

    private MainActivity staffLogIn() {
        return app.staffLogsIn("13952000081", 0);
    }

    /** Picks the shop at that place in the staff shop picker and logs into it. */
    private MainActivity chooseInPicker(Activity picker, int place) {
        ((CheckBox) picker.findViewById(R.id.shop_name_cb)).setChecked(true);
        RecyclerView shops = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_choice_rv);
        AppHarness.rows(shops).get(place).findViewById(R.id.shop_name_tv).performClick();
        picker.findViewById(R.id.login_btn).performClick();
        // Pressing login starts the main screen, which openMain picks up.
        return openMain();
    }

    private MainActivity openMain() {
        // The first settle lets the start request go out; the second lets the new MainActivity
        // finish its setup before the test reads it.
        app.settle();
        MainActivity main = (MainActivity) AppHarness.next();
        app.settle();
        return main;
    }

    /** The new main screen replaces the old one (and all above it) rather than opening on top of it. */
    private static void assertOneMainScreen(MainActivity main) {
        assertTrue((main.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** The mine tab's view, reached through the tab bar. */
    private View mineTab(MainActivity main) {
        return app.tab(main, 3).getView();
    }

    /** The list's rows as its adapter binds them. */
    private static List<View> rows(Activity screen) {
        return AppHarness.rows(((PullLoadMoreRecyclerView) screen.findViewById(R.id.recyclerview)).getRecyclerView());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theMerchantsNameAndShopAreShown() {
        View mine = mineTab(merchantLogIn());
        assertEquals("陈老板", text(mine, R.id.user_name_tv));
        assertEquals("ID:" + first, text(mine, R.id.tv_shop_id));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.show_merchant_ll).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.staff_show_ll).getVisibility());
    }

    @Test
    public void confirmingTheServiceLineDialsIt() {
        MainActivity main = merchantLogIn();
        mineTab(main).findViewById(R.id.custom_hot_line_rl).performClick();
        app.settle();
        DialogFragment dialog = null;
        // CommonDialog is a DialogFragment added to the main screen's fragment manager, so it is
        // found there rather than as a platform dialog.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CommonDialog) dialog = (DialogFragment) f;
        assertEquals("400-555-0199", text(dialog.getView(), R.id.message_tv));
        dialog.getView().findViewById(R.id.positive_tv).performClick();
        // Confirming does not dial; it starts an ACTION_DIAL intent, which AppHarness.started
        // returns.
        Intent dial = AppHarness.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0199", dial.getDataString());
    }

    @Test
    public void staffWithOneShopCannotSwitchAndWithTwoPickTheOther() {
        View mine = mineTab(staffLogIn());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.staff_show_ll).getVisibility());
        mine.findViewById(R.id.switch_shop_rl).performClick();
        app.settle();
        assertEquals("当前员工只有一个门店,无法切换", ShadowToast.getTextOfLatestToast());

        // The second employment is added after login; the next tap on switch shop opens the picker
        // instead of the toast.
        app.api.employ("13952000081", second, "3");
        Activity picker = app.tapAndOpen(mine.findViewById(R.id.switch_shop_rl));
        assertEquals("login", picker.getIntent().getStringExtra("action"));
        // Place 1 in the picker is expected to be the second shop, as the suid asserted next
        // confirms.
        assertOneMainScreen(chooseInPicker(picker, 1));
        assertEquals(second, BaseApplication.getInstance().getLoginData().suid);
    }

    @Test
    public void staffLeavingAShopAreOfferedTheShopsLeft() {
        app.api.employ("13952000081", second, "3");
        MainActivity main = staffLogIn();
        StaffChoiceShopLoginActivity picker = (StaffChoiceShopLoginActivity) app.tapAndOpen(mineTab(main).findViewById(R.id.exit_shop_rl));
        // Leaving removes the staff member's role at the first shop on the server, and the old
        // main screen finishes.
        assertNull(app.api.roleOf("13952000081", first));
        assertEquals("loginOut", picker.getIntent().getStringExtra("action"));
        assertTrue(main.isFinishing());
        // The login data left in memory lists only the shop the staff member still works at.
        assertEquals(1, BaseApplication.getInstance().getLoginData().shop_list.size());
    }

    @Test
    public void leavingTheLastShopLogsOut() {
        // With a single shop, leaving it goes straight to the login screen, and the stored login
        // data is cleared to an empty string.
        Activity next = app.tapAndOpen(mineTab(staffLogIn()).findViewById(R.id.exit_shop_rl));
        assertTrue(next instanceof LoginActivity);
        assertNull(app.api.roleOf("13952000081", first));
        assertEquals("", PreferenceHelper.getInstance().getStringOrEmpty("login_data"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLoginScreen() throws IOException {
        MainActivity main = merchantLogIn();
        String token = BaseApplication.getInstance().getLoginData().token_data.token;
        assertTrue(app.tapAndOpen(mineTab(main).findViewById(R.id.login_out_tv)) instanceof LoginActivity);
        assertEquals("", PreferenceHelper.getInstance().getStringOrEmpty("login_data"));
        // The token from before logout is sent straight to the server's refreshtoken endpoint; the
        // test expects the answer to carry code 888 for it.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(app.api.url() + "/cater/refreshtoken")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"token\":\"" + token + "\"}")).build())
                .execute().body().string();
        assertTrue(answer, answer.contains("\"code\":888"));
    }

    @Test
    public void theShopListMarksTheCurrentShopAndATapSwitchesToAnother() {
        // Gives the second shop an address, so its row can be checked for the address field.
        app.api.setShopInfo(second, "人民路2号", "川菜");
        StoreActivity stores = (StoreActivity) app.tapAndOpen(mineTab(merchantLogIn()).findViewById(R.id.store_rl));
        List<View> rows = rows(stores);
        assertEquals(2, rows.size());
        // The shop logged into is listed first with the 当前门店 label; the other row hides that label
        // entirely.
        assertEquals("当前门店", text(rows.get(0), R.id.audit_state_tv));
        assertEquals("陈记二店", text(rows.get(1), R.id.store_name_tv));
        assertEquals("人民路2号", text(rows.get(1), R.id.address_tv));
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.audit_state_tv).getVisibility());

        // Tapping a shop without a level-2 password switches to it at once; the list screen
        // finishes and a new main screen replaces the old one.
        assertOneMainScreen((MainActivity) app.tapAndOpen(rows.get(1)));
        assertEquals(second, BaseApplication.getInstance().getLoginData().suid);
        assertTrue(stores.isFinishing());
    }

    @Test
    public void aListedShopWithALevel2PasswordAsksForItFirst() {
        // The third shop has a level-2 password, so tapping its row opens the password screen
        // first.
        String guarded = app.api.addShop(uid, "陈记三店", "135246", "1");
        StoreActivity stores = (StoreActivity) app.tapAndOpen(mineTab(merchantLogIn()).findViewById(R.id.store_rl));
        VerificationLevel2PasswordActivity level2 = (VerificationLevel2PasswordActivity) app.tapAndOpen(rows(stores).get(2));
        assertEquals("陈记三店", text(level2.getWindow().getDecorView(), R.id.shop_name_tv));
        // Until the password is accepted, the login data stays on the first shop.
        assertEquals(first, BaseApplication.getInstance().getLoginData().suid);
        app.enterLevel2(level2, "135246");
        assertTrue(AppHarness.next() instanceof MainActivity);
        assertEquals(guarded, BaseApplication.getInstance().getLoginData().suid);
    }

    @Test
    public void cashRecordsListTheWithdrawalsAndOpenTheirDetails() {
        long day = 1735700000L; // 2025-01-01
        app.api.addCashLog(uid, "100", "微信", "2", day, "工商银行", "6222021234567890");
        // Stamped a minute after the first record, so the list is expected to show it first. Its
        // status "-1" reads as a failed withdrawal and "2" as a successful one, and the amount
        // 50.5 is shown with two decimals.
        app.api.addCashLog(uid, "50.5", "支付宝", "-1", day + 60, "建设银行", "6217001234560000");
        CashRecordActivity records = (CashRecordActivity) app.tapAndOpen(mineTab(merchantLogIn()).findViewById(R.id.with_draw_rl));
        List<View> rows = rows(records);
        assertEquals(2, rows.size());
        assertEquals("支付宝提现失败", text(rows.get(0), R.id.tv_cash_name));
        assertEquals("50.50", text(rows.get(0), R.id.tv_cash_money));
        assertEquals("微信提现成功", text(rows.get(1), R.id.tv_cash_name));

        CashRecordDetailActivity detail = (CashRecordDetailActivity) app.tapAndOpen(rows.get(1));
        View screen = detail.getWindow().getDecorView();
        assertEquals("100.00", text(screen, R.id.tv_cash_money));
        assertEquals("提现成功", text(screen, R.id.tv_cash_status));
        // The detail screen groups the card number and shows only its last four digits, with the
        // middle groups masked.
        assertEquals("6222  ****  ****  7890", text(screen, R.id.tv_cash_bank_num));
    }
}
