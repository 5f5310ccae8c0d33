/*
 * Robolectric tests that drive the global-spec screens and then check what app.api holds. Each
 * test logs the merchant in and reaches the set list through the store tab's 店铺设置 / 全局规格 entry. It
 * then builds a set with newSet. setUp registers one merchant, shop, menu, category and dish, and
 * later assertions read back the shop and dish ids it keeps. The helpers chain taps in the order
 * the screens need: the list's add button opens the add screen, its flow buttons open dialogs
 * found by fragment class, and the list is resumed before its rows are read.
 */
package com.cyvilor.cmfoodchain.store;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.activity.GlobalProductActivity;
import com.cyvilor.cmfoodchain.store.activity.GlobalSpecAddActivity;
import com.cyvilor.cmfoodchain.store.activity.GlobalSpecListActivity;
import com.cyvilor.cmfoodchain.store.dialog.GlobalRemarksDialog;
import com.cyvilor.cmfoodchain.store.dialog.GlobalSpecificationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Global specs and notes (the store tab's 店铺设置 / 全局规格): a set made on
 * GlobalSpecAddActivity with GlobalSpecificationDialog, then set on a menu's dishes on
 * GlobalProductActivity, which gives them its specs.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSpecTest {

    private AppHarness app;
    /**
     * The shop id and the one dish's id from setUp, used to look records up in app.api.
     */
    private String suid, noodles;

    @Before
    public void setUp() {
        app = new AppHarness();
        String uid = app.api.addMerchant("13852000117", "right117", "冯老板");
        suid = app.api.addShop(uid, "冯记面馆", null, "1");
        // One menu holding one category holding one dish. The first test expects this dish to
        // receive the set's specs, and the return test expects exactly this menu as the dishes
        // screen's single row.
        noodles = app.api.addGoods(app.api.addCategory(app.api.addMenu(suid, "全天菜单", false), "面食"), "担担面", "16.00");
    }

    /**
     * Opens the add screen from the list, names the set, fills it and taps save. With no specs
     * given, it adds one note (忌口 with option 不要香菜) instead. Each given spec goes through
     * GlobalSpecificationDialog with no_change_rb picked. The add screen is returned so callers
     * can check whether saving finished it.
     */
    private GlobalSpecAddActivity newSet(GlobalSpecListActivity list, String name, String... specs) {
        list.findViewById(R.id.tv_add_spec).performClick();
        GlobalSpecAddActivity add = (GlobalSpecAddActivity) AppHarness.next();
        app.settle();
        ((EditText) add.findViewById(R.id.edit_spec_name)).setText(name);
        if (specs.length == 0) {
            GoodsTest.fillNote(openAdd(add, R.id.flow_remark, GlobalRemarksDialog.class), "忌口", "不要香菜");
            app.settle();
        }
        for (String spec : specs) {
            View dialog = openAdd(add, R.id.flow_spec, GlobalSpecificationDialog.class);
            ((EditText) dialog.findViewById(R.id.name_et)).setText(spec);
            dialog.findViewById(R.id.no_change_rb).performClick();
            dialog.findViewById(R.id.ok_tv).performClick();
            app.settle();
        }
        add.findViewById(R.id.save_tv).performClick();
        app.settle();
        return add;
    }

    /** The form's dialog of that type, opened by the add button at the end of the flow. */
    private View openAdd(GlobalSpecAddActivity add, int flowId, Class<? extends Fragment> type) {
        ViewGroup flow = add.findViewById(flowId);
        // The flow's last child is taken as its add button, so existing entries must come before
        // it.
        flow.getChildAt(flow.getChildCount() - 1).performClick();
        app.settle();
        // The dialog is found among the activity's fragments by class, not by tag, and the first
        // match wins. If none matches, an AssertionError names the class.
        for (Fragment f : add.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Comes back to the list of sets and opens the dishes of the set shown there. */
    private GlobalProductActivity dishesOfTheSet(GlobalSpecListActivity list) {
        // onResume is invoked by reflection so the list reloads as on returning to it, and the set
        // just saved can appear.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(list, "onResume");
        app.settle();
        View row = null;
        // The last row that has a tv_bind_spec button is kept, and rows without one are skipped.
        // If no row has it, row stays null and the click below throws a NullPointerException.
        for (View r : AppHarness.rows(list.findViewById(R.id.recycler_view))) if (r.findViewById(R.id.tv_bind_spec) != null) row = r;
        row.findViewById(R.id.tv_bind_spec).performClick();
        GlobalProductActivity products = (GlobalProductActivity) AppHarness.next();
        app.settle();
        return products;
    }

    @Test
    public void aGlobalSetOnAMenuGivesItsDishesItsSpecs() {
        GlobalSpecListActivity list = (GlobalSpecListActivity) app.storeItem(app.merchantLogsIn("13852000117", "right117"), "店铺设置", "全局规格");
        // Two specs are enough for the save to go through and finish the add screen.
        assertTrue(newSet(list, "辣度", "微辣", "特辣").isFinishing());
        ApiServer.Property set = app.api.propertiesOfShop(suid).get(0);
        assertEquals("辣度", set.name);

        GlobalProductActivity products = dishesOfTheSet(list);
        View menu = AppHarness.rows(products.findViewById(R.id.recycler_view)).get(0).findViewById(R.id.cb_chose_menu);
        menu.setPressed(true);
        menu.performClick();
        products.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        List<String> specs = new ArrayList<>();
        // Each spec becomes "name/true" when its propertyId is the set's id. The expected list
        // therefore checks the names, their order, and that both came from this set.
        for (ApiServer.Spec s : app.api.goodsById(noodles).specs) specs.add(s.name + "/" + (s.propertyId.equals(set.id)));
        assertEquals(List.of("微辣/true", "特辣/true"), specs);
    }

    @Test
    public void theDishesListEmptiesWhenAReturnFindsNoMenu() {
        GlobalSpecListActivity list = (GlobalSpecListActivity) app.storeItem(app.merchantLogsIn("13852000117", "right117"), "店铺设置", "全局规格");
        newSet(list, "辣度", "微辣", "特辣");
        GlobalProductActivity products = dishesOfTheSet(list);
        ViewGroup shown = products.findViewById(R.id.recycler_view);
        // One row, the single menu made in setUp.
        assertEquals(1, shown.getChildCount());

        // The menu is deleted elsewhere while the screen is left; on return it reloads to no menu.
        app.api.deleteMenu(app.api.menusOfShop(suid).get(0).id);
        app.leaveAndReturn(products);
        assertEquals(0, shown.getChildCount());
    }

    @Test
    public void aGlobalSetOfANoteKeepsItsOption() {
        GlobalSpecListActivity list = (GlobalSpecListActivity) app.storeItem(app.merchantLogsIn("13852000117", "right117"), "店铺设置", "全局规格");
        newSet(list, "忌口");
        ApiServer.Property set = app.api.propertiesOfShop(suid).get(0);
        // The note's name is joined with its options, which print in brackets, e.g. "忌口 [不要香菜]".
        assertEquals("忌口 [不要香菜]", set.notes.get(0).name + " " + set.notes.get(0).options);
    }

    @Test
    public void aGlobalSetIsDeletedAfterItsConfirmation() {
        GlobalSpecListActivity list = (GlobalSpecListActivity) app.storeItem(app.merchantLogsIn("13852000117", "right117"), "店铺设置", "全局规格");
        newSet(list, "忌口");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(list, "onResume");
        app.settle();
        for (View r : AppHarness.rows(list.findViewById(R.id.recycler_view))) {
            // Clicks the delete button of every row that has one; with one set stored that is a
            // single click.
            if (r.findViewById(R.id.tv_delete_spec) != null) r.findViewById(R.id.tv_delete_spec).performClick();
        }
        app.settle();
        ((android.support.v4.app.DialogFragment) list.getSupportFragmentManager().findFragmentByTag("mDeleteGlobalSpecDialog")).getView()
                .findViewById(R.id.tv_confirm).performClick();
        app.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.api.propertiesOfShop(suid).size());
    }

    @Test
    public void aGlobalSetWithOneSpecIsRefused() {
        GlobalSpecListActivity list = (GlobalSpecListActivity) app.storeItem(app.merchantLogsIn("13852000117", "right117"), "店铺设置", "全局规格");
        // A set with one spec is refused with the toast 请至少添加两个规格, nothing is stored, and the add
        // screen stays open.
        AppCompatActivity add = newSet(list, "辣度", "微辣");
        assertEquals("请至少添加两个规格", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.api.propertiesOfShop(suid).size());
        assertTrue(!add.isFinishing());
    }
}
