/*
 * Shows a centered cash-payment confirmation with the amount, table number and operator passed to
 * newInstance. newInstance packs the three strings into the fragment arguments, onCreate reads
 * them back, and initViews writes them into the bound text views and wires the two buttons. Cancel
 * and OK only forward to the PayActionListener given through setListener; neither closes the
 * dialog, so the listener decides when to dismiss. onDetach unbinds the views and drops the
 * listener.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

public class CashPayDialog extends DialogFragment implements View.OnClickListener {
    private PayActionListener listener;
    private String money;
    private String operateUser;
    private String deskNum;
    private Unbinder unbinder;
    private ToastHelper toast;
    /**
     * Set this after newInstance and before showing; onDetach clears it, so a re-attached dialog
     * has no listener until it is set again.
     */
    public void setListener(PayActionListener listener){
        this.listener = listener;
    }
    @BindView(R.id.tv_pay_money) TextView tvPayMoney;
    @BindView(R.id.tv_desk_num) TextView tvDeskNum;
    @BindView(R.id.tv_operate_user) TextView tvOperateUser;
    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_ok) TextView tvOk;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toast = new ToastHelper(getActivity());
        Bundle bundle = getArguments();
        // Without arguments the three strings stay null and the text views show empty text.
        if(bundle != null) {
            money = bundle.getString("money");
            operateUser = bundle.getString("user");
            deskNum = bundle.getString("desk");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_cash_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is the screen width minus ScreenUtils.dp2px(30); if that call returns 90 on a 1080
        // px screen, the dialog is 990 px wide.
        params.width =ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        if (unbinder != null) unbinder.unbind();
        // Drops the reference to the host-supplied listener once the fragment is detached.
        if (listener != null) listener = null;
        super.onDetach();
    }

    /**
     * The keys "money", "user" and "desk" must match the ones onCreate reads; arguments survive
     * fragment re-creation, whereas plain fields would not.
     */
    public static CashPayDialog newInstance(String money, String user, String deskNum) {
        CashPayDialog cashPayDialog = new CashPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        bundle.putString("user", user);
        bundle.putString("desk", deskNum);
        cashPayDialog.setArguments(bundle);
        return cashPayDialog;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvDeskNum.setText(deskNum);
        tvPayMoney.setText(money);
        tvOperateUser.setText(operateUser);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if(listener != null) listener.onCancel();
                break;
            case R.id.tv_ok:
                if(listener != null) listener.onOk();
                break;
        }
    }

    public interface PayActionListener {
        void onCancel();
        void onOk();
    }
}
