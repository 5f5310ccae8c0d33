/*
 * Shows a dialog for entering a cache time interval in seconds, accepted only from 10 to 120. The
 * current value arrives as the "time" argument and prefills the field unless it is empty or "0".
 * Confirm validates the entry, sends the typed text to the listener and dismisses the dialog. The
 * listener is taken from the parent fragment first and from the host context second. Unlike the
 * other two dialogs, it dismisses itself on both buttons and closes when the user taps outside it.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

public class CacheTimeDialog extends DialogFragment implements View.OnClickListener {

    private Unbinder unbinder;
    private OnCacheTimeListener listener;
    /**
     * Holds the incoming argument string; the confirm handler declares a local int with the same
     * name, which shadows this field there.
     */
    private String time;
    private ToastHelper toastUtils;
    @BindView(R.id.menu_name_et)
    EditText menuNameEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the interface wins over the activity, so when the
        // dialog is shown as a child fragment it reports to that fragment.
        if (getParentFragment() instanceof OnCacheTimeListener) {
            listener = (OnCacheTimeListener) getParentFragment();
        } else if (context instanceof OnCacheTimeListener) {
            listener = (OnCacheTimeListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // No factory method is shown, so whoever creates the dialog must set the "time"
            // string. Missing arguments leave time null, which setupViews treats as no value.
            time = bundle.getString("time");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置弹出框背景
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        //点击外侧消失
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_cache_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // A stored "0" is treated like no value and leaves the field empty; for example, "30" is
        // shown but "0" is not.
        if (!TextUtils.isEmpty(time) && !"0".equals(time)) {
            menuNameEt.setText(time);
        }
        // toastUtils is created only here, after inflation, and onClick can only run once the
        // views exist, so the helper is ready when needed.
        toastUtils = new ToastHelper(getContext());
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is the screen width minus twice the dp_26 dimension, one margin for each side.
        lp.width = ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
    }

    @Override
    public void onDetach() {
        // Only the view bindings are released here; the listener reference is kept.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismissAllowingStateLoss();
                break;
            case R.id.confirm_tv:
                String number = menuNameEt.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    toastUtils.showToast("请输入缓存时间间隔");
                    return;
                }
                // The range check uses the parsed int: 5 and 150 are rejected with a toast, while
                // 10, 60 and 120 pass. The listener receives the original text, so an entry of
                // "060" passes as 60 but is sent as "060".
                int time = Integer.parseInt(number);
                if (time < 10 || time > 120) {
                    toastUtils.showToast("请输入10-120s的值");
                    return;
                }
                if (listener != null) {
                    listener.onCacheTimeConfirmed(number);
                }
                // The dialog dismisses only after a valid value has been reported; the early
                // returns above keep it open so the entry can be corrected.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Only a confirm callback exists, because cancel is handled by the dialog dismissing itself.
     */
    public interface OnCacheTimeListener {
        void onCacheTimeConfirmed(String number);
    }
}
