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
 * 拒绝用户取消申请对话框: asks why the shop refuses a customer's request to cancel a take-out
 * order and hands the order id with the non-blank reason to RefuseUserApplyListener; it makes no
 * request itself.
 */
public class RefuseUserApplyDialog extends DialogFragment implements View.OnClickListener {

    private TextView cancelTv;
    private TextView confirmTv;
    private EditText editRefuseReason;

    private String orderId;
    private ToastHelper toastUtils;
    private RefuseUserApplyListener listener;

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
        View view = inflater.inflate(R.layout.dialog_refuse_user_apply, container, false);
        cancelTv = view.findViewById(R.id.cancel_tv);
        confirmTv = view.findViewById(R.id.confirm_tv);
        editRefuseReason = view.findViewById(R.id.edit_refuse_reason);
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
                String reason = editRefuseReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    toastUtils.showToast("请输入拒绝理由");
                    break;
                }
                RefuseUserApplyListener refuseListener = findListener();
                if (refuseListener != null) {
                    refuseListener.onRefuse(orderId, reason);
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * The listener set by the host, or after re-creation the parent fragment or activity when it
     * listens.
     */
    private RefuseUserApplyListener findListener() {
        if (listener != null) {
            return listener;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof RefuseUserApplyListener) {
            return (RefuseUserApplyListener) parent;
        }
        if (getActivity() instanceof RefuseUserApplyListener) {
            return (RefuseUserApplyListener) getActivity();
        }
        return null;
    }

    public interface RefuseUserApplyListener {
        /**
         * 拒绝用户取消申请: refuseReason is the trimmed text the user entered.
         */
        void onRefuse(String orderId, String refuseReason);
    }
}
