/*
 * A delivered-order confirm dialog. newInstance stores the order id in the arguments, and onCreate
 * reads it back. onCreateView builds an untitled, rounded window with two buttons, and onStart
 * centres and sizes it. A tap on confirm finds a listener (the one set, else the parent fragment,
 * else the activity), reports the id to it and then dismisses; cancel only dismisses.
 */
package com.cyvilor.cmfoodchain.shortorder.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

/**
 * 确认送达对话框: asks whether a take-out order being delivered has reached the customer and, on
 * confirm, hands the order id to ConfirmServedListener; it makes no request itself.
 */
public class ConfirmServedDialog extends DialogFragment implements View.OnClickListener {

    private TextView cancelTv;
    private TextView confirmTv;

    private String orderId;
    /**
     * Instance fields are lost when the framework re-creates the fragment, so after re-creation
     * this is null and findListener falls back to the host.
     */
    private ConfirmServedListener listener;

    /**
     * The order id goes in a Bundle so it survives fragment re-creation.
     */
    public static ConfirmServedDialog newInstance(String orderId) {
        ConfirmServedDialog dialog = new ConfirmServedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(ConfirmServedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // If the dialog was built without newInstance, orderId stays null and onServed receives
        // null.
        if (bundle != null) {
            orderId = bundle.getString("order_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // requestFeature must be called before the dialog's content is set, which is why it
            // runs here and not in onStart.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        }
        // A tap outside closes the dialog the same way cancel does, without any callback.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_confirm_served, container, false);
        cancelTv = view.findViewById(R.id.cancel_tv);
        confirmTv = view.findViewById(R.id.confirm_tv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, for example when showsDialog is false, so the window is guarded.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Screen width minus a dp_26 margin on each side, like the transfer dialog.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Worked example: on a 1080px-wide screen where dp_26 resolves to 78px, the width is
            // 1080 - 156 = 924px.
            params.width = ScreenUtils.getScreenWidth() - 2 * getResources().getDimensionPixelSize(R.dimen.dp_26);
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // dismissAllowingStateLoss avoids the IllegalStateException that plain dismiss
                // throws once the host has saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.confirm_tv:
                // The listener is looked up at click time, so a host that listens after
                // re-creation is still reached.
                ConfirmServedListener servedListener = findListener();
                if (servedListener != null) {
                    servedListener.onServed(orderId);
                }
                // The dialog is dismissed whether or not a listener was found.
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
    private ConfirmServedListener findListener() {
        if (listener != null) {
            return listener;
        }
        Fragment parent = getParentFragment();
        // instanceof is false for null, so with no parent fragment the lookup moves on to the
        // activity.
        if (parent instanceof ConfirmServedListener) {
            return (ConfirmServedListener) parent;
        }
        if (getActivity() instanceof ConfirmServedListener) {
            return (ConfirmServedListener) getActivity();
        }
        return null;
    }

    public interface ConfirmServedListener {
        /**
         * 确认送达
         */
        void onServed(String orderId);
    }
}
