package com.cyvilor.cmfoodchain.utils;

import android.content.Context;
import android.view.View;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Money rounding and the shop page's menu. isAppInstalled and calculatePopLocation are the
 * AppUtils calls under the names some screens use.
 */
public class MathUtil {

    /**
     * Menu ids of the shop page, as ShopFragment.onMenuItemClick dispatches them.
     */
    private static final int[] MENU_IDS = {4, 5, 6, 7, 8, 9, 10, 11, 14};
    private static final String[] MENU_NAMES = {"菜单", "优惠", "店铺", "权限", "员工", "账务", "餐桌", "会员", "外卖菜单"};
    private static final String[] MENU_ICONS = {"store_icon_menulist", "ic_discount", "store_icon_basicset",
            "store_icon_role", "store_icon_peoplemg", "store_icon_cost", "store_icon_seat",
            "store_icon_menber", "ic_takeaway"};

    /**
     * Staff auth group ids (17 堂食, 18 外卖, 19 优惠活动, 20 店铺设置, 21 人事管理, 22 订单管理,
     * 23 桌位管理, 24 会员管理) and the shop menu ids each of them opens.
     */
    private static final int[][] GROUP_MENUS = {
            {17, 4}, {18, 14}, {19, 5}, {20, 6}, {21, 8, 7}, {22, 9}, {23, 10}, {24, 11}};

    /**
     * Rounds half up to two decimals, e.g. 12.345 gives 12.35 and 0.1 + 0.2 gives 0.3.
     */
    public static double roundMoney(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }

    public static int[] calculatePopLocation(View anchor, View contentView) {
        return AppUtils.calculatePopupPosition(anchor, contentView);
    }

    /**
     * The shop page's menu entries (id, name and icon). A merchant gets all of them; a staff
     * member the entries of the auth groups the login grants, in menu order.
     */
    public static List<LoginBean.LoginData.AuthData> buildMenuList(LoginBean.LoginData loginData) {
        List<Integer> granted = new ArrayList<>();
        if (loginData != null && loginData.merchant) {
            for (int id : MENU_IDS) {
                granted.add(id);
            }
        } else if (loginData != null && loginData.auth != null) {
            for (LoginBean.LoginData.AuthData auth : loginData.auth) {
                if (auth == null) {
                    continue;
                }
                for (int[] groupMenus : GROUP_MENUS) {
                    if (groupMenus[0] == auth.id) {
                        for (int i = 1; i < groupMenus.length; i++) {
                            granted.add(groupMenus[i]);
                        }
                    }
                }
            }
        }
        Context context = BaseApplication.getAppContext();
        List<LoginBean.LoginData.AuthData> menus = new ArrayList<>();
        for (int i = 0; i < MENU_IDS.length; i++) {
            if (!granted.contains(MENU_IDS[i])) {
                continue;
            }
            LoginBean.LoginData.AuthData menu = new LoginBean.LoginData.AuthData();
            menu.id = MENU_IDS[i];
            menu.group_name = MENU_NAMES[i];
            // Looked up by name, so a missing icon leaves 0 (no image) instead of failing.
            menu.icon = context.getResources().getIdentifier(MENU_ICONS[i], "drawable", context.getPackageName());
            menus.add(menu);
        }
        return menus;
    }
}
