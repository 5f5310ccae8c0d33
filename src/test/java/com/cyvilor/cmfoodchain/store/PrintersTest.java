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
import com.cyvilor.cmfoodchain.store.dialog.CreatePositionDialog;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Printers (store tab, 店铺设置 → 通用 → 打印设置): print positions, and cloud printers added
 * at a position, disabled and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintersTest {

    private AppHarness app;
    private String suid;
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
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("打印机位置名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("后厨");
        dialog.findViewById(R.id.tv_confirm).performClick();
        positions.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals(Arrays.asList("前台", "后厨"), app.api.printPositions(suid));
    }

    @Test
    public void aCloudPrinterIsAddedAtAPositionThenDisabledAndDeletedButNotWithoutItsKey() {
        AppCompatActivity printers = (AppCompatActivity) app.tapAndOpen(settings.findViewById(R.id.tv_print_net));
        Activity add = app.tapAndOpen(printers.findViewById(R.id.save_tv));
        type(add, R.id.edit_device_id, "918510001");
        type(add, R.id.edit_print_num, "2");
        add.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入设备KEY", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_device_key, "k7Xa");
        CheckBox front = AppHarness.rows((RecyclerView) add.findViewById(R.id.recycler_view)).get(0).findViewById(R.id.common_checkbox);
        front.setPressed(true);
        front.performClick();
        add.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals(Collections.singletonList("飞鹅 918510001/2/1"), app.api.printers(suid));
        assertEquals(Collections.singletonList("前台 (918510001)"), app.api.printPositions(suid));

        app.leaveAndReturn(printers);
        RecyclerView list = printers.findViewById(R.id.recyclerView);
        AppHarness.rows(list).get(0).findViewById(R.id.iv_disable).performClick();
        app.settle();
        assertEquals(Collections.singletonList("飞鹅 918510001/2/2"), app.api.printers(suid));
        AppHarness.rows(list).get(0).findViewById(R.id.iv_delete).performClick();
        TablesTest.dialog(printers, CommonDialog.class).getView().findViewById(R.id.positive_tv).performClick();
        app.settle();
        assertEquals(Collections.emptyList(), app.api.printers(suid));
    }

    @Test
    public void aPositionPrintsTheKitchenReceiptsChosenForIt() {
        AppCompatActivity tickets = (AppCompatActivity) app.tapAndOpen(settings.findViewById(R.id.tv_print_ticket_type));
        assertEquals("前台", ((android.widget.TextView) tickets.findViewById(R.id.tv_chose_print_position)).getText().toString());
        CheckBox kitchen = AppHarness.rows((RecyclerView) tickets.findViewById(R.id.recycler_view)).get(1).findViewById(R.id.cb_choice_all);
        kitchen.setPressed(true);
        kitchen.performClick();
        tickets.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals(Arrays.asList("总单", "分单", "退菜单"), app.api.receiptsAt(suid, "前台"));
    }
}
