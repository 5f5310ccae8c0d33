/*
 * Robolectric tests for the dine-in menus. `setUp` gives one merchant two shops. The first shop
 * gets a lunch menu with one category and dish, and an evening menu whose hot-dish category is
 * marked `certainly`. The tests drive the menu list, the dashboard's goods item, the create
 * dialog, the auto-effect days screen and the copy screen, then read the result back through
 * `app.api`. Dialogs are found by fragment tag, and popup menus through Robolectric's latest popup
 * window.
 */
package com.cyvilor.cmfoodchain.store;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.store.activity.CopyMenuActivity;
import com.cyvilor.cmfoodchain.store.activity.MenuListActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's dine-in menus: MenuListActivity (the store tab's 菜单列表: new menus, the one in
 * effect) and CopyMenuActivity (菜单设置, then 复制菜单: a menu copied to another shop).
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    private AppHarness app;
    private String suid, other, lunch, evening;

    @Before
    public void setUp() {
        app = new AppHarness();
        String uid = app.api.addMerchant("13852000116", "right116", "郑老板");
        suid = app.api.addShop(uid, "郑记一店", null, "1");
        other = app.api.addShop(uid, "郑记二店", null, "1");
        lunch = app.api.addMenu(suid, "午市菜单", false);
        app.api.addGoods(app.api.addCategory(lunch, "面食"), "阳春面", "12.00");
        evening = app.api.addMenu(suid, "晚市菜单", false);
        String hot = app.api.addCategory(evening, "热菜");
        app.api.addGoods(hot, "小炒肉", "32.00");
        // The `certainly` flag is set here so the copy test can check that it carries over to the
        // copied category.
        app.api.setCategoryCertainly(hot, true);
    }

    private MainActivity logIn() { return app.merchantLogsIn("13852000116", "right116"); }

    /**
     * Reads the menu names in row order. The menu in effect comes first, prefixed "当前生效菜单: ".
     */
    private static List<String> names(MenuListActivity screen) {
        List<String> names = new ArrayList<>();
        for (View row : AppHarness.rows(screen.findViewById(R.id.recycler_view_menu))) {
            names.add(((TextView) row.findViewById(R.id.tv_menu_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aNewMenuIsAddedAndAnotherPutInEffect() {
        MenuListActivity screen = (MenuListActivity) app.storeItem(logIn(), "堂食菜单", "菜单列表");
        // The lunch menu is listed first, as the one in effect.
        assertEquals(List.of("当前生效菜单: 午市菜单", "晚市菜单"), names(screen));
        screen.findViewById(R.id.tv_add_menu).performClick();
        app.settle();
        View create = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CreateMenuDialog")).getView();
        ((EditText) create.findViewById(R.id.et_name)).setText("早市菜单");
        create.findViewById(R.id.tv_confirm).performClick();
        app.settle();
        // Row 1 is the evening menu, the first row after the menu in effect.
        AppHarness.rows(screen.findViewById(R.id.recycler_view_menu)).get(1).findViewById(R.id.iv_menu_more).performClick();
        // The popup's item puts that menu in effect. A confirmation dialog follows and must be
        // accepted before the list changes.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_efficacy_menu).performClick();
        app.settle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("mDelLostEffectMenuDialog")).getView()
                .findViewById(R.id.tv_confirm).performClick();
        // The new menu in effect moves to the top, the old one follows it, and the newly created
        // menu comes last.
        assertEquals(List.of("当前生效菜单: 晚市菜单", "午市菜单", "早市菜单"), names(screen));
        // The server is checked only after this save: before it, only the list on screen has
        // changed.
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.api.menuById(evening).inEffect);
        assertFalse(app.api.menuById(lunch).inEffect);
        // Index 2 is the shop's third menu, the one created in this test, and it is not in effect.
        ApiServer.Menu added = app.api.menusOfShop(suid).get(2);
        assertEquals("早市菜单 false", added.name + " " + added.inEffect);
    }

    @Test
    public void theDashboardsGoodsItemOpensTheDineInMenusToPickFrom() {
        MainActivity main = logIn();
        // Takes the first fragment of the main screen as the dashboard.
        android.support.v4.app.Fragment dashboard = main.getSupportFragmentManager().getFragments().get(0);
        for (View item : AppHarness.rows(dashboard.getView().findViewById(R.id.recycler_view))) {
            // Clicks every dashboard item whose label matches. One match is expected.
            if ("商品管理".equals(((TextView) item.findViewById(R.id.tv_store_item)).getText().toString())) item.performClick();
        }
        app.settle();
        ((DialogFragment) dashboard.getChildFragmentManager().findFragmentByTag("switchOrderTakeOutDialog")).getView()
                .findViewById(R.id.tv_dine_in).performClick();
        AppCompatActivity choice = (AppCompatActivity) AppHarness.next();
        app.settle();
        List<String> shown = new ArrayList<>();
        for (View row : AppHarness.rows(choice.findViewById(R.id.recycler_view))) {
            TextView effect = row.findViewById(R.id.tv_effect);
            // The effect label is added only when it is visible, so "生效中" marks only the menu in
            // effect.
            shown.add(((TextView) row.findViewById(R.id.tv_menu_name)).getText() + (effect.getVisibility() == View.VISIBLE ? " " + effect.getText() : ""));
        }
        assertEquals(List.of("午市菜单 生效中", "晚市菜单"), shown);
    }

    @Test
    public void aMenuNamedTwiceIsRefused() {
        MenuListActivity screen = (MenuListActivity) app.storeItem(logIn(), "堂食菜单", "菜单列表");
        screen.findViewById(R.id.tv_add_menu).performClick();
        app.settle();
        View create = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CreateMenuDialog")).getView();
        ((EditText) create.findViewById(R.id.et_name)).setText("午市菜单");
        // The dialog accepts the duplicate name. The refusal comes from the server on save, and
        // the shop keeps its two menus.
        create.findViewById(R.id.tv_confirm).performClick();
        screen.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("菜单名称“午市菜单”重复", ShadowToast.getTextOfLatestToast());
        assertEquals(2, app.api.menusOfShop(suid).size());
    }

    @Test
    public void aMenuIsSetToSomeDaysOfTheWeek() {
        AppCompatActivity settings = (AppCompatActivity) app.storeItem(logIn(), "堂食菜单", "菜单设置");
        // Opens the screen where the days of the week the menu takes effect are set. `next` picks
        // it up.
        settings.findViewById(R.id.tv_auto_effect).performClick();
        AppCompatActivity times = (AppCompatActivity) AppHarness.next();
        app.settle();
        // The screen starts on the menu in effect, the lunch menu.
        assertEquals("午市菜单", ((TextView) times.findViewById(R.id.tv_current_menu)).getText().toString());
        View everyDay = times.findViewById(R.id.cb_week);
        // Marked pressed before the click, as the other toggled boxes in these tests are.
        everyDay.setPressed(true);
        everyDay.performClick();
        // Row 6 is the seventh day row. After the all-days box and then this row are tapped, the
        // saved menu has `everyday` false, `days[6]` false and `days[0]` true, as the string below
        // checks.
        AppHarness.rows(times.findViewById(R.id.recycler_view)).get(6).performClick();
        times.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ApiServer.Menu held = app.api.menuById(lunch);
        assertEquals("false false true", held.everyday + " " + held.days[6] + " " + held.days[0]);
    }

    @Test
    public void aMenuIsCopiedToAnotherShopWithItsCategoriesAndDishes() {
        AppCompatActivity settings = (AppCompatActivity) app.storeItem(logIn(), "堂食菜单", "菜单设置");
        settings.findViewById(R.id.tv_copy_menu).performClick();
        CopyMenuActivity copy = (CopyMenuActivity) AppHarness.next();
        app.settle();
        copy.findViewById(R.id.tv_chose_menu).performClick();
        app.settle();
        // The menu choice dialog is held by the platform fragment manager, while the shop choice
        // dialog below uses the support one.
        View menus = copy.getFragmentManager().findFragmentByTag("mChoiceMenuDialog").getView();
        for (View row : AppHarness.rows(((PullLoadMoreRecyclerView) menus.findViewById(R.id.recyclerView)).getRecyclerView())) {
            // Rows are matched by the text of their check box. Only the evening menu is picked.
            if ("晚市菜单".equals(((TextView) row.findViewById(R.id.permission_cb)).getText().toString())) row.performClick();
        }
        menus.findViewById(R.id.confirm_tv).performClick();
        copy.findViewById(R.id.tv_chose_store).performClick();
        app.settle();
        View stores = ((DialogFragment) copy.getSupportFragmentManager().findFragmentByTag("mStoreChoiceDialog")).getView();
        for (View row : AppHarness.rows(((PullLoadMoreRecyclerView) stores.findViewById(R.id.recyclerView)).getRecyclerView())) {
            // Only the second shop is picked as the copy target.
            if ("郑记二店".equals(((TextView) row.findViewById(R.id.permission_cb)).getText().toString())) row.performClick();
        }
        stores.findViewById(R.id.confirm_tv).performClick();
        app.settle();
        copy.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The second shop had no menus, so index 0 is the copy. It is in effect there, although
        // the source menu was not.
        ApiServer.Menu copied = app.api.menusOfShop(other).get(0);
        assertEquals("晚市菜单 true", copied.name + " " + copied.inEffect);
        assertEquals(List.of("热菜"), app.api.categoryNames(copied.id));
        // The category copy keeps its `certainly` flag, and the dish keeps its price "32.00".
        assertTrue(app.api.categoryById(app.api.categoryIdNamed(copied.id, "热菜")).certainly);
        assertEquals("小炒肉 32.00", app.api.goodsOfMenu(copied.id).get(0).name + " " + app.api.goodsOfMenu(copied.id).get(0).price);
    }
}
