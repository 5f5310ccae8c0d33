/*
 * Checks stall mode end to end: a shop, a menu with two categories and a paid order are seeded
 * through app.api, then the merchant switches the mode on in the 实验功能 screen, numbers each
 * category's stall and reads the takings per category. The stall screen stays open throughout, and
 * both the stall-number and sales screens are opened from its rows. setPort drives the
 * stall-number dialog, found through TablesTest.dialog.
 */
package com.cyvilor.cmfoodchain.store;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.activity.PortModelActivity;
import com.cyvilor.cmfoodchain.store.dialog.PortSettingDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Stall mode (store tab, 店铺设置 → 实验功能): switched on, each category of the menu in effect
 * gets its stall number, and the takings by category show with their stalls.
 */
@RunWith(RobolectricTestRunner.class)
public class StallModeTest {

    /**
     * A fresh harness for each test, since JUnit builds a new instance for every test method.
     */
    private final AppHarness app = new AppHarness();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(AppCompatActivity screen) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    /**
     * Clicks the category row at that index, waits for its PortSettingDialog fragment, types the
     * number and confirms; here row 0 is 热菜 and row 1 is 凉菜.
     */
    private void setPort(AppCompatActivity screen, int row, String number) {
        AppHarness.rows(list(screen)).get(row).performClick();
        View dialog = TablesTest.dialog(screen, PortSettingDialog.class).getView();
        ((EditText) dialog.findViewById(R.id.et_port_num)).setText(number);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void stallsAreNumberedForEveryCategoryAndTheTakingsShowByCategory() {
        String suid = app.api.addShop(app.api.addMerchant("13813000061", "pw1361", "档老板"), "档记", null, "1");
        String menu = app.api.addMenu(suid, "午市菜单", false);
        String hot = app.api.addCategory(menu, "热菜"), cold = app.api.addCategory(menu, "凉菜");
        app.api.addGoods(hot, "宫保鸡丁", "18.00");
        app.api.addGoods(cold, "拍黄瓜", "8.00");
        // The order is time-stamped a minute in the past, in epoch seconds.
        String paid = app.api.addOrder(suid, null, null, "2", System.currentTimeMillis() / 1000 - 60);
        app.api.addOrderGoods(paid, "宫保鸡丁", "18.00", 2, true);
        app.api.addOrderGoods(paid, "拍黄瓜", "8.00", 1, true);

        PortModelActivity stall = (PortModelActivity) app.storeItem(app.merchantLogsIn("13813000061", "pw1361"), "店铺设置", "实验功能");
        Switch on = stall.findViewById(R.id.switch_port);
        // Pressed is set around the click as a touch would set it, and the switch is checked in
        // the api only after settling.
        on.setPressed(true);
        on.performClick();
        on.setPressed(false);
        app.settle();
        assertTrue(app.api.portModel(suid));
        // Switching on reveals the stall-settings row.
        assertEquals(View.VISIBLE, stall.findViewById(R.id.rl_port_setting).getVisibility());

        AppCompatActivity ports = (AppCompatActivity) app.tapAndOpen(stall.findViewById(R.id.rl_port_setting));
        // A category without a stall reads 未设置.
        assertEquals("未设置", text(AppHarness.rows(list(ports)).get(0), R.id.tv_port_number));
        setPort(ports, 0, "0");
        // Zero is refused; the number must be above 0.
        assertEquals("请输入大于0的档口号", ShadowToast.getTextOfLatestToast());
        setPort(ports, 0, "1");
        ports.findViewById(R.id.save_tv).performClick();
        // With only the first category numbered, the save is refused, since every category needs a
        // stall.
        assertEquals("所有分类必须全部设置档口号", ShadowToast.getTextOfLatestToast());
        setPort(ports, 1, "2");
        ports.findViewById(R.id.save_tv).performClick();
        app.settle();
        // 热菜 gets stall 1 and 凉菜 stall 2.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(app.api.portNum(hot), app.api.portNum(cold)));

        AppCompatActivity sales = (AppCompatActivity) app.tapAndOpen(stall.findViewById(R.id.rl_sale_number));
        List<String> rows = new ArrayList<>();
        for (View row : AppHarness.rows(list(sales))) {
            rows.add(text(row, R.id.tv_category_name) + " " + text(row, R.id.tv_sales_limit) + " " + text(row, R.id.tv_port_number));
        }
        // Takings are price times quantity per category, each beside its stall label: 热菜 is 18.00
        // × 2 = 36.0 and 凉菜 is 8.00 × 1 = 8.0.
        assertEquals(Arrays.asList("热菜 36.0 档口1号", "凉菜 8.0 档口2号"), rows);
    }
}
