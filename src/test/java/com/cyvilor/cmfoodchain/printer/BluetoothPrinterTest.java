/*
 * Drives the bluetooth printer screens under Robolectric, from settings to printed tickets. Each
 * test registers a fresh merchant and shop through the harness API, logs in and reaches the
 * printer settings screen through the harness's connectPrinter or the printer list. Saved settings
 * are checked on the server with bluetoothPrint(suid, MAC) and then read back on a reopened
 * screen. Printed bytes come from the harness's printed call and are decoded as GBK. The connected
 * socket sits in a static field of BaseApplication, so tearDown clears it after every test.
 */
package com.cyvilor.cmfoodchain.printer;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.store.activity.BluetoothListActivity;
import com.cyvilor.cmfoodchain.store.activity.BluetoothPrintActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bluetooth printer: the printer list shows the paired printers from the Bluetooth adapter
 * (Robolectric's Bluetooth shadows are the device), a tap connects and opens its settings
 * (auto-print, copies, position), which the server keeps per printer and the screen reads back;
 * the orders tab's print button then prints that many tickets on the printer's socket.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterTest {

    /**
     * Address of the paired printer. The same value keys the saved settings on the server and
     * appears in the name row as "XP-58(" + MAC + ")".
     */
    private static final String MAC = "66:02:1B:3C:4D:58";
    /**
     * Static counter appended to the mobile prefix, so each test in the run registers its own
     * account: the first gets 13830000950, the next 13830000951.
     */
    private static int accounts;
    private AppHarness app;
    private String mobile, suid;

    @Before
    public void setUp() {
        app = new AppHarness();
        mobile = "1383000095" + accounts++;
        suid = app.api.addShop(app.api.addMerchant(mobile, "right95", "郑老板"), "郑记", null, "1");
        // Granted up front so the location and bluetooth checks pass without a prompt. The
        // discovery test denies the location pair again to see the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
    }

    @After
    public void tearDown() {
        // The connection is static application state, so clearing it keeps one test's printer from
        // carrying over into the next test.
        BaseApplication.bluetoothSocket = null;
    }

    /** The printer list, as the shop settings' bluetooth row opens it. */
    private static BluetoothListActivity openPrinterList() {
        return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), BluetoothListActivity.class));
    }

    /** The store tab's 店铺设置 > 通用 screen, then its bluetooth printer row. */
    private Activity printerRowFromTheStoreTab(MainActivity main) {
        // The store tab's shop settings item opens its 通用 page, whose bluetooth row then opens the
        // printer list.
        Activity communal = app.storeItem(main, "店铺设置", "通用");
        return app.tapAndOpen(communal.findViewById(R.id.bluetooth_rl));
    }

    @Test
    public void aPairedPrintersSettingsAreSavedReadBackAndItsCopiesPrintFromTheOrdersTab() {
        // The order is dated noon of the current day in the system zone, passed as epoch seconds.
        String order = app.api.addOrder(suid, app.api.addTable(suid, "A1"), null, "2",
                LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        // Quantity 2 of one dish. Each ticket shows the dish name once, so the later count of 2
        // comes from two copies, not from the quantity.
        app.api.addOrderGoods(order, "宫保鸡丁", "18.00", 2, true);
        MainActivity main = app.merchantLogsIn(mobile, "right95");
        BluetoothPrintActivity settings = app.connectPrinter("XP-58", MAC);
        assertEquals("XP-58(" + MAC + ")", ((TextView) settings.findViewById(R.id.tv_blue_name)).getText().toString());
        assertFalse("the copies field does not take the focus", settings.findViewById(R.id.edit_print_num).hasFocus());
        ((Switch) settings.findViewById(R.id.switch_blue)).setChecked(true);
        ((EditText) settings.findViewById(R.id.edit_print_num)).setText("2");
        ((CheckBox) settings.findViewById(R.id.cb_kitchen)).setChecked(true);
        settings.findViewById(R.id.save_tv).performClick();
        app.settle();
        // The screen finishes only once the save went through; the refused-copies test shows it
        // stays open otherwise.
        assertTrue(settings.isFinishing());
        ApiServer.BluetoothPrint saved = app.api.bluetoothPrint(suid, MAC);
        assertTrue(saved.on);
        assertEquals(2, saved.times);
        assertEquals(2, saved.position);

        // Connected now: the list goes straight to the settings, which read back what was saved.
        assertTrue(printerRowFromTheStoreTab(main) instanceof BluetoothListActivity);
        BluetoothPrintActivity again = (BluetoothPrintActivity) AppHarness.next();
        app.settle();
        assertTrue(((Switch) again.findViewById(R.id.switch_blue)).isChecked());
        assertEquals("2", ((EditText) again.findViewById(R.id.edit_print_num)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_kitchen)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_reception)).isChecked());

        // Tab index 1 is the orders tab. Its first row is the order added above, whose print
        // button is tapped next.
        Fragment orders = app.tab(main, 1);
        RecyclerView list = ((PullLoadMoreRecyclerView) orders.getView().findViewById(R.id.order_rv)).getRecyclerView();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_print_order).performClick();
        app.settle();
        String printed = new String(app.printed(2), Charset.forName("GBK"));
        // Counting by split: text like "x宫保鸡丁y宫保鸡丁" splits into 3 pieces, giving 2 occurrences.
        // The -1 limit keeps a trailing empty piece, so a dish name at the very end is still
        // counted.
        assertEquals(2, printed.split("宫保鸡丁", -1).length - 1);
        assertTrue(printed.contains("订单号：" + order));
        assertTrue(printed.contains("桌号：A1"));
    }

    @Test
    public void copiesOutsideOneToFiveAreRefusedAndNothingIsSaved() {
        app.merchantLogsIn(mobile, "right95");
        BluetoothPrintActivity settings = app.connectPrinter("XP-58", MAC);
        ((EditText) settings.findViewById(R.id.edit_print_num)).setText("6");
        settings.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("打印联数必须大于0小于6", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        assertNull(app.api.bluetoothPrint(suid, MAC));
    }
    @Test
    public void aFoundPrinterIsListedOnceAndATapPairsIt() {
        app.merchantLogsIn(mobile, "right95");
        BluetoothDevice paired = AppHarness.pairedPrinter("XP-58", MAC);
        // A second printer with its own address, given the paired printer's device class so it is
        // the same kind of device.
        BluetoothDevice found = ShadowBluetoothDevice.newInstance("66:02:1B:3C:4D:59");
        shadowOf(found).setName("XP-80");
        shadowOf(found).setBluetoothClass(paired.getBluetoothClass());
        shadowOf(found).setBondState(BluetoothDevice.BOND_NONE);
        shadowOf(found).setCreatedBond(true); // the printer accepts pairing
        // The list asks for the location first and looks for printers once it is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothListActivity list = openPrinterList();
        assertEquals(List.of(), AppHarness.allowAsked(list));
        list.findViewById(R.id.linear_refresh).performClick();
        // The refresh row starts discovery on the default adapter.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // The adapter reports the printer it found, twice as discovery may.
        for (int i = 0; i < 2; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        app.settle();
        RecyclerView available = list.findViewById(R.id.recyclerView_unbind);
        List<View> rows = AppHarness.rows(available);
        assertEquals(1, rows.size());
        assertEquals("XP-80", ((TextView) rows.get(0).findViewById(R.id.tv_blue_device_name)).getText().toString());

        rows.get(0).performClick();
        // The tap calls for a bond, which the shadow completes at once, so the device is already
        // bonded here.
        assertEquals("the app asked to pair", BluetoothDevice.BOND_BONDED, found.getBondState());
        // The bond-state broadcast makes the list move the device. The available list empties, and
        // the paired list holds the earlier XP-58 plus XP-80 at index 1.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        app.settle();
        assertEquals(0, available.getAdapter().getItemCount());
        List<View> pairedRows = AppHarness.rows(list.findViewById(R.id.recyclerView_bind));
        assertEquals(2, pairedRows.size());
        assertEquals("XP-80", ((TextView) pairedRows.get(1).findViewById(R.id.tv_blue_device_name)).getText().toString());
    }
}
