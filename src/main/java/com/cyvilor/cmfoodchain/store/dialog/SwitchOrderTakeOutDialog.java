/*
 * Bottom sheet that picks the order type. newInstance stores which type to highlight, onCreate
 * reads it back, and onCreateView colours the two choices to match. onClick maps the tapped view
 * to TYPE_DINE_IN or TYPE_TAKE_OUT and passes it to report, then always dismisses. report asks
 * findListener for a target each time, so a host that implements OrderTypeListener is found even
 * when no listener was set.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 选择订单类型：堂食 / 外卖. A bottom sheet; a tap on either type reports it (1 堂食, 2 外卖) and
 * closes the sheet. The type in use is highlighted: take-out when the "select_take_out" argument
 * is true, dine-in otherwise. The choice goes to the listener set with setListener, else to the
 * host (the parent fragment, else the activity) when it implements OrderTypeListener.
 */
public class SwitchOrderTakeOutDialog extends DialogFragment implements View.OnClickListener {

    /**
     * These values are what onOrderTypeSelected receives.
     */
    private static final int TYPE_DINE_IN = 1;
    private static final int TYPE_TAKE_OUT = 2;

    public interface OrderTypeListener {
        /**
         * @param type 1 堂食, 2 外卖
         */
        void onOrderTypeSelected(int type);
    }

    private OrderTypeListener listener;
    /**
     * False when there are no arguments, so dine-in is highlighted by default.
     */
    private boolean selectTakeOut;

    /**
     * The framework recreates fragments through a public no-argument constructor; arguments travel
     * in the Bundle, not in the constructor.
     */
    public SwitchOrderTakeOutDialog() {
    }

    public static SwitchOrderTakeOutDialog newInstance(boolean selectTakeOut) {
        SwitchOrderTakeOutDialog dialog = new SwitchOrderTakeOutDialog();
        Bundle args = new Bundle();
        args.putBoolean("select_take_out", selectTakeOut);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OrderTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectTakeOut = getArguments().getBoolean("select_take_out");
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
        View view = inflater.inflate(R.layout.dialog_switch_order_take_out, container, false);
        TextView tvDineIn = view.findViewById(R.id.tv_dine_in);
        TextView tvTakeOut = view.findViewById(R.id.tv_take_out);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        int selected = getResources().getColor(R.color.color_FFB33E);
        int normal = getResources().getColor(R.color.color_555555);
        // Exactly one of the two choices gets the highlight colour; the other gets the normal
        // grey.
        tvDineIn.setTextColor(selectTakeOut ? normal : selected);
        tvTakeOut.setTextColor(selectTakeOut ? selected : normal);
        tvDineIn.setOnClickListener(this);
        tvTakeOut.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Pinned to the bottom at full width, with the height following the content.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel matches neither branch, so it only closes the sheet.
        if (id == R.id.tv_dine_in) {
            report(TYPE_DINE_IN);
        } else if (id == R.id.tv_take_out) {
            report(TYPE_TAKE_OUT);
        }
        // Runs after report, so the listener is called while the fragment is still attached and
        // getActivity and getParentFragment still resolve.
        dismissAllowingStateLoss();
    }

    private void report(int type) {
        OrderTypeListener target = findListener();
        if (target != null) {
            target.onOrderTypeSelected(type);
        }
    }

    /**
     * Order of precedence: an explicit listener first, then the parent fragment, then the
     * activity. A host that implements none of them gets no report.
     */
    private OrderTypeListener findListener() {
        if (listener != null) {
            return listener;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof OrderTypeListener) {
            return (OrderTypeListener) parent;
        }
        if (getActivity() instanceof OrderTypeListener) {
            return (OrderTypeListener) getActivity();
        }
        return null;
    }
}
