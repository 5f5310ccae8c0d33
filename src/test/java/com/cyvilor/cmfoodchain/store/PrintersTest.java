/*
 * Robolectric tests for the print settings. `setUp` logs in, opens 通用 from the store tab and keeps
 * the print settings screen in `settings`. Each test opens one sub-screen from it: positions,
 * cloud printers, receipt types, or category printing. Results are read back from the server
 * through `printPositions`, `printers`, `receiptsAt` and `categoryPrints`, after `settle` has run
 * the requests.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.activity.print.PrintCategoryCacheActivity;
import com.cyvilor.cmfoodchain.store.dialog.CreatePositionDialog;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Printers (store tab, 店铺设置 → 通用 → 打印设置): print positions, and cloud printers added
 * at a position, disabled and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintersTest {

    private AppHarness app;
    private String suid;
    /**
     * Stays open under each sub-screen, so a test can open several of them in turn.
     */
    private Activity settings;

    @Before
    public void setUp() {
        app = new AppHarness();
        suid = app.api.addShop(app.api.addMerchant("13813000081", "pw1381", "印老板"), "印记", null, "1");
        Activity communal = app.storeItem(app.merchantLogsIn("13813000081", "pw1381"), "店铺设置", "通用");
        settings = app.tapAndOpen(communal.findViewById(R.id.print_rl));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aPositionIsAddedButNotWithoutAName() {
        AppCompatActivity positions = (AppCompatActivity) app.tapAndOpen(settings.findViewById(R.id.tv_print_address_manage));
        positions.findViewById(R.id.tv_custom_position).performClick();
        View dialog = TablesTest.dialog(positions, CreatePositionDialog.class).getView();
        // An empty name is refused inside the dialog, before the screen's save.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("打印机位置名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("后厨");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The new position reaches the server only with this save. The shop already had "前台",
        // which is listed first.
        positions.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals(Arrays.asList("前台", "后厨"), app.api.printPositions(suid));
    }

    @Test
    public void aCloudPrinterIsAddedAtAPositionThenDisabledAndDeletedButNotWithoutItsKey() {
        AppCompatActivity printers = (AppCompatActivity) app.tapAndOpen(settings.findViewById(R.id.tv_print_net));
        // On the printer list, this button opens the add-printer screen.
        Activity add = app.tapAndOpen(printers.findViewById(R.id.save_tv));
        type(add, R.id.edit_device_id, "918510001");
        type(add, R.id.edit_print_num, "2");
        add.findViewById(R.id.save_tv).performClick();
        // A device id and count without the key are refused.
        assertEquals("请输入设备KEY", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_device_key, "k7Xa");
        // Row 0 is the "前台" position. Ticking it binds the new printer there.
        CheckBox front = AppHarness.rows((RecyclerView) add.findViewById(R.id.recycler_view)).get(0).findViewById(R.id.common_checkbox);
        front.setPressed(true);
        front.performClick();
        add.findViewById(R.id.save_tv).performClick();
        app.settle();
        // One printer, whose entry ends in 1 until it is disabled below.
        assertEquals(Collections.singletonList("飞鹅 918510001/2/1"), app.api.printers(suid));
        // The position entry now carries the bound device id in brackets.
        assertEquals(Collections.singletonList("前台 (918510001)"), app.api.printPositions(suid));
        AppCompatActivity positions = (AppCompatActivity) app.tapAndOpen(settings.findViewById(R.id.tv_print_address_manage));
        View row = AppHarness.rows((RecyclerView) positions.findViewById(R.id.recycler_view)).get(0);
        assertEquals("绑定打印机 1台", ((android.widget.TextView) row.findViewById(R.id.tv_band_number)).getText().toString());
        // The look button is enabled because a printer is bound.
        assertTrue(row.findViewById(R.id.tv_look).isEnabled());
        row.findViewById(R.id.tv_look).performClick();
        View look = TablesTest.dialog(positions, com.cyvilor.cmfoodchain.store.dialog.LookPositionDialog.class).getView();
        assertEquals(true, ((android.widget.TextView) look.findViewById(R.id.tv_brand_id)).getText().toString().contains("918510001"));

        // Returning to the printer list makes it reload and show the new printer.
        app.leaveAndReturn(printers);
        RecyclerView list = printers.findViewById(R.id.recyclerView);
        AppHarness.rows(list).get(0).findViewById(R.id.iv_disable).performClick();
        app.settle();
        // Disabling the printer changes only the last field of its entry, from 1 to 2.
        assertEquals(Collections.singletonList("飞鹅 918510001/2/2"), app.api.printers(suid));
        AppHarness.rows(list).get(0).findViewById(R.id.iv_delete).performClick();
        // Deleting is confirmed in a `CommonDialog` before the request is sent.
        TablesTest.dialog(printers, CommonDialog.class).getView().findViewById(R.id.positive_tv).performClick();
        app.settle();
        assertEquals(Collections.emptyList(), app.api.printers(suid));
    }

    @Test
    public void aPositionChosenOnTheReceiptsScreenPrintsTheKitchenReceiptsChosenForIt() {
        app.api.addPrintPosition(suid, "后厨");
        AppCompatActivity tickets = (AppCompatActivity) app.tapAndOpen(settings.findViewById(R.id.tv_print_ticket_type));
        android.widget.TextView position = tickets.findViewById(R.id.tv_chose_print_position);
        assertEquals("前台", position.getText().toString());
        position.performClick();
        // Runs the main looper, so the choice dialog is shown before it is looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // This dialog is held by the platform fragment manager, not the support one.
        View choice = tickets.getFragmentManager().findFragmentByTag("ChoicePositionDialog").getView();
        RecyclerView places = ((com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView) choice.findViewById(R.id.recyclerView)).getRecyclerView();
        // Row 1 is "后厨", which comes after the shop's "前台".
        AppHarness.rows(places).get(1).performClick();
        choice.findViewById(R.id.confirm_tv).performClick();
        assertEquals("后厨", position.getText().toString());

        // Row 1 of the receipts list. Its select-all box picks all three kitchen receipts for the
        // chosen position.
        CheckBox kitchen = AppHarness.rows((RecyclerView) tickets.findViewById(R.id.recycler_view)).get(1).findViewById(R.id.cb_choice_all);
        kitchen.setPressed(true);
        kitchen.performClick();
        tickets.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals(Arrays.asList("总单", "分单", "退菜单"), app.api.receiptsAt(suid, "后厨"));
        // Moving the receipts to "后厨" leaves "前台" with none.
        assertEquals(Collections.emptyList(), app.api.receiptsAt(suid, "前台"));
    }

    /** Presses the check box of the list's row showing that text. */
    private static void press(RecyclerView list, String text) {
        // `rowWithText` finds the row whose check box shows the text, and the same box is then
        // pressed.
        CheckBox box = AppHarness.rowWithText(list, R.id.common_checkbox, text).findViewById(R.id.common_checkbox);
        box.setPressed(true);
        box.performClick();
        // Cleared again, so the next press on this box starts from the unpressed state.
        box.setPressed(false);
    }

    @Test
    public void aCategoryPrintsAtItsPositionInItsHoursButNotWithoutHours() {
        String menu = app.api.addMenu(suid, "午市菜单", false);
        app.api.addCategory(menu, "热菜");
        app.api.addCategory(menu, "凉菜");
        app.api.addPrintPosition(suid, "后厨");
        AppCompatActivity list = (AppCompatActivity) app.tapAndOpen(settings.findViewById(R.id.tv_category_print_setting));
        // Adding a category-printing entry creates one named "分类打印1", which is then edited.
        list.findViewById(R.id.tv_add_print).performClick();
        app.settle();
        RecyclerView settingsList = list.findViewById(R.id.recycler_view);
        PrintCategoryCacheActivity setting = (PrintCategoryCacheActivity) app.tapAndOpen(
                AppHarness.rowWithText(settingsList, R.id.tv_category_print_name, "分类打印1").findViewById(R.id.tv_edit));

        // The title opens the help questions, and the first one is checked before going back.
        Activity questions = app.tapAndOpen(setting.findViewById(R.id.title_tv));
        View first = AppHarness.rows((RecyclerView) questions.findViewById(R.id.recycler_view)).get(0);
        assertEquals("什么是分类打印？", ((android.widget.TextView) first.findViewById(R.id.cb_question)).getText().toString());

        android.widget.Switch on = setting.findViewById(R.id.switch_category_print);
        on.setPressed(true);
        on.performClick();
        AppCompatActivity menus = (AppCompatActivity) app.tapAndOpen(setting.findViewById(R.id.tv_add_menu));
        press(menus.findViewById(R.id.recycler_view), "午市菜单");
        menus.findViewById(R.id.save_tv).performClick();
        // Returning to the setting screen shows the chosen menu as a row with its categories.
        app.leaveAndReturn(setting);
        View chosenMenu = AppHarness.rows((RecyclerView) setting.findViewById(R.id.recycler_view_choice_menu)).get(0);
        press(chosenMenu.findViewById(R.id.recycler_view_print_category), "热菜");
        press(setting.findViewById(R.id.recycler_view_print_point), "后厨");
        setting.findViewById(R.id.save_tv).performClick();
        // With menu, category and position chosen but no time, the save is refused.
        assertEquals("必须添加一个生效时间", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.tv_add_time_interval).performClick();
        // A time row must exist and be tapped before the picker's result is passed to the screen.
        AppHarness.rows((RecyclerView) setting.findViewById(R.id.recycler_view_time_interval)).get(0).findViewById(R.id.tv_start_time).performClick();
        // Calls the screen's picker callback directly. Only the times of day, 10:00 to 14:00,
        // appear in the saved entry.
        setting.onTimeSet(0, "2026-01-01 10:00", 0, "2026-01-01 14:00");
        setting.findViewById(R.id.save_tv).performClick();
        app.settle();
        // The saved entry joins name, switch state, category, position and hours.
        assertEquals(Collections.singletonList("分类打印1: true 热菜 -> 后厨 10:00-14:00"), app.api.categoryPrints(suid));
    }
}
