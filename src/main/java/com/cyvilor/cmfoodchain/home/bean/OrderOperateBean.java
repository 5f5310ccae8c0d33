/*
 * Types BaseBean with an ArrayList of OrderGoodData items; the parcel constructor passes straight
 * to the superclass.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class OrderOperateBean extends BaseBean<ArrayList<OrderBean.OrderData.OrderGoodData>> {
    protected OrderOperateBean(Parcel in) {
        super(in);
    }
}
