/*
 * Bottom sheet that switches the shop's payment model. onCreateView reads the model from the login
 * data held by BaseApplication, saves it in currentModel, and highlights the matching row. onClick
 * maps the tapped row to a model string and passes it to report, then always dismisses. report
 * drops a choice equal to currentModel, so the host only hears about a real change. The host is
 * found by findListener on each call; there is no setter.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

/**
 * 切换店铺模式：餐前支付 (model "1") / 餐后支付 (model "2"). A bottom sheet with the shop's
 * current model highlighted, read from the login data. Choosing the other model reports it to the
 * host (the parent fragment, else the activity) through ShopModelListener, which saves it;
 * choosing the current one or cancelling just closes the sheet.
 */
public class SwitchShopModelDialog extends DialogFragment implements View.OnClickListener {

    /**
     * These strings are passed to onModelSelected and compared with loginData.model.
     */
    private static final String MODEL_PAY_FIRST = "1";
    private static final String MODEL_PAY_AFTER = "2";

    public interface ShopModelListener {
        /**
         * @param model "1" 餐前支付, "2" 餐后支付
         */
        void onModelSelected(String model);
    }

    /**
     * As in the settings screens: only "2" is pay-after-meal, any other value pay-first.
     */
    private String currentModel = MODEL_PAY_FIRST;

    /**
     * The public no-argument constructor the framework uses to recreate the fragment.
     */
    public SwitchShopModelDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Read each time the view is built. currentModel can only move from its pay-first default
        // to pay-after, which only happens when the login data says "2".
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        if (loginData != null && MODEL_PAY_AFTER.equals(loginData.model)) {
            currentModel = MODEL_PAY_AFTER;
        }
        View view = inflater.inflate(R.layout.dialog_switch_shop_model, container, false);
        View llPayFirst = view.findViewById(R.id.ll_pay_first);
        View llPayAfter = view.findViewById(R.id.ll_pay_after);
        TextView tvPayFirst = view.findViewById(R.id.tv_pay_first);
        TextView tvPayAfter = view.findViewById(R.id.tv_pay_after);
        int selected = getResources().getColor(R.color.color_FFB33E);
        int normal = getResources().getColor(R.color.color_333333);
        // For example, a model of "2" highlights 餐后支付 and greys out 餐前支付.
        boolean payAfter = MODEL_PAY_AFTER.equals(currentModel);
        tvPayFirst.setTextColor(payAfter ? normal : selected);
        tvPayAfter.setTextColor(payAfter ? selected : normal);
        llPayFirst.setOnClickListener(this);
        llPayAfter.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel matches neither branch and only closes the sheet.
        if (id == R.id.ll_pay_first) {
            report(MODEL_PAY_FIRST);
        } else if (id == R.id.ll_pay_after) {
            report(MODEL_PAY_AFTER);
        }
        dismissAllowingStateLoss();
    }

    private void report(String model) {
        // For example, when the current model is "2", tapping 餐后支付 reports nothing and just closes
        // the sheet.
        if (model.equals(currentModel)) {
            return;
        }
        ShopModelListener listener = findListener();
        if (listener != null) {
            listener.onModelSelected(model);
        }
    }

    /**
     * Looks at the parent fragment first and then the activity; it returns null if neither
     * implements ShopModelListener.
     */
    private ShopModelListener findListener() {
        Fragment parent = getParentFragment();
        if (parent instanceof ShopModelListener) {
            return (ShopModelListener) parent;
        }
        if (getActivity() instanceof ShopModelListener) {
            return (ShopModelListener) getActivity();
        }
        return null;
    }
}
