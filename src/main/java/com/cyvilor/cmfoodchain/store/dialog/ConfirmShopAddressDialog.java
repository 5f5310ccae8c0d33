package com.cyvilor.cmfoodchain.store.dialog;

import android.text.TextUtils;

import com.cyvilor.cmfoodchain.R;

/**
 * 确认店铺地址, asked before take-out is opened: customers and riders are sent to this address.
 * The shop's address is filled in and can be corrected. 确认 hands the trimmed text to the
 * listener and leaves the dialog open; the screen closes it once the server has accepted the
 * address, so a failed confirmation can be tried again.
 */
public class ConfirmShopAddressDialog extends InputTextDialog {

    public interface OnAddressConfirmListener {
        void onAddressConfirmed(String address);
    }

    private OnAddressConfirmListener listener;

    public ConfirmShopAddressDialog() {
        super(R.layout.dialog_confirm_shop_address, R.id.et_address, R.id.tv_confirm);
    }

    public static ConfirmShopAddressDialog newInstance(String address) {
        return withText(new ConfirmShopAddressDialog(), address);
    }

    public void setListener(OnAddressConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void confirm(String address) {
        if (TextUtils.isEmpty(address)) {
            toaster.show(getString(R.string.text_confirm_shop_address_empty));
        } else if (listener != null) {
            listener.onAddressConfirmed(address);
        }
    }
}
