package com.cyvilor.cmfoodchain.utils;

import com.cyvilor.cmfoodchain.store.bean.OrderForGuestBean;

import java.util.Comparator;

/**
 * Orders goods by their index letter (first_chart, as NameIndexUtils gives it), A to Z with "#"
 * last, and by name within a letter, so the list runs in the side bar's order.
 */
public class GoodsComparator implements Comparator<OrderForGuestBean.OrderForGuestData.GoodsData> {

    @Override
    public int compare(OrderForGuestBean.OrderForGuestData.GoodsData a, OrderForGuestBean.OrderForGuestData.GoodsData b) {
        String letterA = letter(a);
        String letterB = letter(b);
        boolean otherA = NameIndexUtils.OTHER.equals(letterA);
        boolean otherB = NameIndexUtils.OTHER.equals(letterB);
        if (otherA != otherB) {
            return otherA ? 1 : -1;
        }
        int byLetter = letterA.compareTo(letterB);
        if (byLetter != 0) {
            return byLetter;
        }
        return String.valueOf(a.goods_name).compareTo(String.valueOf(b.goods_name));
    }

    private static String letter(OrderForGuestBean.OrderForGuestData.GoodsData goods) {
        return goods.first_chart == null || goods.first_chart.isEmpty()
                ? NameIndexUtils.getFirstLetter(goods.goods_name) : goods.first_chart;
    }
}
