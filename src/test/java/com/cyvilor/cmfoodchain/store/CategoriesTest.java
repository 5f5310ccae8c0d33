/*
 * Covers the two category editors of a shop whose one menu holds 热菜 (with one dish) and 凉菜. One is
 * ClassificationManageActivity from the store tab; the other is ManagementCategoryActivity,
 * reached from a menu's goods screen. Both add and rename through the dialog tagged
 * mCategoryDialog, which nameDialog fills and confirms. The server's category names are compared
 * in order only after save_tv is tapped. An empty name is refused on the screen itself, a
 * duplicate name or a category still holding dishes by the server on save, and in each refused
 * case the server keeps 热菜, 凉菜.
 */
package com.cyvilor.cmfoodchain.store;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.activity.ClassificationManageActivity;
import com.cyvilor.cmfoodchain.store.activity.ManagementCategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The categories of the shop's menus (ClassificationManageActivity, the store tab's 分类管理):
 * added in ChangeCategoryNameDialog, deleted, and saved for the goods screens to read.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    private AppHarness app;
    /**
     * menu is the id whose category order is checked; hot is added first, so it starts at row 0
     * and holds the only dish.
     */
    private String menu, hot;

    @Before
    public void setUp() {
        app = new AppHarness();
        String uid = app.api.addMerchant("13852000113", "right113", "李老板");
        String suid = app.api.addShop(uid, "李记酒楼", null, "1");
        menu = app.api.addMenu(suid, "全天菜单", false);
        hot = app.api.addCategory(menu, "热菜");
        app.api.addCategory(menu, "凉菜");
        app.api.addGoods(hot, "宫保鸡丁", "28.00");
    }

    private ClassificationManageActivity categories() {
        // Logs in again on each call and opens 分类管理 under 堂食菜单.
        return (ClassificationManageActivity) app.storeItem(app.merchantLogsIn("13852000113", "right113"), "堂食菜单", "分类管理");
    }

    private static List<String> shown(ClassificationManageActivity screen) {
        List<String> names = new ArrayList<>();
        for (View row : AppHarness.rows(screen.findViewById(R.id.recycler_view))) {
            names.add(((TextView) row.findViewById(R.id.tv_category_name)).getText().toString());
        }
        return names;
    }

    /** 新增分类, typing the name (and 必选) in the dialog. */
    private void addCategory(ClassificationManageActivity screen, String name, boolean certainly) {
        screen.findViewById(R.id.tv_add_classification).performClick();
        nameDialog(screen, name, certainly);
    }

    /** Types the name (and 必选) in the category name dialog and confirms it. */
    private void nameDialog(AppCompatActivity screen, String name, boolean certainly) {
        // settle first so the dialog fragment opened by the preceding tap is attached before the
        // tag lookup.
        app.settle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("mCategoryDialog")).getView();
        ((EditText) dialog.findViewById(R.id.category_name_et)).setText(name);
        ((CheckBox) dialog.findViewById(R.id.cb_certainly)).setChecked(certainly);
        dialog.findViewById(R.id.confirm_tv).performClick();
        // The second settle lets the confirmed name reach the list before the caller reads it.
        app.settle();
    }

    @Test
    public void categoriesAddedAndDeletedAreSavedInTheirOrder() {
        ClassificationManageActivity screen = categories();
        assertEquals("全天菜单", ((TextView) screen.findViewById(R.id.tv_chose_menu_name)).getText().toString());
        assertEquals(List.of("热菜", "凉菜"), shown(screen));
        addCategory(screen, "主食", true);
        // Row 1 is 凉菜; deleting it after adding 主食 leaves 热菜, 主食.
        AppHarness.rows(screen.findViewById(R.id.recycler_view)).get(1).findViewById(R.id.iv_delete).performClick();
        assertEquals(List.of("热菜", "主食"), shown(screen));
        // holdAndDrag on row 0 with 1.5f moves 热菜 below 主食, as the saved order 主食, 热菜 shows.
        app.holdAndDrag(screen.findViewById(R.id.recycler_view), 0, 1.5f);
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("主食", "热菜"), app.api.categoryNames(menu));
        // The 必选 box ticked in the dialog is saved as the category's certainly flag.
        assertTrue(app.api.categoryById(app.api.categoryIdNamed(menu, "主食")).certainly);
        assertTrue(screen.isFinishing());
    }

    /** The store tab's 商品管理, the menu, then its 分类管理 (ManagementCategoryActivity). */
    private ManagementCategoryActivity categoriesOfMenu() {
        Activity menus = app.storeItem(app.merchantLogsIn("13852000113", "right113"), "堂食菜单", "商品管理");
        // Row 0 is the shop's only menu, 全天菜单; each next() is followed by settle so the opened
        // screen has loaded before it is used.
        AppHarness.rows(menus.findViewById(R.id.recycler_view)).get(0).performClick();
        Activity goods = AppHarness.next();
        app.settle();
        goods.findViewById(R.id.category_ll).performClick();
        ManagementCategoryActivity screen = (ManagementCategoryActivity) AppHarness.next();
        app.settle();
        return screen;
    }

    @Test
    public void aMenusCategoriesAreRenamedAndAddedFromItsGoodsScreen() {
        ManagementCategoryActivity screen = categoriesOfMenu();
        List<View> rows = AppHarness.rows(screen.findViewById(R.id.manage_cate_rv));
        assertEquals("凉菜", ((TextView) rows.get(1).findViewById(R.id.category_name_tv)).getText().toString());
        // Renaming row 1 keeps its place: 凉菜 becomes 冷盘 in second position, and the added 汤品 comes
        // last.
        rows.get(1).findViewById(R.id.category_edit_tv).performClick();
        nameDialog(screen, "冷盘", false);
        screen.findViewById(R.id.add_category_tv).performClick();
        nameDialog(screen, "汤品", false);
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("热菜", "冷盘", "汤品"), app.api.categoryNames(menu));
    }

    @Test
    public void aCategoryWithDishesIsNotDeleted() {
        ManagementCategoryActivity screen = categoriesOfMenu();
        // Row 0 is 热菜, which holds 宫保鸡丁; the delete is refused only on save, by the server, and
        // both categories remain.
        AppHarness.rows(screen.findViewById(R.id.manage_cate_rv)).get(0).findViewById(R.id.category_delete_tv).performClick();
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("分类“热菜”下还有商品，无法删除", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("热菜", "凉菜"), app.api.categoryNames(menu));
    }

    @Test
    public void aCategoryWithoutANameIsRefused() {
        ClassificationManageActivity screen = categories();
        // A single space counts as no name: the screen refuses it with a toast and its list is
        // unchanged, with no save needed.
        addCategory(screen, " ", false);
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("热菜", "凉菜"), shown(screen));
    }

    @Test
    public void aCategoryNamedTwiceIsRefusedByTheServer() {
        ClassificationManageActivity screen = categories();
        // The duplicate is accepted by the dialog; the server refuses it when saved and keeps the
        // original two.
        addCategory(screen, "热菜", false);
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("分类名称“热菜”重复", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("热菜", "凉菜"), app.api.categoryNames(menu));
    }
}
