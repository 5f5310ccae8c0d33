/*
 * Walks a merchant through authorising a salesman at the shop: typing the salesman's code, ticking
 * modules, picking a duration, then extending or cancelling an authorization already held. Each
 * test checks both what the screens show and what app.api.salesmanAuth stores. openSalesman opens
 * whichever screen the app chooses from the shop's state: the code entry when no authorization is
 * held, and the existing-authorization screen when one is. For that reason, each test casts its
 * result according to the state it has set up. Expiry times are compared in seconds against the
 * clock, with a minute of slack.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.activity.AuthSuccessActivity;
import com.cyvilor.cmfoodchain.store.activity.AuthorizationModelActivity;
import com.cyvilor.cmfoodchain.store.activity.AuthorizationTimeActivity;
import com.cyvilor.cmfoodchain.store.activity.CommunalActivity;
import com.cyvilor.cmfoodchain.store.activity.ExistenceAuthActivity;
import com.cyvilor.cmfoodchain.store.activity.SalesAuthCodeActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static com.cyvilor.cmfoodchain.AppHarness.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A salesman's authorization, from the store tab's 店铺设置 → 通用: the code the salesman gives,
 * the modules and the time the owner grants; an existing authorization is extended or cancelled.
 * Only the codes seeded on the stand-in pass, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesmanAuthTest {

    /**
     * Counts across the run, so each test gets its own merchant: "13562000000" with "周记1" first,
     * then "13562000001" with "周记2".
     */
    private static int shops;
    private AppHarness app;
    private String merchant, suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        merchant = "1356200000" + shops++;
        suid = app.api.addShop(app.api.addMerchant(merchant, "pw562", "周老板"), "周记" + shops, null, "1");
    }

    /** The merchant taps 业务员授权 in 店铺设置 → 通用; returns the screen it opens. */
    private Activity openSalesman() {
        CommunalActivity communal = (CommunalActivity) app.storeItem(app.merchantLogsIn(merchant, "pw562"), "店铺设置", "通用");
        // Opens whichever screen the app starts from the 业务员授权 row.
        return app.tapAndOpen(communal.findViewById(R.id.salesaman_rl));
    }

    /** Types the code into the code boxes; a full code is sent at once. */
    private Activity enterCode(SalesAuthCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.edit_auth_code)).setText(code);
        app.settle();
        // Returns the screen started by the code, if any; a refused code starts none, and the
        // tests check that as null.
        return AppHarness.next();
    }

    /** Opens the time list and picks the time of that name. */
    private void pickTime(AuthorizationTimeActivity screen, String time) {
        // The time list is hidden until this view is tapped, so the row can only be found
        // afterwards.
        screen.findViewById(R.id.cb_chose_time).performClick();
        rowWithText(screen.findViewById(R.id.recycler_view), R.id.tv_time, time).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static long now() {
        // Seconds, the unit that expires is stored in.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void theSalesmansCodeModulesAndTimeAuthoriseHimAtTheShop() {
        app.api.addSalesmanCode("562001", "王业务");
        AuthorizationModelActivity modules = (AuthorizationModelActivity) enterCode((SalesAuthCodeActivity) openSalesman(), "562001");
        // A second settle lets the salesman's name load onto the modules screen.
        app.settle();
        // A tab separates the label from the name.
        assertEquals("正在授权业务员\t王业务", text(modules, R.id.tv_salesman_name));
        ((CheckBox) modules.findViewById(R.id.cb_good_manage)).setChecked(true);
        ((CheckBox) modules.findViewById(R.id.cb_staff_manage)).setChecked(true);
        AuthorizationTimeActivity time = (AuthorizationTimeActivity) app.tapAndOpen(modules.findViewById(R.id.tv_next));
        pickTime(time, "1天");
        assertEquals("1天", text(time, R.id.cb_chose_time));
        AuthSuccessActivity success = (AuthSuccessActivity) app.tapAndOpen(time.findViewById(R.id.tv_sure));
        assertEquals("王业务", text(success, R.id.tv_salesman_name));

        ApiServer.SalesmanAuth auth = app.api.salesmanAuth(suid);
        // The two ticked boxes are stored as modules "4" and "8", in that order.
        assertEquals(Arrays.asList("4", "8"), auth.modules);
        // The 1天 choice sets the expiry to 86,400 s from now, within 60 s.
        assertTrue(Math.abs(auth.expires - (now() + 24 * 3600)) < 60);
        success.findViewById(R.id.tv_complete).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void aWrongOrSpentCodeIsRefusedAndAModuleMustBeChosen() {
        app.api.addSalesmanCode("562002", "李业务");
        SalesAuthCodeActivity codes = (SalesAuthCodeActivity) openSalesman();
        // An unknown code opens no screen and shows a toast.
        assertNull(enterCode(codes, "562999"));
        assertEquals("授权码错误", ShadowToast.getTextOfLatestToast());

        AuthorizationModelActivity modules = (AuthorizationModelActivity) enterCode(codes, "562002");
        app.settle();
        modules.findViewById(R.id.tv_next).performClick();
        // With no module ticked, the next step is refused.
        assertEquals("至少选择一个模块", ShadowToast.getTextOfLatestToast());
        ((CheckBox) modules.findViewById(R.id.cb_desk_manage)).setChecked(true);
        AuthorizationTimeActivity time = (AuthorizationTimeActivity) app.tapAndOpen(modules.findViewById(R.id.tv_next));
        // Confirmed without picking a time, so the screen's default applies; the expiry text in
        // the next test expects one hour.
        app.tapAndOpen(time.findViewById(R.id.tv_sure));
        app.api.salesmanAuth(suid).expires = now() - 1; // the hour has passed

        // With the authorization expired, the code screen opens again, and the same code is now
        // refused as already used.
        assertNull(enterCode((SalesAuthCodeActivity) openSalesman(), "562002"));
        assertEquals("授权码已使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExistingAuthorizationIsExtendedThenCancelled() {
        app.api.addSalesmanCode("562003", "赵业务");
        AuthorizationModelActivity modules = (AuthorizationModelActivity) enterCode((SalesAuthCodeActivity) openSalesman(), "562003");
        app.settle();
        ((CheckBox) modules.findViewById(R.id.cb_role_manage)).setChecked(true);
        // The inner tap goes on to the time screen, and the outer tap confirms it with the default
        // time.
        app.tapAndOpen(app.tapAndOpen(modules.findViewById(R.id.tv_next)).findViewById(R.id.tv_sure));

        ExistenceAuthActivity existing = (ExistenceAuthActivity) openSalesman();
        assertEquals("赵业务", text(existing, R.id.tv_salesman_name));
        // The default expiry, one hour from now, formatted the way the screen writes dates.
        String expiry = new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date((now() + 3600) * 1000));
        // Non-breaking spaces are turned into ordinary spaces before matching, and \s+ matches the
        // break between the two lines of text.
        assertTrue(text(existing, R.id.tv_auth_info).replace('\u00a0', ' ').matches("您已经授权  赵业务  协助您的店铺\\s+授权到期时间  " + expiry + ".*"));
        AuthorizationTimeActivity time = (AuthorizationTimeActivity) app.tapAndOpen(existing.findViewById(R.id.tv_empowerment));
        pickTime(time, "2天");
        time.findViewById(R.id.tv_sure).performClick();
        app.settle();
        assertTrue(time.isFinishing());
        // 2天 moves the expiry to 172,800 s from now.
        assertTrue(Math.abs(app.api.salesmanAuth(suid).expires - (now() + 2 * 24 * 3600)) < 60);

        existing = (ExistenceAuthActivity) openSalesman();
        existing.findViewById(R.id.tv_rescission_authorization).performClick();
        app.settle();
        assertEquals("已解除授权", ShadowToast.getTextOfLatestToast());
        // Cancelling removes the record entirely, rather than expiring it.
        assertNull(app.api.salesmanAuth(suid));
        // With nothing held, the entry opens the code screen again.
        assertTrue(openSalesman() instanceof SalesAuthCodeActivity);
    }
}
