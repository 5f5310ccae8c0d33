/*
 * Drives the take-out menu screens under Robolectric: setUp seeds a merchant, a shop and two
 * dine-in menus through app.api, the tests click through the real screens, and the results are
 * read back from app.api and from the intents the screens start. addTakeOutMenu logs the merchant
 * in and opens the store item; nameNewMenu then drives the create dialog on that screen, so the
 * two are called in that order. Each test gets a new AppHarness from setUp.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.activity.AddGoodActivity;
import com.cyvilor.cmfoodchain.store.activity.AddTokeOutMenuActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsManagerActivity;
import com.cyvilor.cmfoodchain.store.activity.TakeOutImportGoodsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's take-out menu: made on AddTokeOutMenuActivity (the store tab's 外卖菜单 while the
 * shop has none), the dine-in menus offered for import there, and deleting it from its goods
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOutMenuTest {

    private AppHarness app;
    /**
     * suid is the shop's id. lunch is the id of the one dine-in menu that holds a dish, and the
     * import test compares against it.
     */
    private String suid, lunch;

    @Before
    public void setUp() {
        app = new AppHarness();
        String uid = app.api.addMerchant("13852000112", "right112", "孙老板");
        suid = app.api.addShop(uid, "孙记面馆", null, "1");
        // 午市菜单 gets one dish in 面食 while 空菜单 gets none, so the import test can check that a menu
        // without goods is left out.
        lunch = app.api.addMenu(suid, "午市菜单", false);
        app.api.addGoods(app.api.addCategory(lunch, "面食"), "牛肉面", "22.00");
        // No take-out menu is made here, so the store item 外卖菜单 opens the add screen rather than a
        // goods screen.
        app.api.addMenu(suid, "空菜单", false);
    }

    private AddTokeOutMenuActivity addTakeOutMenu() {
        // The cast holds only while the shop has no take-out menu, which is the state setUp
        // leaves.
        return (AddTokeOutMenuActivity) app.storeItem(app.merchantLogsIn("13852000112", "right112"), "外卖系统", "外卖菜单");
    }

    private void nameNewMenu(AddTokeOutMenuActivity add, String name) {
        add.findViewById(R.id.tv_create_take_out_menu).performClick();
        // The settle between the click and the lookup lets the dialog fragment be found under its
        // CreateMenuDialog tag.
        app.settle();
        View dialog = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("CreateMenuDialog")).getView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
        app.settle();
    }

    @Test
    public void aNewTakeOutMenuOpensItsGoodsAndIsDeletedFromThere() {
        nameNewMenu(addTakeOutMenu(), "外卖套餐");
        // A successful create is seen only through the screen it starts; that intent's menu_id
        // names the menu the server just made.
        Intent started = AppHarness.started();
        String menuId = started.getStringExtra("menu_id");
        assertTrue(app.api.menuById(menuId).takeOut);
        assertEquals("外卖套餐", app.api.menuById(menuId).name);

        // Opening the started intent gives the goods screen of the new menu, where deletion
        // happens.
        GoodsManagerActivity goods = AppHarness.open(started);
        app.settle();
        goods.findViewById(R.id.goods_more_cb).performClick();
        // The more checkbox shows a popup window, and its delete item is reached through the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delete_menu_take_out).performClick();
        app.settle();
        ((DialogFragment) goods.getSupportFragmentManager().findFragmentByTag("mTakeOutManageDialog")).getView()
                .findViewById(R.id.tv_confirm).performClick();
        app.settle();
        // After confirming, the menu is gone from the server and the goods screen finishes itself.
        assertNull(app.api.menuById(menuId));
        assertTrue(goods.isFinishing());
    }

    @Test
    public void aTakeOutDishTakesItsPackingFeeOnlyWithItsNumber() {
        // Here the shop already has a take-out menu, so the same store item opens
        // GoodsManagerActivity instead.
        String takeOut = app.api.setTakeOutMenu(suid, "外卖菜单");
        String sets = app.api.addCategory(takeOut, "套餐");
        GoodsManagerActivity goods = (GoodsManagerActivity) app.storeItem(app.merchantLogsIn("13852000112", "right112"), "外卖系统", "外卖菜单");
        // GoodsTest's helpers open the add screen from the single-add menu entry and later pick
        // the category by its name.
        AddGoodActivity add = (AddGoodActivity) GoodsTest.addGoods(app, goods, R.id.menu_singer_add);
        ((EditText) add.findViewById(R.id.good_name_et)).setText("牛肉面套餐");
        ((EditText) add.findViewById(R.id.good_price_et)).setText("30");
        GoodsTest.chooseCategory(app, add, add.findViewById(R.id.category_ll), "套餐");
        ((EditText) add.findViewById(R.id.edit_packing_fee)).setText("2");
        add.findViewById(R.id.save_tv).performClick();
        app.settle();
        // A packing fee without a packing number is refused with this toast, and nothing reaches
        // the menu.
        assertEquals("餐盒费和数量必须输入", ShadowToast.getTextOfLatestToast());
        assertTrue(app.api.goodsOfMenu(takeOut).isEmpty());

        ((EditText) add.findViewById(R.id.edit_packing_number)).setText("1");
        add.findViewById(R.id.save_tv).performClick();
        app.settle();
        ApiServer.Goods held = app.api.goodsOfMenu(takeOut).get(0);
        // Trace: price 30 and fee 2 come back as 30.00 and 2.00, the number is 1, and the category
        // id equals the 套餐 id made above. They are joined into one string so a single assertion
        // checks all of them.
        assertEquals("牛肉面套餐 30.00 2.00/1 " + sets, held.name + " " + held.price + " " + held.packingCharges + "/" + held.packingBucketNum + " " + held.categoryId);
    }

    @Test
    public void aTakeOutMenuWithoutANameIsRefused() {
        nameNewMenu(addTakeOutMenu(), "");
        assertEquals("菜单名称不能为空", ShadowToast.getTextOfLatestToast());
        // With an empty name the toast is shown and no screen is started, so started() returns
        // null.
        assertNull(AppHarness.started());
    }

    @Test
    public void onlyDineInMenusWithGoodsAreOfferedForImport() {
        AddTokeOutMenuActivity add = addTakeOutMenu();
        add.findViewById(R.id.tv_import_take_out_menu).performClick();
        app.settle();
        View dialog = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("mImportTakeOutMenuDialog")).getView();
        List<View> rows = AppHarness.rows(dialog.findViewById(R.id.recycler_view));
        List<String> names = new ArrayList<>();
        for (View row : rows) names.add(((TextView) row.findViewById(R.id.tv_menu_name)).getText().toString());
        // Only 午市菜单 is listed; 空菜单 is left out because it has no goods.
        assertEquals(List.of("午市菜单"), names);
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand so that getChildAt(0) has a row view to click.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent started = AppHarness.started();
        assertEquals(TakeOutImportGoodsActivity.class.getName(), started.getComponent().getClassName());
        // Confirming with the first menu chosen starts the import screen with lunch's id as
        // menu_id.
        assertEquals(lunch, started.getStringExtra("menu_id"));
    }
}
