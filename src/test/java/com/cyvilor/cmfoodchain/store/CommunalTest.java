/*
 * Walks the rows of the 通用 settings hub for one logged-in merchant, checking which activity each
 * row starts through AppHarness.started. The Wi-Fi and print rows are read straight after the
 * click. The sales-authorisation and bluetooth rows are read only after a settle. The bluetooth
 * row's outcome depends on the server's print flag. The finally block turns that flag back on so
 * the closed state cannot reach later tests even if an assertion fails.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.activity.BluetoothListActivity;
import com.cyvilor.cmfoodchain.store.activity.SalesAuthCodeActivity;
import com.cyvilor.cmfoodchain.store.activity.WifiSettingActivity;
import com.cyvilor.cmfoodchain.store.activity.print.PrintSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The 通用 hub (store tab, 店铺设置 → 通用): each row opens its screen; the bluetooth printers only
 * while the service is open (getbluetoothprintstatus).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunalTest {

    /**
     * Built with the test instance; JUnit makes a new instance for each test method.
     */
    private final AppHarness app = new AppHarness();

    private static String opened(Activity hub, int row) {
        hub.findViewById(row).performClick();
        // Reads the started intent straight after the click without settling, so it suits only
        // rows that start their screen at once.
        return AppHarness.started().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreenAndTheBluetoothPrintersOnlyWhileTheServiceIsOpen() {
        app.api.addShop(app.api.addMerchant("13813000031", "pw1331", "通老板"), "通记", null, "1");
        Activity hub = app.storeItem(app.merchantLogsIn("13813000031", "pw1331"), "店铺设置", "通用");
        assertEquals(WifiSettingActivity.class.getName(), opened(hub, R.id.wifi_rl));
        assertEquals(PrintSettingActivity.class.getName(), opened(hub, R.id.print_rl));
        hub.findViewById(R.id.salesaman_rl).performClick();
        app.settle();
        assertEquals(SalesAuthCodeActivity.class.getName(), AppHarness.started().getComponent().getClassName());
        hub.findViewById(R.id.bluetooth_rl).performClick();
        app.settle();
        assertEquals(BluetoothListActivity.class.getName(), AppHarness.started().getComponent().getClassName());

        // With bluetooth printing closed on the server, the same row must start nothing.
        app.api.setBluetoothPrintOpen(false);
        try {
            hub.findViewById(R.id.bluetooth_rl).performClick();
            app.settle();
            // A null started() together with the maintenance toast shows the row refused to open.
            assertNull(AppHarness.started());
            assertEquals("蓝牙打印机功能维护升级，暂停使用", ShadowToast.getTextOfLatestToast());
        } finally {
            app.api.setBluetoothPrintOpen(true);
        }
    }
}
