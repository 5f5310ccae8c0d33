/*
 * Exercises the store tab (tab index 2) and StoreMoreActivity, which the dashboard's last item
 * opens: today's figures, the eye that masks them, switching the current shop, and group items
 * starting their screens. setUp gives one merchant two shops with orders stamped now. figures
 * joins the order count, money and average into one string. tap sends real touch events, since
 * these views react only to presses. chooseShop opens the switch dialog from the manager it is
 * given, ticks the row with the shop's name and confirms.
 */
package com.cyvilor.cmfoodchain.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsManagerActivity;
import com.cyvilor.cmfoodchain.store.activity.StoreMoreActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store tab (ShopNewFragment) and its twin StoreMoreActivity: today's figures behind the eye,
 * switching shop, and the groups' items opening their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {

    /**
     * Epoch seconds, the unit addOrder and addTakeOutOrder take; orders stamped with it fall on
     * today.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    private AppHarness app;
    private String uid, first, second;

    @Before
    public void setUp() {
        app = new AppHarness();
        uid = app.api.addMerchant("13852000071", "right71", "郑老板");
        first = app.api.addShop(uid, "郑记一店", null, "1");
        second = app.api.addShop(uid, "郑记二店", null, "1");
        // The first shop's dine-in 30.00 and take-out 20.00 give 2 orders, 50.00 and an average of
        // 25.00; the second shop's single 12.00 order gives 1, 12.00 and 12.00.
        app.api.addOrder(first, null, "30.00", "2", NOW);
        app.api.addTakeOutOrder(first, "20.00", "1", NOW);
        app.api.addOrder(second, null, "12.00", "2", NOW);
    }

    private MainActivity merchantLogIn() {
        return app.merchantLogsIn("13852000071", "right71");
    }

    private MainActivity staffLogIn(String mobile) {
        return app.staffLogsIn(mobile, 0);
    }

    /** The merchant's store tab, reached through the tab bar. */
    private Fragment storeTab() {
        return app.tab(merchantLogIn(), 2);
    }

    /** A finger's tap: pressed, then released (the app acts only on pressed buttons). */
    private void tap(View view) {
        // Down and up share the down time t, with the up 50 ms later; idling the main looper runs
        // work the touch posted before settle.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        app.settle();
    }

    /** The list's rows as its adapter binds them. */
        private static View rowWithText(RecyclerView list, int id, String text) {
        // Returns the first row whose TextView at id holds exactly text; with no such row, the
        // AssertionError names the missing text.
        for (View row : AppHarness.rows(list)) {
            if (text.equals(((TextView) row.findViewById(id)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static String figures(View screen) {
        // Masked, each of the three fields reads "* * *", giving the masked string the tests
        // compare.
        return text(screen, R.id.order_num_tv) + " | " + text(screen, R.id.order_money_tv) + " | " + text(screen, R.id.average_num_tv);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the shop switch and confirms the shop of that name. */
    private void chooseShop(View screen, FragmentManager dialogs, String name) {
        // The dialog is added to the passed manager: the tab's child manager for the tab, the
        // activity's manager for StoreMoreActivity.
        tap(screen.findViewById(R.id.cb_switch_shop));
        DialogFragment dialog = (DialogFragment) dialogs.findFragmentByTag("mStoreChoiceDialog");
        View sheet = dialog.getView();
        // The shop list is a PullLoadMoreRecyclerView; the row is matched on its permission_cb
        // text, ticked, then confirmed.
        rowWithText(((PullLoadMoreRecyclerView) sheet.findViewById(R.id.recyclerView)).getRecyclerView(),
                R.id.permission_cb, name).performClick();
        sheet.findViewById(R.id.confirm_tv).performClick();
        app.settle();
    }

    @Test
    public void todaysFiguresShowAndTheEyeHidesAndShowsThem() {
        View tab = storeTab().getView();
        assertEquals("郑记一店", text(tab, R.id.cb_switch_shop));
        // After login the first shop is current, so its figures show.
        assertEquals("2 | 50.00 | 25.00", figures(tab));
        tap(tab.findViewById(R.id.cb_eye));
        // A second eye tap restores the same figures, so masking changes only the display.
        assertEquals("* * * | * * * | * * *", figures(tab));
        tap(tab.findViewById(R.id.cb_eye));
        assertEquals("2 | 50.00 | 25.00", figures(tab));
    }

    @Test
    public void choosingAnotherShopSwitchesToItAndShowsItsFigures() {
        MainActivity main = merchantLogIn();
        Fragment store = app.tab(main, 2);
        chooseShop(store.getView(), store.getChildFragmentManager(), "郑记二店");
        // Confirming a shop replaces suid in the login data, and the tab then shows that shop's
        // name and figures.
        assertEquals(second, BaseApplication.getInstance().getLoginData().suid);
        assertEquals("郑记二店", text(store.getView(), R.id.cb_switch_shop));
        assertEquals("1 | 12.00 | 12.00", figures(store.getView()));
        View home = app.tab(main, 0).getView();
        // The dashboard (tab 0) reads the same switched shop, showing its name, its 12.00 total
        // and its 1 order.
        assertEquals("the dashboard shows it too", "郑记二店", text(home, R.id.cb_shop_name));
        assertEquals("12.00", text(home, R.id.tv_business_total));
        assertEquals("1", text(home, R.id.tv_today_order_number));
    }

    @Test
    public void aShopWithALevel2PasswordIsSwitchedOnlyAfterThePassword() {
        // A third shop guarded by a level-2 password; choosing it starts
        // VerificationLevel2PasswordActivity and leaves suid on the first shop until the password
        // is entered.
        String guarded = app.api.addShop(uid, "郑记三店", "246810", "1");
        Fragment store = storeTab();
        chooseShop(store.getView(), store.getChildFragmentManager(), "郑记三店");
        VerificationLevel2PasswordActivity level2 = (VerificationLevel2PasswordActivity) AppHarness.next();
        assertEquals("郑记三店", text(level2.getWindow().getDecorView(), R.id.shop_name_tv));
        assertEquals(first, BaseApplication.getInstance().getLoginData().suid);

        app.enterLevel2(level2, "246810");
        // After the password, MainActivity starts again and suid is the guarded shop.
        assertTrue(AppHarness.next() instanceof MainActivity);
        assertEquals(guarded, BaseApplication.getInstance().getLoginData().suid);
    }

    @Test
    public void aGroupsItemOpensItsScreen() {
        // The take-out menu's id must come back as the "menu_id" extra, with "is_take_out" true,
        // when its item is tapped.
        String menuId = app.api.setTakeOutMenu(first, "外卖菜单一");
        Fragment store = storeTab();
        RecyclerView groups = store.getView().findViewById(R.id.recycler_view_shop);
        View takeOut = rowWithText(groups, R.id.tv_store_category_title, "外卖系统");
        rowWithText(takeOut.findViewById(R.id.recycler_view), R.id.tv_store_item, "外卖菜单").performClick();
        app.settle();
        Intent goods = AppHarness.started();
        assertEquals(GoodsManagerActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(menuId, goods.getStringExtra("menu_id"));
        assertTrue(goods.getBooleanExtra("is_take_out", false));
    }

    @Test
    public void staffWithoutTheFiguresAuthSeeThemMaskedAndOnlyTheirGroups() {
        app.api.addStaff("13952000071", "小郑");
        // A staff member employed at the first shop under role "3": figures masked, eye and shop
        // switch disabled, and one group tab.
        app.api.employ("13952000071", first, "3");
        View tab = app.tab(staffLogIn("13952000071"), 2).getView();
        assertEquals("* * * | * * * | * * *", figures(tab));
        assertFalse(tab.findViewById(R.id.cb_eye).isEnabled());
        assertFalse(tab.findViewById(R.id.cb_switch_shop).isEnabled());
        TabLayout groups = tab.findViewById(R.id.tab_layout);
        assertEquals(1, groups.getTabCount());
        assertEquals("订单管理", groups.getTabAt(0).getText().toString());
    }

    @Test
    public void theDashboardsMoreOpensTheTwinWithFiguresMaskAndShopSwitch() {
        MainActivity main = merchantLogIn();
        // The dashboard is the activity's first fragment; its item list is searched by item text.
        Fragment dashboard = main.getSupportFragmentManager().getFragments().get(0);
        rowWithText(dashboard.getView().findViewById(R.id.recycler_view), R.id.tv_store_item, "更多").performClick();
        StoreMoreActivity more = (StoreMoreActivity) AppHarness.next();
        app.settle();
        View screen = more.getWindow().getDecorView();
        assertEquals("2 | 50.00 | 25.00", figures(screen));
        tap(screen.findViewById(R.id.cb_eye));
        assertEquals("* * * | * * * | * * *", figures(screen));
        // Switching shop in the twin keeps the mask on; only the next eye tap shows the second
        // shop's 1, 12.00 and 12.00.
        chooseShop(screen, more.getSupportFragmentManager(), "郑记二店");
        assertEquals(second, BaseApplication.getInstance().getLoginData().suid);
        assertEquals("* * * | * * * | * * *", figures(screen));
        tap(screen.findViewById(R.id.cb_eye));
        assertEquals("1 | 12.00 | 12.00", figures(screen));
    }
}
