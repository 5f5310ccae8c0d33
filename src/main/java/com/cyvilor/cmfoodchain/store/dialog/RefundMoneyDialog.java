/*
 * Refund prompt for one order. newInstance stores the order id in the arguments and onCreate reads
 * it back. onCreateView binds the reason field and the agreement checkbox, and onClick reads both
 * at the moment of confirming. The listener is kept only in a field, not in the arguments, so it
 * has to be set on the instance being shown with setRefundListener. Without it, confirm just
 * closes the dialog.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

/**
 * 订单退款. Asks for an optional reason and whether the refund was agreed with the customer
 * (协商一致); 确认退款 hands the order id (the "order_id" argument), the trimmed reason and that
 * choice to the listener, which sends the refund, and closes the dialog.
 */
public class RefundMoneyDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Implemented by the screen that sends the refund. It is called at most once per confirm tap,
     * before the dialog closes.
     */
    public interface RefundConfirmListener {
        /**
         * @param reason      empty when none was given
         * @param agreeRefund whether the refund was agreed with the customer
         */
        void onRefundConfirmed(String orderId, String reason, boolean agreeRefund);
    }

    private EditText etReason;
    private CheckBox cbAgree;
    /**
     * Null when the dialog was created without arguments; it is passed to the listener as it is.
     */
    private String orderId;
    private RefundConfirmListener listener;

    public static RefundMoneyDialog newInstance(String orderId) {
        RefundMoneyDialog dialog = new RefundMoneyDialog();
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setRefundListener(RefundConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A tap outside cannot close the dialog. Back still can, and reports nothing.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_refund_money, container, false);
        etReason = view.findViewById(R.id.et_refund_reason);
        cbAgree = view.findViewById(R.id.cb_agree_refund);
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
            // Four fifths of the screen width in integer maths; for example, 1080 px gives 864.
            params.width = ScreenUtils.getScreenWidth() * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other click, cancel included, skips the listener and falls through to the dismiss
        // below.
        if (id == R.id.tv_confirm && listener != null) {
            // The reason is trimmed, so whitespace-only input arrives as an empty string.
            listener.onRefundConfirmed(orderId, etReason.getText().toString().trim(), cbAgree.isChecked());
        }
        dismissAllowingStateLoss();
    }
}
