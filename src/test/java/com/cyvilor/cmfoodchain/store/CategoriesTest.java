package com.cyvilor.cmfoodchain.store;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.activity.ClassificationManageActivity;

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
        return (ClassificationManageActivity) app.storeItem(app.merchantLogsIn("13852000113", "right113"), "堂食菜单", "分类管理");
    }

    private static List<String> shown(ClassificationManageActivity screen) {
        List<String> names = new ArrayList<>();
        for (View row : AppHarness.rows(screen.findViewById(R.id.recycler_view))) {
            names.add(((TextView) row.findViewById(R.id.tv_category_name)).getText().toString());
        }
        return names;
    }

    /** 新增分类, typing the name (and 必选) in the dialog; returns the dialog's view. */
    private View addCategory(ClassificationManageActivity screen, String name, boolean certainly) {
        screen.findViewById(R.id.tv_add_classification).performClick();
        app.settle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("mCategoryDialog")).getView();
        ((EditText) dialog.findViewById(R.id.category_name_et)).setText(name);
        ((CheckBox) dialog.findViewById(R.id.cb_certainly)).setChecked(certainly);
        dialog.findViewById(R.id.confirm_tv).performClick();
        app.settle();
        return dialog;
    }

    @Test
    public void categoriesAddedAndDeletedAreSavedInTheirOrder() {
        ClassificationManageActivity screen = categories();
        assertEquals("全天菜单", ((TextView) screen.findViewById(R.id.tv_chose_menu_name)).getText().toString());
        assertEquals(List.of("热菜", "凉菜"), shown(screen));
        addCategory(screen, "主食", true);
        AppHarness.rows(screen.findViewById(R.id.recycler_view)).get(1).findViewById(R.id.iv_delete).performClick();
        assertEquals(List.of("热菜", "主食"), shown(screen));
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("热菜", "主食"), app.api.categoryNames(menu));
        assertTrue(app.api.categoryById(app.api.categoryIdNamed(menu, "主食")).certainly);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCategoryWithoutANameIsRefused() {
        ClassificationManageActivity screen = categories();
        addCategory(screen, " ", false);
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("热菜", "凉菜"), shown(screen));
    }

    @Test
    public void aCategoryNamedTwiceIsRefusedByTheServer() {
        ClassificationManageActivity screen = categories();
        addCategory(screen, "热菜", false);
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("分类名称“热菜”重复", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("热菜", "凉菜"), app.api.categoryNames(menu));
    }
}
