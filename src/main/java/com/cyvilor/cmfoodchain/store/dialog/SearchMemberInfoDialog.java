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
 * 查询会员：the merchant types a member's mobile number; 查询 hands a valid number to the
 * listener and closes the dialog, an empty or malformed one keeps it open with a toast.
 */
public class SearchMemberInfoDialog extends DialogFragment implements View.OnClickListener {

    public interface PhoneSearchListener {
        void onSearch(String phone);
    }

    private EditText etPhone;
    private ToastHelper toaster;
    private PhoneSearchListener listener;

    public static SearchMemberInfoDialog newInstance() {
        return new SearchMemberInfoDialog();
    }

    public void setSearchListener(PhoneSearchListener listener) {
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
        toaster = new ToastHelper(getContext());
        View view = inflater.inflate(R.layout.dialog_search_member_info, container, false);
        etPhone = view.findViewById(R.id.et_phone);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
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
        } else if (id == R.id.tv_search) {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                toaster.show(getString(R.string.text_search_member_hint));
            } else if (!AppUtils.isPhoneNumber(phone)) {
                toaster.show(getString(R.string.text_input_mobile_phone_wrong));
            } else {
                if (listener != null) {
                    listener.onSearch(phone);
                }
                dismissAllowingStateLoss();
            }
        }
    }
}
