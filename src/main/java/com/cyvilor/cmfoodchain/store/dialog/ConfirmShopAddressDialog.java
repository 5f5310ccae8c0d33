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
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * 确认店铺地址, asked before take-out is opened: customers and riders are sent to this address.
 * The shop's address (the "address" argument) is filled in and can be corrected. 确认 hands the
 * trimmed text to the listener and leaves the dialog open; the screen closes it once the server
 * has accepted the address, so a failed confirmation can be tried again.
 */
public class ConfirmShopAddressDialog extends DialogFragment implements View.OnClickListener {

    public interface OnAddressConfirmListener {
        void onAddressConfirmed(String address);
    }

    private EditText etAddress;
    private ToastHelper toaster;
    private OnAddressConfirmListener listener;

    public static ConfirmShopAddressDialog newInstance(String address) {
        ConfirmShopAddressDialog dialog = new ConfirmShopAddressDialog();
        Bundle args = new Bundle();
        args.putString("address", address);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnAddressConfirmListener listener) {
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
        View view = inflater.inflate(R.layout.dialog_confirm_shop_address, container, false);
        etAddress = view.findViewById(R.id.et_address);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        String address = getArguments() == null ? null : getArguments().getString("address");
        if (!TextUtils.isEmpty(address)) {
            etAddress.setText(address);
            etAddress.setSelection(etAddress.getText().length());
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
            String address = etAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                toaster.show(getString(R.string.text_confirm_shop_address_empty));
            } else if (listener != null) {
                listener.onAddressConfirmed(address);
            }
        }
    }
}
