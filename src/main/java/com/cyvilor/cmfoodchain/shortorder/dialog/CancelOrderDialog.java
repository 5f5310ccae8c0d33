package com.cyvilor.cmfoodchain.shortorder.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * 取消外卖订单对话框: asks for the reason the server needs to refuse or cancel a take-out order
 * and hands the order id with the non-blank reason to CancelOrderListener; it makes no request
 * itself.
 */
public class CancelOrderDialog extends DialogFragment implements View.OnClickListener {

    private TextView cancelTv;
    private TextView confirmTv;
    private EditText editCancelReason;

    private String orderId;
    private ToastHelper toastUtils;
    private CancelOrderListener listener;

    /**
     * The layout, its reason field and the message for a blank reason; RefuseUserApplyDialog
     * asks for its reason through its own ones.
     */
    protected int layoutId() {
        return R.layout.dialog_cancel_order;
    }

    protected int reasonViewId() {
        return R.id.edit_cancel_reason;
    }

    protected String blankReasonMessage() {
        return "请输入取消理由";
    }

    /**
     * The order id goes in a Bundle so it survives fragment re-creation.
     */
    public static CancelOrderDialog newInstance(String orderId) {
        CancelOrderDialog dialog = new CancelOrderDialog();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(CancelOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastUtils = new ToastHelper(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("order_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        }
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(layoutId(), container, false);
        cancelTv = view.findViewById(R.id.cancel_tv);
        confirmTv = view.findViewById(R.id.confirm_tv);
        editCancelReason = view.findViewById(reasonViewId());
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Screen width minus a dp_26 margin on each side, like the transfer dialog.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ScreenUtils.getScreenWidth() - 2 * getResources().getDimensionPixelSize(R.dimen.dp_26);
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismissAllowingStateLoss();
                break;
            case R.id.confirm_tv:
                // A blank reason shows a toast and keeps the dialog open.
                String reason = editCancelReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    toastUtils.showToast(blankReasonMessage());
                    break;
                }
                deliver(orderId, reason);
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the order id and the reason on to the listener.
     */
    protected void deliver(String orderId, String reason) {
        CancelOrderListener cancelListener = findListener(listener, CancelOrderListener.class);
        if (cancelListener != null) {
            cancelListener.onCancelOrder(orderId, reason);
        }
    }

    /**
     * The listener set by the host, or after re-creation the parent fragment or activity when it
     * listens.
     */
    protected <L> L findListener(L set, Class<L> type) {
        if (set != null) {
            return set;
        }
        Fragment parent = getParentFragment();
        if (type.isInstance(parent)) {
            return type.cast(parent);
        }
        return type.isInstance(getActivity()) ? type.cast(getActivity()) : null;
    }

    public interface CancelOrderListener {
        /**
         * 取消订单 / 拒单: cancelReason is the trimmed text the user entered.
         */
        void onCancelOrder(String orderId, String cancelReason);
    }
}
