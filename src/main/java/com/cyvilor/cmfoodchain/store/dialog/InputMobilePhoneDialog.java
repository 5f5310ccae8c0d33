package com.cyvilor.cmfoodchain.store.dialog;

import android.text.TextUtils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.AppUtils;

/**
 * 修改联系电话. The shop's current number is filled in to be edited; 确定 hands a valid mobile
 * number to the listener and closes the dialog, an empty or malformed one keeps it open with a
 * toast.
 */
public class InputMobilePhoneDialog extends InputTextDialog {

    public interface OnPhoneConfirmedListener {
        void onPhoneConfirmed(String phone);
    }

    private final int emptyMessage;
    private OnPhoneConfirmedListener listener;

    public InputMobilePhoneDialog() {
        this(R.layout.dialog_input_mobile_phone, R.id.tv_confirm, R.string.text_input_phone);
    }

    /** A mobile-number dialog of another layout, confirming button and empty-field message. */
    protected InputMobilePhoneDialog(int layoutId, int confirmId, int emptyMessage) {
        super(layoutId, R.id.et_phone, confirmId);
        this.emptyMessage = emptyMessage;
    }

    public static InputMobilePhoneDialog newInstance(String phone) {
        return withText(new InputMobilePhoneDialog(), phone);
    }

    public void setListener(OnPhoneConfirmedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void confirm(String phone) {
        if (TextUtils.isEmpty(phone)) {
            toaster.show(getString(emptyMessage));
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
