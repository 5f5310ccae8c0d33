/*
 * Drives the take-out settings screen and the import of dine-in dishes under Robolectric, for a
 * shop that setUp creates with an address and a type, with the merchant already logged in. The tap
 * and confirm helpers cover the two kinds of input these screens take: a switch clicked while
 * pressed, and a dialog fragment found by its class, filled in and confirmed. The server's state
 * is read back through app.api as compact strings and lists.
 */
package com.cyvilor.cmfoodchain.store;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsManagerActivity;
import com.cyvilor.cmfoodchain.store.activity.TakeOutSetActivity;
import com.cyvilor.cmfoodchain.store.dialog.ChooseDistanceDialog;
import com.cyvilor.cmfoodchain.store.dialog.ConfirmShopAddressDialog;
import com.cyvilor.cmfoodchain.store.dialog.ImportTakeOutMenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.TakeOutCommonFeeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Take-out settings (store tab, 外卖系统): opening the service after reading the common
 * questions, its range, minimum order and the shop's address confirmed; dine-in dishes imported
 * into the take-out menu.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOutSettingsTest {

    private AppHarness app;
    private String suid;
    /**
     * This is the logged-in main screen; both tests open their store items from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13813000071", "pw1371", "外老板"), "外记", null, "1");
        app.api.setShopInfo(suid, "人民路1号", "中餐");
        main = app.merchantLogsIn("13813000071", "pw1371");
    }

    /** A finger's tap on a switch (the screen acts only on pressed ones). */
    private void tap(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        // Pressed is cleared again so the next tap starts from an unpressed switch, and settle
        // follows so the caller reads the state after the tap's work.
        button.setPressed(false);
        app.settle();
    }

    /**
     * Finds the dialog of that class through TablesTest.dialog and types value into field unless
     * field is 0. ChooseDistanceDialog confirms with tv_ok, and every other type confirms with
     * tv_confirm.
     */
    private static void confirm(AppCompatActivity screen, Class<? extends android.support.v4.app.DialogFragment> type, int field, String value) {
        View dialog = TablesTest.dialog(screen, type).getView();
        if (field != 0) ((EditText) dialog.findViewById(field)).setText(value);
        dialog.findViewById(type == ChooseDistanceDialog.class ? R.id.tv_ok : R.id.tv_confirm).performClick();
    }

    @Test
    public void takeOutOpensAfterTheQuestionsAreReadWithItsRangeMinimumOrderAndConfirmedAddress() {
        TakeOutSetActivity set = (TakeOutSetActivity) app.storeItem(main, "外卖系统", "外卖开关设置");
        // Switching take-out on starts the common-questions screen instead of opening the service
        // at once.
        tap(set.findViewById(R.id.switch_take_out));
        Intent ask = AppHarness.started();
        AppCompatActivity questions = (AppCompatActivity) AppHarness.open(ask);
        app.settle();
        questions.findViewById(R.id.tv_open).performClick();
        app.settle();
        // A tap on tv_open before any question is read only shows the question dialog.
        assertNotNull(questions.getSupportFragmentManager().findFragmentByTag("mCommonQuestionDialog"));
        RecyclerView list = questions.findViewById(R.id.recycler_view);
        // Every row up to the adapter's count is clicked, so all questions count as read before
        // tv_open is tapped again.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) AppHarness.rows(list).get(i).findViewById(R.id.ll_question).performClick();
        questions.findViewById(R.id.tv_open).performClick();
        app.settle();
        // The questions screen's result code and data are handed to the settings screen by hand;
        // only after that is the switch expected to be on.
        shadowOf(set).receiveResult(ask, shadowOf(questions).getResultCode(), shadowOf(questions).getResultIntent());
        assertTrue(((CompoundButton) set.findViewById(R.id.switch_take_out)).isChecked());

        set.findViewById(R.id.save_tv).performClick();
        // Saving before a delivery range is chosen is refused with this toast.
        assertEquals("配送距离限制必须选择", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.rl_distribution_distance).performClick();
        // The distance dialog is confirmed with its preselected choice and no field typed. That
        // choice later reads back as range 1 and as 1km.
        confirm(set, ChooseDistanceDialog.class, 0, null);
        tap(set.findViewById(R.id.switch_delivery_fee));
        // The delivery-fee switch opens the common fee dialog, where 20 is typed; it is stored as
        // 20.00.
        confirm(set, TakeOutCommonFeeDialog.class, R.id.et_fee, "20");
        set.findViewById(R.id.save_tv).performClick();
        app.settle();
        // Saving now asks for the shop's address. The edited address is stored and marked
        // confirmed.
        confirm(set, ConfirmShopAddressDialog.class, R.id.et_address, "人民路1号2楼");
        app.settle();
        // In the settings string, the leading true is the switch, 1 is the chosen range and 20.00
        // is the typed fee.
        assertEquals("true/1/false/false/none/20.00/false", app.api.takeOutSettingsOf(suid));
        assertEquals("人民路1号2楼 (confirmed)", app.api.takeOutAddress(suid));

        // Reopening the screen checks that the saved state loads back: switch on, 1km and the fee
        // label.
        TakeOutSetActivity again = (TakeOutSetActivity) app.storeItem(main, "外卖系统", "外卖开关设置");
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_take_out)).isChecked());
        assertEquals("1km", ((TextView) again.findViewById(R.id.tv_distribution_distance)).getText().toString());
        assertEquals("起送费: ￥20.00", ((TextView) again.findViewById(R.id.tv_delivery_fee)).getText().toString());
        again.findViewById(R.id.rl_qr_code).performClick();
        android.widget.ImageView qr = TablesTest.dialog(again, com.cyvilor.cmfoodchain.store.dialog.TakeOutQRDialog.class).getView().findViewById(R.id.iv_qr);
        // The QR row opens TakeOutQRDialog, whose image view ends up holding a drawable.
        assertNotNull(qr.getDrawable());
    }

    @Test
    public void dineInDishesAreImportedIntoANewTakeOutMenuButNotNoneChosen() {
        String menu = app.api.addMenu(suid, "午市菜单", false);
        String hot = app.api.addCategory(menu, "热菜");
        app.api.addGoods(hot, "宫保鸡丁", "18.00");
        app.api.addGoods(hot, "鱼香肉丝", "16.00");
        // The shop has no take-out menu yet, so 外卖菜单 opens the add screen that offers the import.
        AppCompatActivity add = (AppCompatActivity) app.storeItem(main, "外卖系统", "外卖菜单");
        add.findViewById(R.id.tv_import_take_out_menu).performClick();
        app.settle();
        View dialog = TablesTest.dialog(add, ImportTakeOutMenuDialog.class).getView();
        RecyclerView menus = dialog.findViewById(R.id.recycler_view);
        menus.measure(0, 0);
        // A manual measure and layout give the list a first child to click.
        menus.layout(0, 0, 500, 2000);
        menus.getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        AppCompatActivity importer = (AppCompatActivity) AppHarness.next();
        app.settle();

        importer.findViewById(R.id.save_tv).performClick();
        app.settle();
        // Saving with no category chosen keeps the importer open.
        assertFalse(importer.isFinishing());
        RecyclerView categories = importer.findViewById(R.id.recycler_view);
        CheckBox category = AppHarness.rows(categories).get(0).findViewById(R.id.cb_chose_menu);
        category.setPressed(true);
        // The checkbox is clicked while pressed so that the first category, 热菜, counts as chosen.
        category.performClick();
        importer.findViewById(R.id.save_tv).performClick();
        app.settle();
        Intent goods = AppHarness.started();
        assertEquals(GoodsManagerActivity.class.getName(), goods.getComponent().getClassName());
        String takeOutMenu = goods.getStringExtra("menu_id");
        assertEquals(java.util.Collections.singletonList("热菜"), app.api.categoryNames(takeOutMenu));
        // The save creates a take-out menu holding only 热菜 and opens its goods screen. Both dishes
        // of that category become take-out dishes of the shop, in the order they were added.
        assertEquals(java.util.Arrays.asList("宫保鸡丁", "鱼香肉丝"), app.api.takeOutDishes(suid));
    }
}
