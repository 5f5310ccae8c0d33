/*
 * Shows a full-width dialog pinned to the bottom, with three tabs that choose an order filter
 * coded 0, 1 and 2 by their position in tabViews. The starting code comes from the "status"
 * argument and is highlighted when the views are built. Tapping a tab recolours the row and stores
 * its code in status. Sure passes status to a listener found on attach, trying the parent fragment
 * first and then the host context, and closes only when such a listener exists. Cancel closes
 * without reporting.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选订单
 *
 */
public class SwitchOrderDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_full_order)
    TextView tvFullOrder;
    @BindView(R.id.tv_restaurant_order)
    TextView tvRestaurantOrder;
    @BindView(R.id.tv_take_out_order)
    TextView tvTakeOutOrder;
    /**
     * Holds the code from the last selectTab call, or the argument value until a tab is tapped.
     */
    public int status;
    /**
     * A view's index in this list is the status code it stands for.
     */
    private List<TextView> tabViews = new ArrayList<>();
    private Unbinder unbinder;
    private OnOrderTypeSelectedListener listener;

    public interface OnOrderTypeSelectedListener {
        void onOrderTypeSelected(int status);
    }

    public SwitchOrderDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments status stays 0, so the first tab is highlighted.
        if (getArguments() != null){
            status=getArguments().getInt("status");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().
                getDrawable(R.drawable.bg_write_circle_corner_not_radius));
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_switch_order_type, container, false);

        unbinder = ButterKnife.bind(this, view);
        initTabs();
        return view;
    }

    private void initTabs() {
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvFullOrder.setOnClickListener(this);
        tvRestaurantOrder.setOnClickListener(this);
        tvTakeOutOrder.setOnClickListener(this);
        tabViews.clear();
        tabViews.add(tvFullOrder);
        tabViews.add(tvRestaurantOrder);
        tabViews.add(tvTakeOutOrder);

        // A value other than 0, 1 or 2 highlights no tab and leaves status as given, so sure would
        // report it unchanged.
        switch (status) {
            case 0:
                selectTab(0);
                break;
            case 1:
                selectTab(1);
                break;
            case 2:
                selectTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * Colours tab i with color_FFB33E and every other tab with color_555555, then records i as the
     * current code.
     */
    private void selectTab(int i) {
        TextView tab;
        for (int k = 0; k < tabViews.size(); k++) {
            tab = tabViews.get(k);
            if (k==i) {
                tab.setTextColor(getContext().getResources().getColor(R.color.color_FFB33E));
            } else {
                tab.setTextColor(getContext().getResources().getColor(R.color.color_555555));
            }
        }
        status = i;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Pins the window to the bottom at full screen width, with wrap-content height.
        params.gravity = Gravity.BOTTOM;
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtils.getScreenWidth();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a dialog shown from a fragment that implements
        // the interface reports there, even if the activity also implements it.
        if (getParentFragment() instanceof OnOrderTypeSelectedListener) {
            listener = (OnOrderTypeSelectedListener) getParentFragment();
        } else if (context instanceof OnOrderTypeSelectedListener) {
            listener = (OnOrderTypeSelectedListener) context;
        }
    }

    @Override
    public void onDetach() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        listener = null;
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_full_order:
                selectTab(0);
                break;
            case R.id.tv_restaurant_order:
                selectTab(1);
                break;
            case R.id.tv_take_out_order:
                selectTab(2);
                break;
            case R.id.tv_sure:
                // Without a listener, sure neither reports nor closes the dialog.
                if (listener != null) {
                    listener.onOrderTypeSelected(status);
                    dismissAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }

}
