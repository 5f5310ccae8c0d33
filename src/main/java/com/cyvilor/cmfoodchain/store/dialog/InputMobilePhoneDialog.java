package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * 修改联系电话. The shop's current number (the "phone" argument) is filled in to be edited; 确定
 * hands a valid mobile number to the listener and closes the dialog, an empty or malformed one
 * keeps it open with a toast.
 */
public class InputMobilePhoneDialog extends DialogFragment implements View.OnClickListener {

    public interface OnPhoneConfirmedListener {
        void onPhoneConfirmed(String phone);
    }

    private EditText etPhone;
    private ToastHelper toaster;
    private OnPhoneConfirmedListener listener;

    public static InputMobilePhoneDialog newInstance(String phone) {
        InputMobilePhoneDialog dialog = new InputMobilePhoneDialog();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnPhoneConfirmedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().setCanceledOnTouchOutside(false);
        toaster = new ToastHelper(getContext());
        View view = inflater.inflate(R.layout.dialog_input_mobile_phone, container, false);
        etPhone = view.findViewById(R.id.et_phone);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        String phone = getArguments() == null ? null : getArguments().getString("phone");
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setSelection(etPhone.getText().length());
        }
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
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_confirm) {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                toaster.show(getString(R.string.text_input_phone));
            } else if (!AppUtils.isPhoneNumber(phone)) {
                toaster.show(getString(R.string.text_input_mobile_phone_wrong));
            } else {
                if (listener != null) {
                    listener.onPhoneConfirmed(phone);
                }
                dismissAllowingStateLoss();
            }
        }
    }
}
