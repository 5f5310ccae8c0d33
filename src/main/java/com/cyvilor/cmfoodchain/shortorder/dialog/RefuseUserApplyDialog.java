package com.cyvilor.cmfoodchain.shortorder.dialog;

import android.os.Bundle;

import com.cyvilor.cmfoodchain.R;

/**
 * 拒绝用户取消申请对话框: asks why the shop refuses a customer's request to cancel a take-out
 * order and hands the order id with the non-blank reason to RefuseUserApplyListener; it makes no
 * request itself. The asking is CancelOrderDialog's, with this dialog's layout and texts.
 */
public class RefuseUserApplyDialog extends CancelOrderDialog {

    private RefuseUserApplyListener refuseListener;

    /**
     * The order id goes in a Bundle so it survives fragment re-creation.
     */
    public static RefuseUserApplyDialog newInstance(String orderId) {
        RefuseUserApplyDialog dialog = new RefuseUserApplyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(RefuseUserApplyListener listener) {
        this.refuseListener = listener;
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_refuse_user_apply;
    }

    @Override
    protected int reasonViewId() {
        return R.id.edit_refuse_reason;
    }

    @Override
    protected String blankReasonMessage() {
        return "请输入拒绝理由";
    }

    @Override
    protected void deliver(String orderId, String reason) {
        RefuseUserApplyListener listener = findListener(refuseListener, RefuseUserApplyListener.class);
        if (listener != null) {
            listener.onRefuse(orderId, reason);
        }
    }

    public interface RefuseUserApplyListener {
        /**
         * 拒绝用户取消申请: refuseReason is the trimmed text the user entered.
         */
        void onRefuse(String orderId, String refuseReason);
    }
}
