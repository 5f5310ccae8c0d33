/*
 * Asks for the amount of a dish sold by weight and reports it to the host activity. One of the two
 * newInstance overloads fills the arguments with either the guest pair of beans or the order pair.
 * onCreate reads both pairs back, so the unused pair is null. onCreateView picks whichever goods
 * bean is set, works out unitPrice once, and recomputes the total after every edit. onClick reads
 * the same field through parse, checks the amount, dismisses the dialog, and then calls the
 * listener interface that matches the bean that was set.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.order.bean.GuestOrderBean;
import com.cyvilor.cmfoodchain.store.bean.OrderForGuestBean;
import com.cyvilor.cmfoodchain.utils.DecimalInputWatcher;
import com.cyvilor.cmfoodchain.utils.MathUtil;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.util.Locale;

/**
 * 实时计价 (称重商品): asks how much of a dish sold by weight or measure is ordered, in the dish's
 * unit, and shows the unit price (the spec's price when a spec was chosen, else the dish's) and the
 * running total. Both ordering screens use it, each with its own goods bean: the guests order
 * screen (GuestOrderBean) hears back through PriceConfirmListener, the order-for-guest screen
 * (OrderForGuestBean) through OnPriceConfirmListener; the host activity is the listener. Confirm
 * with an amount above 0 closes the dialog and reports the dish, the spec, the position handed in
 * and the amount.
 */
public class RealTimePriceDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Listener of the guests order screen.
     */
    public interface PriceConfirmListener {
        /**
         * Called only from onClick and only after the check there, so num is always above 0;
         * position is the value given to newInstance, passed through unchanged.
         */
        void onPriceConfirmed(GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData,
                              GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData specData,
                              int position, double num);
    }

    /**
     * Listener of the order-for-guest screen.
     */
    public interface OnPriceConfirmListener {
        /**
         * goodsUnitNum gets the same checked amount, which is always above 0; position comes back
         * unchanged from newInstance.
         */
        void onConfirm(OrderForGuestBean.OrderForGuestData.GoodsData data,
                       OrderForGuestBean.OrderForGuestData.GoodsData.SpecData specData,
                       int position, double goodsUnitNum);
    }

    /**
     * Set in onCreateView and read by both showTotal and onClick.
     */
    private EditText etUnitNum;
    private TextView tvTotalPrice;
    private ToastHelper toast;

    /**
     * Set when made for the guests order screen.
     */
    private GuestOrderBean.GuestOrderData.CategoryData.GoodsData guestGoods;
    /**
     * When null, the dish's own price is used as the unit price.
     */
    private GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData guestSpec;
    /**
     * Set when made for the order-for-guest screen.
     */
    private OrderForGuestBean.OrderForGuestData.GoodsData orderGoods;
    private OrderForGuestBean.OrderForGuestData.GoodsData.SpecData orderSpec;
    /**
     * Reads back as 0 when the dialog has no arguments.
     */
    private int position;
    /**
     * Set once in onCreateView. It stays 0 when neither goods bean was given, so every total shows
     * 0.00.
     */
    private double unitPrice;

    /**
     * For the guests order screen; specData is null for a dish without specs.
     */
    public static RealTimePriceDialog newInstance(GuestOrderBean.GuestOrderData.CategoryData.GoodsData goodsData,
                                                  GuestOrderBean.GuestOrderData.CategoryData.GoodsData.SpecData specData,
                                                  int position) {
        RealTimePriceDialog dialog = new RealTimePriceDialog();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads. The order_* keys are never stored here,
        // so those fields read back null.
        args.putParcelable("guest_goods", goodsData);
        args.putParcelable("guest_spec", specData);
        args.putInt("position", position);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * For the order-for-guest screen; specData is null for a dish without specs.
     */
    public static RealTimePriceDialog newInstance(OrderForGuestBean.OrderForGuestData.GoodsData goodsData,
                                                  OrderForGuestBean.OrderForGuestData.GoodsData.SpecData specData,
                                                  int position) {
        RealTimePriceDialog dialog = new RealTimePriceDialog();
        Bundle args = new Bundle();
        // The guest_* keys stay absent, so guestGoods is null and onCreateView and onClick take
        // the order branch.
        args.putParcelable("order_goods", goodsData);
        args.putParcelable("order_spec", specData);
        args.putInt("position", position);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bean families are read on purpose. Only one was stored, and the null pair is what
        // tells the two screens apart later.
        Bundle args = getArguments();
        if (args != null) {
            guestGoods = args.getParcelable("guest_goods");
            guestSpec = args.getParcelable("guest_spec");
            orderGoods = args.getParcelable("order_goods");
            orderSpec = args.getParcelable("order_spec");
            position = args.getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog gets its content view, so this
        // runs before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        // A tap outside does not close the dialog, so an amount is not lost by a stray touch; Back
        // still cancels it without reporting.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_real_time_price, container, false);
        toast = new ToastHelper(getActivity());
        TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
        TextView tvUnitPrice = view.findViewById(R.id.tv_unit_price);
        TextView tvUnit = view.findViewById(R.id.tv_unit);
        etUnitNum = view.findViewById(R.id.et_unit_num);
        tvTotalPrice = view.findViewById(R.id.tv_total_price);

        String name = null;
        String specName = null;
        String unitName = null;
        // The guest bean is checked first, so it wins if both were somehow present.
        if (guestGoods != null) {
            name = guestGoods.goods_name;
            unitName = guestGoods.goods_unit_name;
            specName = guestSpec == null ? null : guestSpec.specification_name;
            // Guest prices arrive as text and go through parse, so empty or unreadable text gives
            // a unit price of 0.
            unitPrice = parse(guestSpec == null ? guestGoods.price : guestSpec.change_price);
        } else if (orderGoods != null) {
            name = orderGoods.goods_name;
            unitName = orderGoods.goods_unit_name;
            specName = orderSpec == null ? null : orderSpec.specification_name;
            // Order-for-guest prices are used as numbers directly, with no parsing.
            unitPrice = orderSpec == null ? orderGoods.price : orderSpec.change_price;
        }
        // Keeps "null" out of the unit label and the unit-price string.
        if (unitName == null) {
            unitName = "";
        }
        // With a spec the title becomes name（spec） using full-width brackets; without one it is
        // just the name.
        tvGoodsName.setText(TextUtils.isEmpty(specName) ? name : name + "（" + specName + "）");
        tvUnitPrice.setText(getString(R.string.menu_unit_price, format(unitPrice), unitName));
        tvUnit.setText(unitName);
        etUnitNum.addTextChangedListener(new DecimalInputWatcher(etUnitNum));
        etUnitNum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showTotal();
            }
        });
        // Shows the starting total before anything is typed: empty text parses to 0, giving 0.00.
        showTotal();
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, so the window is
        // guarded.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Full screen width minus a dp_26 margin on each side, centred.
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // Empty text, a lone "." or a negative number all end up 0 or less here and are
            // rejected with a toast.
            double num = parse(etUnitNum.getText().toString().trim());
            if (num <= 0) {
                toast.showToast(getString(R.string.menu_input_unit_num));
                return;
            }
            // The dialog closes before the callback, and dismissAllowingStateLoss does not throw
            // if state is already saved.
            dismissAllowingStateLoss();
            // If the activity does not implement the interface for the bean in use, the dialog
            // still closes but nothing is reported.
            if (guestGoods != null && getActivity() instanceof PriceConfirmListener) {
                ((PriceConfirmListener) getActivity()).onPriceConfirmed(guestGoods, guestSpec, position, num);
            } else if (orderGoods != null && getActivity() instanceof OnPriceConfirmListener) {
                ((OnPriceConfirmListener) getActivity()).onConfirm(orderGoods, orderSpec, position, num);
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Unit price times the amount typed, for example 30 at 0.5 gives 15.00.
     */
    private void showTotal() {
        // Uses the same trim and parse as onClick, so the total shown matches the amount that gets
        // reported.
        double num = parse(etUnitNum.getText().toString().trim());
        // The product is rounded with roundMoney before it is formatted. For example, a unit price
        // of 18 and an amount of 0.75 gives 13.5, shown as "13.50".
        tvTotalPrice.setText(getString(R.string.menu_total_price, format(MathUtil.roundMoney(unitPrice * num))));
    }

    private static String format(double amount) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * A number typed or sent as text; empty or unreadable text counts as 0.
     */
    private static double parse(String text) {
        // Null or empty text gives 0, and so does text like "abc" through the catch. Signs are
        // kept: "-2" parses to -2.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
