package com.cyvilor.cmfoodchain.home;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.activity.SearchAllOrderActivity;
import com.cyvilor.cmfoodchain.home.activity.UnPaidOrderActivity;
import com.cyvilor.cmfoodchain.home.fragment.CheckoutModeFragment;
import com.cyvilor.cmfoodchain.home.fragment.NoAuthFragment;
import com.cyvilor.cmfoodchain.home.fragment.PostCheckoutModelFragment;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.order.activity.GuestsOrderActivity;
import com.cyvilor.cmfoodchain.shortorder.fragment.TakeOutOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders tab (second tab of the main screen): the dine-in page of the shop's model, the
 * no-auth page for staff without auth 25, and the floating menu that switches to the take-out
 * orders (waimaiauth, switchtowaimai) and opens ordering, the unpaid orders and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    private MainActivity merchantLogsIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        app.settle();
        MainActivity main = (MainActivity) AppHarness.next();
        app.settle();
        return main;
    }

    /** Staff log in by code and choose their (first) shop, as in the staff login. */
    private MainActivity staffLogsIn(String mobile) {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.staff_login_tv).performClick();
        Activity staff = AppHarness.next();
        ((EditText) staff.findViewById(R.id.phone_num_et)).setText(mobile);
        staff.findViewById(R.id.send_code_tv).performClick();
        app.settle();
        ((EditText) staff.findViewById(R.id.password_et)).setText(app.api.lastCode(mobile));
        staff.findViewById(R.id.login_btn).performClick();
        app.settle();
        Activity choice = AppHarness.next();
        ((CheckBox) choice.findViewById(R.id.shop_name_cb)).setChecked(true);
        RecyclerView shops = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_choice_rv);
        shops.measure(0, 0);
        shops.layout(0, 0, 500, 500);
        shops.getChildAt(0).findViewById(R.id.shop_name_tv).performClick();
        choice.findViewById(R.id.login_btn).performClick();
        app.settle();
        MainActivity main = (MainActivity) AppHarness.next();
        app.settle();
        return main;
    }

    /** Selects the orders tab in the main screen's tab bar and returns its page. */
    private Fragment ordersTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        app.settle();
        ViewPager pager = main.findViewById(R.id.main_vp);
        return (Fragment) pager.getAdapter().instantiateItem(pager, 1);
    }

    /** The order page showing in the tab's frame. */
    private static Class<?> shownPage(Fragment orders) {
        Class<?> shown = null;
        for (Fragment page : orders.getChildFragmentManager().getFragments()) {
            if (page.isVisible() && page.getView().getParent() == orders.getView().findViewById(R.id.order_frame)) {
                assertEquals("one page shows at a time", null, shown);
                shown = page.getClass();
            }
        }
        return shown;
    }

    /** Taps the floating button and returns the menu's view. */
    private View floatingMenu(Fragment orders) {
        orders.getView().findViewById(R.id.iv_floating).performClick();
        app.settle();
        DialogFragment menu = (DialogFragment) orders.getChildFragmentManager().findFragmentByTag("mFloatingMenuDialog");
        assertTrue(menu.getDialog().isShowing());
        return menu.getDialog().getWindow().getDecorView();
    }

    private void tap(View menu, int id) {
        menu.findViewById(id).performClick();
        app.settle();
    }

    @Test
    public void merchantSeesTheDineInOrdersAndTheMenuSwitchesToTakeOutAndBack() {
        String suid = app.api.addShop(app.api.addMerchant("13800000201", "pw201", "丙老板"), "丙记", null, "1");
        app.api.setTakeOutOpen(suid, true);
        Fragment orders = ordersTab(merchantLogsIn("13800000201", "pw201"));
        assertEquals(CheckoutModeFragment.class, shownPage(orders));

        View menu = floatingMenu(orders);
        assertEquals("切换到外卖订单", ((TextView) menu.findViewById(R.id.tv_switch_order)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_switch_order).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_order_dish).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_unpaid_order).getVisibility());
        tap(menu, R.id.tv_switch_order);
        assertTrue(app.api.takeOutMode(suid));
        assertEquals(TakeOutOrderFragment.class, shownPage(orders));

        menu = floatingMenu(orders);
        assertEquals("切换到堂食订单", ((TextView) menu.findViewById(R.id.tv_switch_order)).getText().toString());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_order_dish).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_unpaid_order).getVisibility());
        tap(menu, R.id.tv_switch_order);
        assertEquals(CheckoutModeFragment.class, shownPage(orders));
    }

    @Test
    public void aShopOfModel2ShowsTheTableGridAndWithoutTakeOutTheMenuOffersNoSwitch() {
        app.api.addShop(app.api.addMerchant("13800000202", "pw202", "丁老板"), "丁记", null, "2");
        Fragment orders = ordersTab(merchantLogsIn("13800000202", "pw202"));
        assertEquals(PostCheckoutModelFragment.class, shownPage(orders));
        assertEquals(View.GONE, floatingMenu(orders).findViewById(R.id.tv_switch_order).getVisibility());
    }

    @Test
    public void staffWithoutAuth25SeeTheNoAuthPageWithoutTheFloatingButton() {
        String suid = app.api.addShop(app.api.addMerchant("13800000203", "pw203", "戊老板"), "戊记", null, "1");
        app.api.setTakeOutOpen(suid, true);
        app.api.addRole("9", "收银员", 22, 26);
        app.api.addStaff("13900000203", "小戊");
        app.api.employ("13900000203", suid, "9");
        Fragment orders = ordersTab(staffLogsIn("13900000203"));
        assertEquals(NoAuthFragment.class, shownPage(orders));
        assertEquals(View.GONE, orders.getView().findViewById(R.id.iv_floating).getVisibility());
    }

    @Test
    public void theMenuOpensOrderingForGuestsTheUnpaidOrdersAndTheSearch() {
        app.api.addShop(app.api.addMerchant("13800000204", "pw204", "己老板"), "己记", null, "1");
        Fragment orders = ordersTab(merchantLogsIn("13800000204", "pw204"));
        tap(floatingMenu(orders), R.id.tv_order_dish);
        assertTrue(AppHarness.next() instanceof GuestsOrderActivity);
        tap(floatingMenu(orders), R.id.tv_unpaid_order);
        assertTrue(AppHarness.next() instanceof UnPaidOrderActivity);
        tap(floatingMenu(orders), R.id.tv_search_order);
        assertTrue(AppHarness.next() instanceof SearchAllOrderActivity);
    }
}
