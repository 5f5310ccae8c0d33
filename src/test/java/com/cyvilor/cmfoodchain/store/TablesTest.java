/*
 * Drives the table screens of the 桌位管理 group and checks what the api stores afterwards. Each test
 * starts from the merchant and shop made in setUp. open logs in and keeps the MainActivity in
 * main, which later steps reuse to reopen screens or read the orders tab. Dialog fragments are
 * found with dialog, which StallModeTest also uses, and every click that stores something is
 * followed by app.settle before checking.
 */
package com.cyvilor.cmfoodchain.store;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.qrcode.QRScanningActivity;
import com.cyvilor.cmfoodchain.store.activity.BindingOEMActivity;
import com.cyvilor.cmfoodchain.store.activity.TableManageActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.Arrays;
import java.util.Collections;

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
 * Tables from the store tab's group 桌位管理: added one by one or as a range, renamed, disabled
 * and deleted on the current tables screen, stickers bound by scanning their code; the orders
 * tab's grid shows the tables the shop holds.
 */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    private AppHarness app;
    private String suid;
    private MainActivity main;

    @Before
    public void setUp() {
        app = new AppHarness();
        // suid is the only shop the tests add tables to.
        suid = app.api.addShop(app.api.addMerchant("13813000001", "pw1301", "桌老板"), "桌记", null, "2");
    }

    private Activity open(String item) {
        // Logs in afresh on each call and keeps the main screen, so a test can reopen store items
        // later without logging in again.
        main = app.merchantLogsIn("13813000001", "pw1301");
        return app.storeItem(main, "桌位管理", item);
    }

    /** The dialog fragment of that type the screen shows. */
    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(AppCompatActivity screen, Class<T> type) {
        // Idling the main looper first lets pending fragment transactions run, so a dialog just
        // requested is in the fragment list; the first fragment of the asked type is returned, and
        // finding none fails the test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void typeTableNumber(AppCompatActivity screen, String number) {
        // Opens AddTableNumDialog from the add button, fills table_num_et, confirms and settles.
        screen.findViewById(R.id.add_table_iv).performClick();
        View sheet = dialog(screen, com.cyvilor.cmfoodchain.store.dialog.AddTableNumDialog.class).getView();
        ((EditText) sheet.findViewById(R.id.table_num_et)).setText(number);
        sheet.findViewById(R.id.confirm_tv).performClick();
        app.settle();
    }

    @Test
    public void tablesAddedOneByOneAreSavedAndTheOrdersTabGridShowsThem() {
        AppCompatActivity single = (AppCompatActivity) open("单个添加");
        // An empty number is refused with a toast and the dialog stays open, so it is cancelled
        // before the next entry.
        typeTableNumber(single, "");
        assertEquals("请输入桌号", ShadowToast.getTextOfLatestToast());
        app.settle();
        dialog(single, com.cyvilor.cmfoodchain.store.dialog.AddTableNumDialog.class).getView().findViewById(R.id.cancel_tv).performClick();
        typeTableNumber(single, "A1");
        typeTableNumber(single, "A2");
        // Dragging the first row down by one and a half rows puts A2 ahead of A1, and that is the
        // order save stores.
        app.holdAndDrag(single.findViewById(R.id.add_table_rv), 0, 1.5f);
        single.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals(Arrays.asList("A2", "A1"), app.api.tableNames(suid));
        assertTrue(single.isFinishing());

        main = app.merchantLogsIn("13813000001", "pw1301"); // the orders tab, as the next login shows it
        // Tab 1 of the main screen is the orders tab, whose grid has A1 at index 1, after A2,
        // following the saved order.
        RecyclerView grid = ((PullLoadMoreRecyclerView) app.tab(main, 1).getView().findViewById(R.id.order_rv)).getRecyclerView();
        assertEquals("A1", text(AppHarness.rows(grid).get(1), R.id.tv_desk_no));
    }

    @Test
    public void aRangeIsAddedWithItsLetterAndAStartAboveTheEndIsRefused() {
        Activity batch = open("批量添加");
        ((EditText) batch.findViewById(R.id.from_num_et)).setText("B8");
        ((EditText) batch.findViewById(R.id.to_num_et)).setText("3");
        batch.findViewById(R.id.save_tv).performClick();
        // 8 is above 3, so the save is refused and no table is stored.
        assertEquals("起始桌位号不能大于结束桌位号", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), app.api.tableNames(suid));

        ((EditText) batch.findViewById(R.id.to_num_et)).setText("10");
        batch.findViewById(R.id.save_tv).performClick();
        app.settle();
        // The comparison is numeric, since 8 against 10 passes, and the start's letter is put
        // before each number from 8 to 10.
        assertEquals(Arrays.asList("B8", "B9", "B10"), app.api.tableNames(suid));
    }

    @Test
    public void aCurrentTableIsRenamedDisabledAndDeletedButNotWhileAnOrderHoldsIt() {
        String a1 = app.api.addTable(suid, "A1"), a2 = app.api.addTable(suid, "A2");
        // The order placed on A2 is what blocks its deletion further down.
        app.api.addOrder(suid, a2, "20.00", "1", System.currentTimeMillis() / 1000);
        TableManageActivity manage = (TableManageActivity) open("当前桌位");
        RecyclerView list = manage.findViewById(R.id.table_rv);

        AppHarness.rowWithText(list, R.id.table_num_tv, "A1").findViewById(R.id.edit_iv).performClick();
        // The edit button turns row 0 into an inline editor; A1 was added first and sits there.
        View editor = AppHarness.rows(list).get(0);
        ((EditText) editor.findViewById(R.id.table_num_et)).setText("窗边1");
        editor.findViewById(R.id.confirm_tv).performClick();
        app.settle();
        assertEquals("窗边1", app.api.tableName(a1));

        View row = AppHarness.rowWithText(list, R.id.table_num_tv, "窗边1");
        // Disabling flips the row's button to 开始使用, as checked below.
        row.findViewById(R.id.disabled_tv).performClick();
        app.settle();
        assertEquals(false, app.api.tableEnabled(a1));
        assertEquals("开始使用", text(AppHarness.rowWithText(list, R.id.table_num_tv, "窗边1"), R.id.disabled_tv));

        AppHarness.rowWithText(list, R.id.table_num_tv, "A2").findViewById(R.id.delete_tv).performClick();
        // The delete asks for confirmation through CommonDialog, and its positive button confirms.
        dialog(manage, com.cyvilor.cmfoodchain.common.CommonDialog.class).getView().findViewById(R.id.positive_tv).performClick();
        app.settle();
        assertEquals("该桌位有未完成的订单，不能删除", ShadowToast.getTextOfLatestToast());
        AppHarness.rowWithText(list, R.id.table_num_tv, "窗边1").findViewById(R.id.delete_tv).performClick();
        dialog(manage, com.cyvilor.cmfoodchain.common.CommonDialog.class).getView().findViewById(R.id.positive_tv).performClick();
        app.settle();
        assertNull(app.api.tableName(a1));
        // Only A2 is left on the list.
        assertEquals(1, AppHarness.rows(list).size());
    }

    @Test
    public void aScannedStickerIsBoundToTheTableThenDisabledAndUnboundOnItsList() {
        String a1 = app.api.addTable(suid, "A1");
        // Camera permission is granted up front so the bind button goes on to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TableManageActivity manage = (TableManageActivity) open("当前桌位");
        RecyclerView list = manage.findViewById(R.id.table_rv);
        AppHarness.rowWithText(list, R.id.table_num_tv, "A1").findViewById(R.id.bind_tv).performClick();
        // AppHarness.next gives the activity started by the click.
        QRScanningActivity scan = (QRScanningActivity) AppHarness.next();
        // A decoded code is handed to the scanner as if read from a sticker; it is bound to A1 and
        // the scanner closes.
        scan.onDecodeSuccess("https://qr.example/board/77");
        app.settle();
        // bangsOf lists each sticker as its code, a colon and a status: 1 after binding, and 2
        // after the disabling further down.
        assertEquals(Collections.singletonList("https://qr.example/board/77:1"), app.api.bangsOf(a1));
        assertTrue(scan.isFinishing());

        // Reopened through the main screen that open kept, so the row shows the count of bound
        // stickers.
        manage = (TableManageActivity) app.storeItem(main, "桌位管理", "当前桌位");
        View row = AppHarness.rowWithText((RecyclerView) manage.findViewById(R.id.table_rv), R.id.table_num_tv, "A1");
        assertEquals("当前绑定1贴牌", text(row, R.id.tv_number_Label));
        row.findViewById(R.id.look_oem_tv).performClick();
        BindingOEMActivity stickers = (BindingOEMActivity) AppHarness.next();
        app.settle();
        RecyclerView bound = ((PullLoadMoreRecyclerView) stickers.findViewById(R.id.bind_oem_rv)).getRecyclerView();
        // Disabling flips the row's button to 启用; deleting then removes the sticker from the table
        // altogether.
        AppHarness.rows(bound).get(0).findViewById(R.id.disable_oem_tv).performClick();
        app.settle();
        assertEquals(Collections.singletonList("https://qr.example/board/77:2"), app.api.bangsOf(a1));
        assertEquals("启用", text(AppHarness.rows(bound).get(0), R.id.disable_oem_tv));
        AppHarness.rows(bound).get(0).findViewById(R.id.delete_oem_tv).performClick();
        app.settle();
        assertEquals(Collections.emptyList(), app.api.bangsOf(a1));
    }
}
