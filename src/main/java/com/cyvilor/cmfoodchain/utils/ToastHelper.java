package com.cyvilor.cmfoodchain.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts for a screen. One toast is reused, so a new message replaces the one showing.
 */
public class ToastHelper {

    private final Context context;
    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Empty messages are skipped. showToast and showMessage are the same call under the names the
     * screens use.
     */
    public void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToast(String message) {
        show(message);
    }

    public void showMessage(String message) {
        show(message);
    }
}
