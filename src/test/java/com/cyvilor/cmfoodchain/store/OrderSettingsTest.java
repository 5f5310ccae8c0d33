/*
 * Robolectric tests for the order settings screen. One switches the shop model and checks the
 * server, the screen, the session's login data and, after a fresh login, the page shown on the
 * orders tab. The other saves a cover charge per table, checks that a missing price is refused,
 * and reopens the fee screen to see the saved values read back. Each test logs in through
 * `orderSettings`, which opens the screen from the store tab.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.fragment.PostCheckoutModelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order settings (store tab, 店铺设置 → 订单设置): the shop's model, which decides the orders
 * tab's page, and the cover charge (餐位费), whose price is asked for while it is charged.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSettingsTest {

    private AppHarness app;
    private String suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13813000021", "pw1321", "单老板"), "单记", null, "1");
    }

    private AppCompatActivity orderSettings() {
        return (AppCompatActivity) app.storeItem(app.merchantLogsIn("13813000021", "pw1321"), "店铺设置", "订单设置");
    }

    /**
     * Reads a `TextView`'s text by id. The cast throws if the id belongs to another kind of view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void switchingToPayAfterTheMealMakesTheOrdersTabTheTableGrid() {
        AppCompatActivity settings = orderSettings();
        assertEquals("餐前支付", text(settings, R.id.shop_model_tv));
        settings.findViewById(R.id.shop_model_rl).performClick();
        // `TablesTest.dialog` finds the shown dialog by its class.
        DialogFragment dialog = TablesTest.dialog(settings, com.cyvilor.cmfoodchain.store.dialog.SwitchShopModelDialog.class);
        dialog.getView().findViewById(R.id.ll_pay_after).performClick();
        app.settle();
        // The switch reaches three places: the server, the label on this screen and the session's
        // login data.
        assertEquals("2", app.api.shopModel(suid));
        assertEquals("餐后支付", text(settings, R.id.shop_model_tv));
        assertEquals("2", BaseApplication.getInstance().getLoginData().model);

        // A fresh login, so the orders tab is built again from the new model.
        MainActivity main = app.merchantLogsIn("13813000021", "pw1321");
        Fragment orders = app.tab(main, 1);
        boolean grid = false;
        // True if any visible child page of the orders tab is the table grid.
        for (Fragment page : orders.getChildFragmentManager().getFragments()) grid |= page instanceof PostCheckoutModelFragment && page.isVisible();
        assertTrue(grid);
    }

    @Test
    public void theCoverChargeIsSavedByTableAndReadBackButNotWithoutAPrice() {
        AppCompatActivity settings = orderSettings();
        settings.findViewById(R.id.rl_meal_fee).performClick();
        app.settle();
        Activity fee = AppHarness.next();
        Switch charged = fee.findViewById(R.id.switch_meal_fee);
        // A new shop starts with no cover charge.
        assertEquals(false, charged.isChecked());
        charged.setChecked(true);
        fee.findViewById(R.id.save_tv).performClick();
        // Switching the charge on without a price is refused before any request.
        assertEquals("请输入餐位费单位价格", ShadowToast.getTextOfLatestToast());

        fee.findViewById(R.id.tv_chose_meal_fee_unit).performClick();
        // The popup's item chooses a price per table, shown as "/桌" when the screen is reopened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_desk).performClick();
        ((EditText) fee.findViewById(R.id.edit_unit_price)).setText("5");
        fee.findViewById(R.id.save_tv).performClick();
        app.settle();
        // The typed "5" reaches the server as "5.00".
        assertEquals("1/1/5.00", app.api.coverCharge(suid));
        // A successful save closes the fee screen.
        assertTrue(fee.isFinishing());

        // Reopening the fee screen loads the saved values from the server.
        settings.findViewById(R.id.rl_meal_fee).performClick();
        app.settle();
        fee = AppHarness.next();
        assertTrue(((Switch) fee.findViewById(R.id.switch_meal_fee)).isChecked());
        assertEquals("/桌", text(fee, R.id.tv_chose_meal_fee_unit));
        assertEquals("5.00", text(fee, R.id.edit_unit_price));
    }
}
