package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
 * 删除 / 失效 / 生效 等操作的确认弹窗: a title, a message and cancel / confirm. The type given to
 * newInstance is handed back unchanged in onConfirm, so one host can tell its actions apart
 * (for example 0 delete, 4 set effective). Both buttons close the dialog; cancel tells no one.
 */
public class DelLostEffectMenuDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The host's side: called once the user confirms, with the type the dialog was made with.
     */
    public interface DelLostEffectListener {
        void onConfirm(int type);
    }

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvConfirm;

    private String title;
    private String message;
    private int type;
    private DelLostEffectListener listener;

    /**
     * Title, message and type travel in the arguments so they survive recreation.
     */
    public static DelLostEffectMenuDialog newInstance(String title, String message, int type) {
        DelLostEffectMenuDialog dialog = new DelLostEffectMenuDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(DelLostEffectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
            type = args.getInt("type");
        }
        // A listener set before a recreation is lost; the host activity takes its place when it
        // implements the interface.
        if (listener == null && getActivity() instanceof DelLostEffectListener) {
            listener = (DelLostEffectListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_del_lost_effect_menu, container, false);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        tvMessage.setText(message);
        // An empty message leaves only the title.
        tvMessage.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Centred, the screen width less dp_26 on each side.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm(type);
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }
}
