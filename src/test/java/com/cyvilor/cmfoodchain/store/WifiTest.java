/*
 * Takes one Wi-Fi network through its whole life on the shop's settings screens: it is created
 * from the list opened through the store tab's general settings, then reopened for editing, then
 * deleted after the confirm dialog. wifiScreen is called a second time after the create so the
 * list loads afresh, and app.api.wifis reads each network back as name/password/remark.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.store.activity.WifiSettingActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop's Wi-Fi networks (store tab, 店铺设置 → 通用 → WIFI): added, read back and edited,
 * deleted after the question; a password under 8 characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    /**
     * The harness is built at field initialisation, so each test has its own. main must be set
     * before wifiScreen is called.
     */
    private final AppHarness app = new AppHarness();
    private MainActivity main;

    private WifiSettingActivity wifiScreen() {
        Activity communal = app.storeItem(main, "店铺设置", "通用");
        communal.findViewById(R.id.wifi_rl).performClick();
        WifiSettingActivity wifi = (WifiSettingActivity) AppHarness.next();
        app.settle();
        return wifi;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aNetworkIsAddedEditedAndDeletedAndAShortPasswordIsRefused() {
        String suid = app.api.addShop(app.api.addMerchant("13813000011", "pw1311", "网老板"), "网记", null, "1");
        main = app.merchantLogsIn("13813000011", "pw1311");
        WifiSettingActivity wifi = wifiScreen();
        // On the list screen, save_tv opens the create screen rather than saving anything.
        wifi.findViewById(R.id.save_tv).performClick();
        Activity create = AppHarness.next();
        type(create, R.id.edit_wifi_name, "店内 WiFi");
        type(create, R.id.edit_wifi_psd, "1234567");
        create.findViewById(R.id.save_tv).performClick();
        // Seven characters are refused; the eight typed next are accepted.
        assertEquals("WiFi密码不能少于8位", ShadowToast.getTextOfLatestToast());
        type(create, R.id.edit_wifi_psd, "12345678");
        // The remark holds a space and an ampersand, so the check shows it is stored and read back
        // unchanged.
        type(create, R.id.edit_remark, "二楼 & 包间");
        create.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertTrue(create.isFinishing());
        assertEquals(Collections.singletonList("店内 WiFi/12345678/二楼 & 包间"), app.api.wifis(suid));

        wifi = wifiScreen();
        RecyclerView list = wifi.findViewById(R.id.recyclerView);
        AppHarness.rowWithText(list, R.id.tv_ssid, "店内 WiFi").performClick();
        Activity edit = AppHarness.next();
        // The edit screen opens prefilled with the saved remark.
        assertEquals("二楼 & 包间", ((TextView) edit.findViewById(R.id.edit_remark)).getText().toString());
        type(edit, R.id.edit_wifi_psd, "87654321");
        edit.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals(Collections.singletonList("店内 WiFi/87654321/二楼 & 包间"), app.api.wifis(suid));

        AppHarness.rows(list).get(0).findViewById(R.id.iv_delete).performClick();
        // The delete icon asks first; the network goes away only after CommonDialog's positive
        // button.
        TablesTest.dialog(wifi, CommonDialog.class).getView().findViewById(R.id.positive_tv).performClick();
        app.settle();
        assertEquals(Collections.emptyList(), app.api.wifis(suid));
        // Both the server's list and the screen's adapter end up empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
