/*
 * Shows a centred dialog that asks for a positive whole number and reports it to a listener.
 * Cancel, or a touch outside, closes it without reporting. Confirm reads the text field and
 * rejects an empty entry, or a value of zero or less, with a toast while leaving the dialog open.
 * Otherwise it passes the number to the listener, if setOnConfirmListener registered one, and
 * closes.
 */
package com.cyvilor.cmfoodchain.store.dialog;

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

public class StartEstimateClearDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.menu_name_et)
    EditText menuNameEt;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ToastHelper toastHelper;
    private Unbinder unbinder;
    /**
     * Set only through setOnConfirmListener; onDetach does not clear it.
     */
    private OnEstimateConfirmListener onConfirmListener;

    public interface OnEstimateConfirmListener {
        void onEstimateConfirm(int clearNum);
    }


    public StartEstimateClearDialog() {
    }

    public static StartEstimateClearDialog newInstance() {
        return new StartEstimateClearDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        // Unlike the other dialogs here, an outside touch closes this one, with the same effect as
        // Cancel.
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.dialog_start_estimate_clear, container, false);

        unbinder = ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    private void initViews() {
        toastHelper = new ToastHelper(getContext());
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Leaves a dp_26 margin on each side, which is why the dimension is doubled.
        params.width = ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;

    }

    @Override
    public void onDetach() {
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
                // An entry of "12" is passed on as 12, while "0" is stopped at the next check;
                // each rejection returns before the dismiss call, so the user can correct the
                // entry.
                String num = menuNameEt.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    toastHelper.showToast("请输入估清值");
                    return;
                }
                int clearNum = Integer.parseInt(num);
                if (clearNum <= 0) {
                    toastHelper.showToast("估清值必须大于0");
                    return;
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onEstimateConfirm(clearNum);
                }
                // Closes whether or not a listener was registered.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


    public void setOnConfirmListener(OnEstimateConfirmListener listener) {
        onConfirmListener = listener;
    }
}
