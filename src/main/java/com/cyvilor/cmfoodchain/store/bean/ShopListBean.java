/*
 * Wraps a list of LoginBean store records in the BaseBean envelope, reusing that type for a shop
 * list.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

import java.util.ArrayList;

public class ShopListBean extends BaseBean<ArrayList<LoginBean.LoginData.StoreData>> {

    protected ShopListBean(Parcel in) {
        super(in);
    }
}
