/*
 * Response wrapper whose payload is a list of NoLinePriceGoodBean.NoLinePriceGoodData, rebuilt
 * from a Parcel through BaseBean.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

/**
 * 没有原价的商品
 */
public class LinePriceGoodBean extends BaseBean<List<NoLinePriceGoodBean.NoLinePriceGoodData>> {

    protected LinePriceGoodBean(Parcel in) {
        super(in);
    }
}
