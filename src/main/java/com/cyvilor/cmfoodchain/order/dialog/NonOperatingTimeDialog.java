/*
 * Shows a blocking notice that the shop is outside its operating time. The time string passes
 * through the arguments and is read when the view is built. Confirming dismisses the dialog first
 * and then calls the listener. The listener is set by the host, restored from the activity after
 * re-creation, and cleared in onDetach.
 */
package com.cyvilor.cmfoodchain.order.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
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
 * 非营业时间段弹窗: the shop takes no orders now. Shows its operating time, or that none is set
 * when the time is null or empty. "知道了" is the only way out (Back and a tap outside do not
 * close it) and goes to the listener, which leaves the ordering screen.
 */
public class NonOperatingTimeDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;

    /**
     * The time may be null or empty; it is kept in the arguments so it survives re-creation.
     */
    public static NonOperatingTimeDialog newInstance(String time) {
        NonOperatingTimeDialog dialog = new NonOperatingTimeDialog();
        Bundle args = new Bundle();
        args.putString("operating_time", time);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Not saved with the fragment; onCreate restores it from the activity when the activity
     * implements OnConfirmListener.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // A dialog re-created by the system has lost its listener; the activity is the host.
        if (listener == null && getActivity() instanceof OnConfirmListener) {
            listener = (OnConfirmListener) getActivity();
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
        View view = inflater.inflate(R.layout.dialog_non_operating_time, container, false);
        TextView tvOperatingTime = view.findViewById(R.id.tv_operating_time);
        Bundle args = getArguments();
        // Missing arguments or an empty time, such as "", show the no-time text. A time such as
        // "9:00-21:00" is put into the formatted string.
        String time = args == null ? null : args.getString("operating_time");
        if (TextUtils.isEmpty(time)) {
            tvOperatingTime.setText(R.string.home_non_operating_no_time);
        } else {
            tvOperatingTime.setText(getString(R.string.home_non_operating_time, time));
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read into a local before dismissing, so the call no longer depends on the field,
                // which onDetach clears once the dismissal goes through.
                OnConfirmListener confirmListener = listener;
                dismissAllowingStateLoss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Same sizing as the other dialogs: centred, 60 dp narrower than the screen, height
            // wrapped to the content.
            params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDetach() {
        // Dropped so the detached dialog no longer holds the activity it may have taken as its
        // listener.
        listener = null;
        super.onDetach();
    }
}
