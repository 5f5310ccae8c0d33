/*
 * Response wrapper whose payload is a list of LoginBean's StoreData type, adding no fields of its
 * own.
 */
package com.cyvilor.cmfoodchain.mine.bean;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

import java.util.ArrayList;

public class ShopListBean extends BaseBean<ArrayList<LoginBean.LoginData.StoreData>> {

    protected ShopListBean(Parcel in) {
        super(in);
    }

}
