package com.cyvilor.cmfoodchain.home.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 订单页悬浮菜单. A bottom sheet opened by the floating button of the order page: it switches
 * between the take-out and the dine-in orders, and opens ordering for guests, the unpaid orders
 * and the order search. Every choice closes the menu before it goes to the listener.
 */
public class FloatingMenuDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The order page's side of the menu.
     */
    public interface MenuListener {
        /**
         * 切换订单类型: true asks for the take-out orders, false for the dine-in orders.
         */
        void tryLazyLoad(boolean isCheck);

        /**
         * 为客点餐
         */
        void onDishClick();

        /**
         * 未结账订单
         */
        void onUnPaidClick();

        /**
         * 搜索订单
         */
        void onSearchClick();
    }

    private MenuListener listener;
    /**
     * True while the take-out orders are shown.
     */
    private boolean takeOutMode;
    private boolean takeOutAuthorized;
    /**
     * The page shown: "check", "post", "takeout" or "lack_auth".
     */
    private String orderShowPage;

    public static FloatingMenuDialog newInstance(boolean takeOutMode, boolean isTakeOutAuthorized, String orderShowPage) {
        FloatingMenuDialog dialog = new FloatingMenuDialog();
        Bundle args = new Bundle();
        args.putBoolean("take_out_mode", takeOutMode);
        args.putBoolean("take_out_authorized", isTakeOutAuthorized);
        args.putString("order_show_page", orderShowPage);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            takeOutMode = args.getBoolean("take_out_mode");
            takeOutAuthorized = args.getBoolean("take_out_authorized");
            orderShowPage = args.getString("order_show_page");
        }
        // A menu re-created by the system has lost its listener; the order page is its parent.
        if (listener == null && getParentFragment() instanceof MenuListener) {
            listener = (MenuListener) getParentFragment();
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
        View view = inflater.inflate(R.layout.dialog_floating_menu, container, false);
        TextView tvSwitchOrder = view.findViewById(R.id.tv_switch_order);
        TextView tvOrderDish = view.findViewById(R.id.tv_order_dish);
        TextView tvUnpaidOrder = view.findViewById(R.id.tv_unpaid_order);
        TextView tvSearchOrder = view.findViewById(R.id.tv_search_order);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // From the take-out orders the way back is always open; the way there needs the
        // take-out authorization.
        tvSwitchOrder.setText(takeOutMode ? R.string.home_menu_switch_dine_in : R.string.home_menu_switch_take_out);
        tvSwitchOrder.setVisibility(takeOutMode || takeOutAuthorized ? View.VISIBLE : View.GONE);
        // Ordering for guests and the unpaid orders belong to the dine-in pages.
        boolean dineIn = !takeOutMode && !"lack_auth".equals(orderShowPage);
        tvOrderDish.setVisibility(dineIn ? View.VISIBLE : View.GONE);
        tvUnpaidOrder.setVisibility(dineIn ? View.VISIBLE : View.GONE);

        tvSwitchOrder.setOnClickListener(this);
        tvOrderDish.setOnClickListener(this);
        tvUnpaidOrder.setOnClickListener(this);
        tvSearchOrder.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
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
        // Kept before dismissing, since the dismissal detaches the menu and clears the listener.
        MenuListener menuListener = listener;
        dismissAllowingStateLoss();
        if (menuListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_switch_order:
                menuListener.tryLazyLoad(!takeOutMode);
                break;
            case R.id.tv_order_dish:
                menuListener.onDishClick();
                break;
            case R.id.tv_unpaid_order:
                menuListener.onUnPaidClick();
                break;
            case R.id.tv_search_order:
                menuListener.onSearchClick();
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
