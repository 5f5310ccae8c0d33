/*
 * Checks which page the orders tab (tab index 1) shows and what its floating menu offers, for
 * shops of different models and for a merchant and a staff login. shownPage finds the one visible
 * child page inside order_frame. floatingMenu taps the floating button, settles and returns the
 * showing dialog's decor view, and tap clicks a menu item and settles. Each test seeds its own
 * merchant and shop through the api, so no data carries between tests.
 */
package com.cyvilor.cmfoodchain.home;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.activity.SearchAllOrderActivity;
import com.cyvilor.cmfoodchain.home.activity.UnPaidOrderActivity;
import com.cyvilor.cmfoodchain.home.fragment.CheckoutModeFragment;
import com.cyvilor.cmfoodchain.home.fragment.NoAuthFragment;
import com.cyvilor.cmfoodchain.home.fragment.PostCheckoutModelFragment;
import com.cyvilor.cmfoodchain.order.activity.GuestsOrderActivity;
import com.cyvilor.cmfoodchain.shortorder.fragment.TakeOutOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** The order page showing in the tab's frame. */
    private static Class<?> shownPage(Fragment orders) {
        // Stays null when no page shows in the frame; a second visible page there fails the inner
        // assert.
        Class<?> shown = null;
        for (Fragment page : orders.getChildFragmentManager().getFragments()) {
            // Pages that are hidden or whose view sits outside order_frame are skipped, so only
            // the page in the frame counts.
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
        // The menu dialog lives in the tab's child fragment manager under this tag, and it is
        // asserted to be showing before use.
        DialogFragment menu = (DialogFragment) orders.getChildFragmentManager().findFragmentByTag("mFloatingMenuDialog");
        assertTrue(menu.getDialog().isShowing());
        // Menu items are read from the dialog window's decor view, which holds the dialog's
        // content.
        return menu.getDialog().getWindow().getDecorView();
    }

    private void tap(View menu, int id) {
        menu.findViewById(id).performClick();
        app.settle();
    }

    @Test
    public void merchantSeesTheDineInOrdersAndTheMenuSwitchesToTakeOutAndBack() {
        String suid = app.api.addShop(app.api.addMerchant("13800000201", "pw201", "丙老板"), "丙记", null, "1");
        // Opening take-out for the shop is what makes the switch item appear in the menu.
        app.api.setTakeOutOpen(suid, true);
        Fragment orders = app.tab(app.merchantLogsIn("13800000201", "pw201"), 1);
        // A shop of model "1" starts on CheckoutModeFragment.
        assertEquals(CheckoutModeFragment.class, shownPage(orders));

        View menu = floatingMenu(orders);
        assertEquals("切换到外卖订单", ((TextView) menu.findViewById(R.id.tv_switch_order)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_switch_order).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_order_dish).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_unpaid_order).getVisibility());
        tap(menu, R.id.tv_switch_order);
        // The switch is stored through the api as the shop's take-out mode, and the frame swaps to
        // TakeOutOrderFragment.
        assertTrue(app.api.takeOutMode(suid));
        assertEquals(TakeOutOrderFragment.class, shownPage(orders));

        menu = floatingMenu(orders);
        assertEquals("切换到堂食订单", ((TextView) menu.findViewById(R.id.tv_switch_order)).getText().toString());
        // In take-out mode the ordering and unpaid items are GONE, and the switch offers the way
        // back.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_order_dish).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_unpaid_order).getVisibility());
        tap(menu, R.id.tv_switch_order);
        assertEquals(CheckoutModeFragment.class, shownPage(orders));
    }

    @Test
    public void aShopOfModel2ShowsTheTableGridAndWithoutTakeOutTheMenuOffersNoSwitch() {
        // Model "2" and take-out never opened: the page is PostCheckoutModelFragment and the
        // switch item is GONE.
        app.api.addShop(app.api.addMerchant("13800000202", "pw202", "丁老板"), "丁记", null, "2");
        Fragment orders = app.tab(app.merchantLogsIn("13800000202", "pw202"), 1);
        assertEquals(PostCheckoutModelFragment.class, shownPage(orders));
        assertEquals(View.GONE, floatingMenu(orders).findViewById(R.id.tv_switch_order).getVisibility());
    }

    @Test
    public void staffWithoutAuth25SeeTheNoAuthPageWithoutTheFloatingButton() {
        String suid = app.api.addShop(app.api.addMerchant("13800000203", "pw203", "戊老板"), "戊记", null, "1");
        app.api.setTakeOutOpen(suid, true);
        // Role "9" is built with 22 and 26 but not 25, and the staff member is employed at the
        // shop under it.
        app.api.addRole("9", "收银员", 22, 26);
        app.api.addStaff("13900000203", "小戊");
        app.api.employ("13900000203", suid, "9");
        Fragment orders = app.tab(app.staffLogsIn("13900000203", 0), 1);
        assertEquals(NoAuthFragment.class, shownPage(orders));
        // Without auth 25 the tab shows NoAuthFragment and hides the floating button.
        assertEquals(View.GONE, orders.getView().findViewById(R.id.iv_floating).getVisibility());
    }

    @Test
    public void theMenuOpensOrderingForGuestsTheUnpaidOrdersAndTheSearch() {
        app.api.addShop(app.api.addMerchant("13800000204", "pw204", "己老板"), "己记", null, "1");
        Fragment orders = app.tab(app.merchantLogsIn("13800000204", "pw204"), 1);
        // The menu is reopened before each item, and each item starts its own activity, read
        // through next().
        tap(floatingMenu(orders), R.id.tv_order_dish);
        assertTrue(AppHarness.next() instanceof GuestsOrderActivity);
        tap(floatingMenu(orders), R.id.tv_unpaid_order);
        assertTrue(AppHarness.next() instanceof UnPaidOrderActivity);
        tap(floatingMenu(orders), R.id.tv_search_order);
        assertTrue(AppHarness.next() instanceof SearchAllOrderActivity);
    }
}
