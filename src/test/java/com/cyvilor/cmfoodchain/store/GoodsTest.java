package com.cyvilor.cmfoodchain.store;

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
import com.cyvilor.cmfoodchain.order.activity.GuestsOrderActivity;
import com.cyvilor.cmfoodchain.store.activity.AddGoodActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsManagerActivity;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceGoodCategoryDialog;
import com.cyvilor.cmfoodchain.store.dialog.EditGoodSpecificationDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * A menu's goods (GoodsManagerActivity, reached through the store tab's 商品管理 and the menu
 * picked there) and adding and editing a dish (AddGoodActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    private AppHarness app;
    private String suid, menu, hot, cold, pork;

    @Before
    public void setUp() {
        app = new AppHarness();
        String uid = app.api.addMerchant("13852000111", "right111", "钱老板");
        suid = app.api.addShop(uid, "钱记小馆", null, "1");
        menu = app.api.addMenu(suid, "午市菜单", false);
        hot = app.api.addCategory(menu, "热菜");
        cold = app.api.addCategory(menu, "凉菜");
        pork = app.api.addGoods(hot, "红烧肉", "38.00");
    }

    /** The store tab's 商品管理, then the menu of that name. */
    private GoodsManagerActivity goodsOf(String menuName) {
        Activity menus = app.storeItem(app.merchantLogsIn("13852000111", "right111"), "堂食菜单", "商品管理");
        for (View row : AppHarness.rows(menus.findViewById(R.id.recycler_view))) {
            if (menuName.equals(text(row, R.id.tv_menu_name))) row.performClick();
        }
        GoodsManagerActivity goods = (GoodsManagerActivity) AppHarness.next();
        app.settle();
        return goods;
    }

    private static String text(View view, int id) { return ((TextView) view.findViewById(id)).getText().toString(); }

    /** The names and prices of the goods shown for the selected category. */
    private static List<String> shownGoods(Activity goods) {
        List<String> shown = new ArrayList<>();
        for (View row : AppHarness.rows(goods.findViewById(R.id.goods_rv))) {
            shown.add(text(row, R.id.tv_food_name) + " " + text(row, R.id.tv_current_price));
        }
        return shown;
    }

    private static <T extends Fragment> T dialog(AppCompatActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The add-goods popup's 单个添加. */
    private AddGoodActivity addOne(GoodsManagerActivity goods) {
        goods.findViewById(R.id.create_good_ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_singer_add).performClick();
        AddGoodActivity add = (AddGoodActivity) AppHarness.next();
        app.settle();
        return add;
    }

    private void chooseCategory(AddGoodActivity add, String name) {
        add.findViewById(R.id.category_ll).performClick();
        app.settle();
        ChoiceGoodCategoryDialog choice = dialog(add, ChoiceGoodCategoryDialog.class);
        RecyclerView rows = ((PullLoadMoreRecyclerView) choice.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        for (View row : AppHarness.rows(rows)) if (name.equals(text(row, R.id.permission_cb))) row.performClick();
        choice.getView().findViewById(R.id.confirm_tv).performClick();
        app.settle();
    }

    @Test
    public void aDishAddedWithASpecShowsInItsMenuAndInTheOrderingScreen() {
        GoodsManagerActivity goods = goodsOf("午市菜单");
        assertEquals(List.of("红烧肉 38.00"), shownGoods(goods));
        AddGoodActivity add = addOne(goods);
        ((EditText) add.findViewById(R.id.good_name_et)).setText("拍黄瓜");
        ((EditText) add.findViewById(R.id.good_price_et)).setText("12");
        ((EditText) add.findViewById(R.id.simple_et)).setText("爽口");
        chooseCategory(add, "凉菜");
        android.view.ViewGroup specs = add.findViewById(R.id.flow_Layout);
        specs.getChildAt(specs.getChildCount() - 1).performClick(); // the add-spec button
        app.settle();
        View spec = dialog(add, EditGoodSpecificationDialog.class).getView();
        ((EditText) spec.findViewById(R.id.name_et)).setText("大份");
        spec.findViewById(R.id.on_basis_price_rb).performClick();
        ((EditText) spec.findViewById(R.id.add_price_et)).setText("5");
        spec.findViewById(R.id.ok_tv).performClick();
        add.findViewById(R.id.save_tv).performClick();
        app.settle();

        ApiServer.Goods held = app.api.goodsNamed(suid, "拍黄瓜");
        assertEquals(cold, held.categoryId);
        assertEquals("12.00 爽口", held.price + " " + held.desc);
        assertEquals("大份 +5", held.specs.get(0).name + " +" + held.specs.get(0).changePrice);
        // Back on the goods screen, and in the ordering screen's menu.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(goods, "onResume");
        app.settle();
        RecyclerView categories = goods.findViewById(R.id.category_rv);
        AppHarness.rows(categories).get(1).performClick();
        assertEquals(List.of("拍黄瓜 12.00"), shownGoods(goods));
        GuestsOrderActivity ordering = AppHarness.open(new android.content.Intent(goods, GuestsOrderActivity.class));
        app.settle();
        AppHarness.rows(ordering.findViewById(R.id.recycler_view_category)).get(1).performClick();
        List<String> ordered = new ArrayList<>();
        for (View row : AppHarness.rows(ordering.findViewById(R.id.recycler_view_goods))) {
            if (row.findViewById(R.id.tv_food_name) != null) ordered.add(text(row, R.id.tv_food_name) + " " + text(row, R.id.tv_current_price));
        }
        assertEquals(List.of("拍黄瓜 12.00"), ordered);
    }

    @Test
    public void aDishWithoutAPriceIsRefused() {
        AddGoodActivity add = addOne(goodsOf("午市菜单"));
        ((EditText) add.findViewById(R.id.good_name_et)).setText("拍黄瓜");
        chooseCategory(add, "凉菜");
        add.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(app.api.goodsNamed(suid, "拍黄瓜"));
    }
}
