/*
 * Response wrapper whose BaseBean payload is a list of LoginBean auth entries; it adds no fields
 * of its own.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

import java.util.ArrayList;

public class AuthBean extends BaseBean<ArrayList<LoginBean.LoginData.AuthData>> {
    protected AuthBean(Parcel in) {
        super(in);
    }

}
