package com.cyvilor.cmfoodchain.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.common.CommonLoadingDialog;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. onCreate reads the intent, sets the layout from getLayout/getLayoutId,
 * binds the views, then runs the init hooks. The screen registers itself with BaseApplication so
 * that logout can finish it, and its pending requests are cancelled when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onDestroy, so late responses can tell the screen is gone.
     */
    public boolean destroyed;

    /**
     * One helper under the three names the screens use.
     */
    public ToastHelper toastHelper;
    public ToastHelper toastUtil;
    public ToastHelper toast;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        toastHelper = new ToastHelper(this);
        toastUtil = toastHelper;
        toast = toastHelper;
        readIntent();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        registerEventBus();
        initListeners();
        init();
        initView();
        initViews();
        initData();
    }

    /**
     * The layout of the screen; a subclass overrides this or getLayoutId.
     */
    protected int getLayout() {
        return 0;
    }

    protected int getLayoutId() {
        return getLayout();
    }

    /**
     * Reads the intent before the layout is set. readIntentData, readIntentAction and
     * readIntentExtras are the other names the screens override.
     */
    protected void readIntent() {
        readIntentData();
        readIntentAction();
        readIntentExtras();
    }

    protected void readIntentData() {
    }

    protected void readIntentAction() {
    }

    protected void readIntentExtras() {
    }

    protected void registerEventBus() {
    }

    public void initListeners() {
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Messages of this screen's ActivityHandler.
     */
    public void handleMessage(Message msg) {
    }

    /**
     * Shows the loading dialog; when it is already showing, it is closed instead.
     */
    public void showLoading(String message, boolean cancelable) {
        Fragment tag = getSupportFragmentManager().findFragmentByTag(AppConstants.LOADING_DIALOG_TAG);
        CommonLoadingDialog dialog = tag == null ? CommonLoadingDialog.newInstance(message, cancelable) : (CommonLoadingDialog) tag;
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), AppConstants.LOADING_DIALOG_TAG);
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    public void dismissLoading() {
        Fragment tag = getSupportFragmentManager().findFragmentByTag(AppConstants.LOADING_DIALOG_TAG);
        if (tag instanceof CommonLoadingDialog) {
            ((CommonLoadingDialog) tag).dismissAllowingStateLoss();
        }
    }

    /**
     * Asks for the permissions that are not granted yet; onPermissionsGranted follows once all are
     * granted, at once when none is missing.
     */
    public void requestPermission(int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsGranted(requestCode, toList(permissions));
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            onPermissionsGranted(requestCode, toList(permissions));
        } else {
            onPermissionsDenied(requestCode, denied);
        }
    }

    private static List<String> toList(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            list.add(permission);
        }
        return list;
    }

    /**
     * onPermissionGranted is the other name the screens override.
     */
    protected void onPermissionsGranted(int requestCode, List<String> perms) {
        onPermissionGranted(requestCode, perms);
    }

    protected void onPermissionGranted(int requestCode, List<String> perms) {
    }

    protected void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        ApiClient.getInstance().cancel(this);
        BaseApplication.getInstance().removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
