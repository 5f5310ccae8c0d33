/*
 * Shows a bottom-anchored sheet of five time-range choices and a cancel button, and reports a
 * chosen range as an int code. onCreateView prepares the window, inflates and binds the views,
 * then wires their clicks to onClick; onActivityCreated sets the window's gravity and width. The
 * listener comes from onAttach or setListener and is cleared in onDetach.
 */
package com.cyvilor.cmfoodchain.forms.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

public class SwitchTimeDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_yesterday)
    TextView tvYesterday;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    private Unbinder unbinder;
    private OnTimeSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set. The transparent background
        // lets the layout draw its own, and touches outside the sheet do not close it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_switch_time, container, false);
        // Binding must come before setClickListeners, which uses the bound fields; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setClickListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtils.getScreenWidth();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements the interface becomes the listener, replacing any listener passed
        // earlier through setListener.
        if (context instanceof OnTimeSelectedListener) {
            listener = (SwitchTimeDialog.OnTimeSelectedListener) context;
        }
    }

    private void setClickListeners() {
        tvToday.setOnClickListener(this);
        tvYesterday.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvCustom.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Nulled so that a repeated onDestroyView skips unbind, which throws on a second call.
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This also discards a listener given through setListener; after reattaching, only a host
        // that implements the interface is picked up again.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Codes sent to the listener are today 1, yesterday 2, week 3, month 4 and custom 5;
            // cancel sends none. The listener runs before the dialog is dismissed, and
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host's
            // state is saved.
            case R.id.cancel_tv:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_today:
                if (listener != null) {
                    listener.onTimeSelected(1);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.tv_yesterday:
                if (listener != null) {
                    listener.onTimeSelected(2);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.tv_week:
                if (listener != null) {
                    listener.onTimeSelected(3);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.tv_month:
                if (listener != null) {
                    listener.onTimeSelected(4);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.tv_custom:
                if (listener != null) {
                    listener.onTimeSelected(5);
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectedListener{
        void onTimeSelected(int type);
    }
}
