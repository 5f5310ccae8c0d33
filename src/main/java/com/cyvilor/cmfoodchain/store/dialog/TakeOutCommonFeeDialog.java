package com.cyvilor.cmfoodchain.store.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.DecimalInputWatcher;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.math.BigDecimal;

/**
 * 外卖费用输入：one dialog for both take-out fees, the 配送费 (distribution fee) and the 起送费
 * (minimum order). The title argument names the fee and tells them apart: "配送费" is the
 * distribution fee, any other title the minimum order. The current value, if any, is filled in.
 * 确定 hands an amount above 0 to the listener; 取消, Back and a tap outside report a cancel with
 * the keepSwitchIfCancel argument, so the screen can switch the fee off again when it was just
 * switched on.
 */
public class TakeOutCommonFeeDialog extends DialogFragment implements View.OnClickListener {

    public interface FeeInputListener {
        void onConfirm(String value, boolean isDistribution);

        void onCancel(boolean isDistribution, boolean keepSwitchIfCancel);
    }

    private EditText etFee;
    private ToastHelper toaster;
    private FeeInputListener listener;
    private String title;
    private boolean isDistribution;
    private boolean keepSwitchIfCancel;
    /**
     * Set once confirm or cancel has been reported, so dismissing afterwards reports nothing more.
     */
    private boolean reported;

    public static TakeOutCommonFeeDialog newInstance(String title, String value, boolean keepSwitchIfCancel) {
        TakeOutCommonFeeDialog dialog = new TakeOutCommonFeeDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("value", value);
        args.putBoolean("keep_switch_if_cancel", keepSwitchIfCancel);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(FeeInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            keepSwitchIfCancel = getArguments().getBoolean("keep_switch_if_cancel");
        }
        isDistribution = getString(R.string.text_distribution_fee).equals(title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        toaster = new ToastHelper(getContext());
        View view = inflater.inflate(R.layout.dialog_take_out_common_fee, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        etFee = view.findViewById(R.id.et_fee);
        tvTitle.setText(title);
        etFee.setHint(getString(R.string.text_take_out_fee_hint, title == null ? "" : title));
        etFee.addTextChangedListener(new DecimalInputWatcher(etFee));
        String value = getArguments() == null ? null : getArguments().getString("value");
        if (!TextUtils.isEmpty(value)) {
            etFee.setText(value);
            etFee.setSelection(etFee.getText().length());
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth() * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            reportCancel();
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_confirm) {
            String value = etFee.getText().toString().trim();
            if (TextUtils.isEmpty(value) || new BigDecimal(value).signum() <= 0) {
                toaster.show(getString(R.string.text_take_out_fee_invalid));
                return;
            }
            reported = true;
            if (listener != null) {
                listener.onConfirm(value, isDistribution);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Back and a tap outside cancel the dialog.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        reportCancel();
    }

    private void reportCancel() {
        if (reported) {
            return;
        }
        reported = true;
        if (listener != null) {
            listener.onCancel(isDistribution, keepSwitchIfCancel);
        }
    }
}
