/*
 * Builds a non-cancelable AlertDialog whose positive button opens this app's system settings page
 * through startActivityForResult with the given code, while its negative button only dismisses.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Replacement for AndPermission's setting dialog, which no registry serves: an AlertDialog whose
 * button opens this app's page in the system settings, for result with the given request code.
 */
public class SettingDialog {

    private final AlertDialog.Builder builder;

    SettingDialog(final Activity activity, final int requestCode) {
        builder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("权限申请失败")
                .setMessage("所需的权限已被拒绝，请到设置中手动授予。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null);
    }

    public SettingDialog setTitle(int titleResId) {
        builder.setTitle(titleResId);
        return this;
    }

    public SettingDialog setMessage(int messageResId) {
        builder.setMessage(messageResId);
        return this;
    }

    public void show() {
        builder.show();
    }
}
