/*
 * Response wrapper on BaseBean with an Object payload and no fields of its own.
 */
package com.cyvilor.cmfoodchain.login.bean;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.base.BaseBean;

public class CodeBean extends BaseBean<Object> {
    protected CodeBean(Parcel in) {
        super(in);
    }
}
