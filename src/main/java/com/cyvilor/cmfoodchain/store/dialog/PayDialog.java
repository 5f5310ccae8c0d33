package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 选择收款方式 for an order: the amount due, its desk and waiter, then 扫客户付款码, 收款码收款 or
 * 现金收款. A choice goes to the listener, which closes the dialog; 取消, Back and a tap outside
 * just close it.
 */
public class PayDialog extends DialogFragment implements View.OnClickListener {

    public interface OnPayListener {
        /**
         * 扫客户付款码: the merchant scans the code the customer shows.
         */
        void onPaymentCode(String amount);

        /**
         * 收款码收款: the customer scans the shop's receipt code.
         */
        void onReceiptCode(String amount);

        /**
         * 现金收款, with the desk and waiter for the cash confirmation.
         */
        void onCash(String amount, String user, String deskNum);
    }

    private OnPayListener listener;
    private String money;
    private String user;
    private String deskNum;

    /**
     * Values are display strings and travel in the arguments, so they survive re-creation.
     */
    public static PayDialog newInstance(String money, String user, String deskNum) {
        PayDialog dialog = new PayDialog();
        Bundle args = new Bundle();
        args.putString("money", money);
        args.putString("user", user);
        args.putString("desk", deskNum);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            money = args.getString("money");
            user = args.getString("user");
            deskNum = args.getString("desk");
        }
        // A dialog re-created by the system has lost its listener; the activity is the host.
        if (listener == null && getActivity() instanceof OnPayListener) {
            listener = (OnPayListener) getActivity();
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
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        TextView tvPayMoney = view.findViewById(R.id.tv_pay_money);
        TextView tvDeskNum = view.findViewById(R.id.tv_desk_num);
        TextView tvOperateUser = view.findViewById(R.id.tv_operate_user);
        tvPayMoney.setText(getString(R.string.home_pay_money, money == null ? "" : money));
        // Desk and waiter lines are left out when unknown.
        if (TextUtils.isEmpty(deskNum)) {
            tvDeskNum.setVisibility(View.GONE);
        } else {
            tvDeskNum.setText(getString(R.string.home_pay_desk, deskNum));
        }
        if (TextUtils.isEmpty(user)) {
            tvOperateUser.setVisibility(View.GONE);
        } else {
            tvOperateUser.setText(getString(R.string.home_pay_user, user));
        }
        view.findViewById(R.id.tv_pay_scan).setOnClickListener(this);
        view.findViewById(R.id.tv_pay_receipt_code).setOnClickListener(this);
        view.findViewById(R.id.tv_pay_cash).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_scan:
                if (listener != null) {
                    listener.onPaymentCode(money);
                }
                break;
            case R.id.tv_pay_receipt_code:
                if (listener != null) {
                    listener.onReceiptCode(money);
                }
                break;
            case R.id.tv_pay_cash:
                if (listener != null) {
                    listener.onCash(money, user, deskNum);
                }
                break;
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }
}
