package com.cyvilor.cmfoodchain.utils;

import android.content.Context;

/**
 * The toast helper under the name some screens and adapters create: show and showToast come
 * from ToastHelper, which also reuses one toast per helper.
 */
public class ToastUtils extends ToastHelper {

    public ToastUtils(Context context) {
        super(context);
    }
}
