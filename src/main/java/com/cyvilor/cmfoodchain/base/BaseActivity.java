package com.cyvilor.cmfoodchain.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.common.CommonLoadingDialog;
import com.cyvilor.cmfoodchain.common.StatusLayoutHelper;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;

/**
 * Base of every screen. onCreate reads the intent, runs preInit, sets the layout from
 * getLayoutId/getLayout/getLayoutResId, binds the views, then runs the init hooks. The screen
 * registers itself with BaseApplication so that logout can finish it, and its pending requests
 * are cancelled when it is destroyed. Several members go by more than one name because the
 * screens use different ones; each alias hands on to one body.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onDestroy, so late responses can tell the screen is gone. isDestroyed,
     * activityDestroyed, isActivityDestroyed and finished are the same flag under the other names
     * the screens read; all are set together.
     */
    public boolean destroyed;
    public boolean isDestroyed;
    public boolean activityDestroyed;
    public boolean isActivityDestroyed;
    public boolean finished;

    /**
     * One helper under the five names the screens use.
     */
    public ToastHelper toastHelper;
    public ToastHelper toastUtil;
    public ToastHelper toast;
    public ToastHelper toaster;
    public ToastHelper toastUtils;

    /**
     * The status layout of the screen's list, null until initStatusLayout (or one of its other
     * names) binds it. The screens read it under all these names; all are set together.
     */
    public StatusLayoutHelper statusLayout;
    public StatusLayoutHelper statusView;
    public StatusLayoutHelper stateView;
    public StatusLayoutHelper stateLayout;
    public StatusLayoutHelper multiStateView;
    public StatusLayoutHelper loadingLayout;
    public StatusLayoutHelper loadingHelper;
    public StatusLayoutHelper EmptyStateView;
    public StatusLayoutHelper emptyStateView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        toastHelper = new ToastHelper(this);
        toastUtil = toastHelper;
        toast = toastHelper;
        toaster = toastHelper;
        toastUtils = toastHelper;
        readIntent();
        preInit();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        registerEventBus();
        initListeners();
        init();
        initialize();
        initView();
        initViews();
        initData();
    }

    /**
     * The layout of the screen; a subclass overrides this, getLayoutId or getLayoutResId.
     */
    protected int getLayout() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutId() {
        return getLayout();
    }

    /**
     * Reads the intent before the layout is set. readIntentData, readIntentAction,
     * readIntentExtras and readOrderExtras are the other names the screens override.
     */
    protected void readIntent() {
        readIntentData();
        readIntentAction();
        readIntentExtras();
        readOrderExtras();
    }

    protected void readIntentData() {
    }

    protected void readIntentAction() {
    }

    protected void readIntentExtras() {
    }

    protected void readOrderExtras() {
    }

    /**
     * Runs after the intent is read and before the layout is set, e.g. for window flags that
     * must be in place before the views are inflated.
     */
    protected void preInit() {
    }

    protected void registerEventBus() {
    }

    protected void initListeners() {
    }

    protected void init() {
    }

    /**
     * Runs right after init; the other name some screens override.
     */
    protected void initialize() {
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
     * Shows the loading dialog; one already showing stays.
     */
    public void showLoading(String message, boolean cancelable) {
        Fragment existing = getSupportFragmentManager().findFragmentByTag(AppConstants.LOADING_DIALOG_TAG);
        CommonLoadingDialog dialog = existing == null ? CommonLoadingDialog.newInstance(message, cancelable) : (CommonLoadingDialog) existing;
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), AppConstants.LOADING_DIALOG_TAG);
        }
    }

    public void dismissLoading() {
        Fragment existing = getSupportFragmentManager().findFragmentByTag(AppConstants.LOADING_DIALOG_TAG);
        if (existing instanceof CommonLoadingDialog) {
            ((CommonLoadingDialog) existing).dismissAllowingStateLoss();
        }
    }

    /**
     * showLoading under the other names the screens call.
     */
    public void showProgress(String message, boolean cancelable) {
        showLoading(message, cancelable);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showLoading(message, cancelable);
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        showLoading(message, cancelable);
    }

    /**
     * dismissLoading under the other names the screens call.
     */
    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void hideProgressDialog() {
        dismissLoading();
    }

    public void hideProgress() {
        dismissLoading();
    }

    /**
     * Asks for the permissions that are not granted yet; onPermissionsGranted follows once all are
     * granted, at once when none is missing.
     */
    public void requestPermission(int requestCode, String... permissions) {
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
        if (denied.isEmpty() && grantResults.length > 0) {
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

    /**
     * onStoragePermissionResult is the further name some screens override.
     */
    protected void onPermissionGranted(int requestCode, List<String> perms) {
        onStoragePermissionResult(requestCode, perms);
    }

    protected void onStoragePermissionResult(int requestCode, List<String> perms) {
    }

    protected void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Puts the status layout on the list: empty, error, loading and custom layouts then take the
     * list's place when the screen shows them, and their taps come back to onEmptyChildClick,
     * onErrorChildClick and onCustomerChildClick.
     */
    public void initStatusLayout(RecyclerView recyclerView) {
        StatusLayoutHelper helper = new StatusLayoutHelper(recyclerView, new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                BaseActivity.this.onEmptyChildClick(view);
            }

            @Override
            public void onErrorChildClick(View view) {
                BaseActivity.this.onErrorChildClick(view);
            }

            @Override
            public void onCustomerChildClick(View view) {
                BaseActivity.this.onCustomerChildClick(view);
            }
        });
        statusLayout = helper;
        statusView = helper;
        stateView = helper;
        stateLayout = helper;
        multiStateView = helper;
        loadingLayout = helper;
        loadingHelper = helper;
        EmptyStateView = helper;
        emptyStateView = helper;
    }

    /**
     * initStatusLayout under the other names the screens call or override.
     */
    public void initStateView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void initStatusView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void bindLoadingView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void initLoadingLayout(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void initLoadingHelper(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void bindStatusView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void bindStateView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void attachEmptyView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void setStatusView(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void setStatusTarget(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    public void onRecyclerAttached(RecyclerView recyclerView) {
        initStatusLayout(recyclerView);
    }

    /**
     * Taps in the status layouts: a view of the empty layout, of the error layout (its retry
     * button), or of a custom layout a screen showed.
     */
    public void onEmptyChildClick(View view) {
    }

    public void onErrorChildClick(View view) {
    }

    public void onCustomerChildClick(View view) {
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        isDestroyed = true;
        activityDestroyed = true;
        isActivityDestroyed = true;
        finished = true;
        ApiClient.getInstance().cancel(this);
        BaseApplication.getInstance().removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
