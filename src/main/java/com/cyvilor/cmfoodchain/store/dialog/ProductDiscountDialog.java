/*
 * The goods-discount dialog works in these steps. onCreate reads the rate (defaulting to -1) and
 * the price text. onCreateView prefills the rate field and adds a watcher that reruns
 * showDiscountPrice on every edit. readRate is used by both the live preview and 确定, so the
 * preview appears exactly when 确定 would accept the rate. toNumber parses both the price and the
 * rate as BigDecimal, which keeps the cents exact. report hands the rate to the ValueCallback and
 * then closes the dialog.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.common.ValueCallback;
import com.cyvilor.cmfoodchain.utils.DecimalInputWatcher;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 商品折扣 for one goods item. The title argument is the item's price, shown as 原价 together
 * with the price after the discount being typed. The rate is in 折: 8.5 means 85% of the price,
 * 10 means no discount, and -1 (unset) leaves the field empty. 确定 takes a rate above 0 and up to
 * 10, 不打折 gives 10; either hands the rate to the listener and closes the dialog.
 */
public class ProductDiscountDialog extends DialogFragment implements View.OnClickListener {

    /**
     * A rate of 10 means the full price. It is the divisor in the preview, the upper limit in
     * readRate and the value reported for 不打折.
     */
    private static final BigDecimal FULL_RATE = BigDecimal.TEN;

    private EditText etDiscount;
    private TextView tvDiscountPrice;
    private ToastHelper toaster;
    /**
     * -1 means no rate is set yet; anything 0 or below leaves the field empty.
     */
    private double discountRate;
    private String title;
    private ValueCallback listener;
    /**
     * This shows up to two decimals with trailing zeros dropped, so 8.50 becomes "8.5" and 10.0
     * becomes "10".
     */
    private final DecimalFormat rateFormat = new DecimalFormat("#.##");

    public static ProductDiscountDialog newInstance(double discountRate, String title) {
        ProductDiscountDialog dialog = new ProductDiscountDialog();
        Bundle args = new Bundle();
        args.putDouble("discount_rate", discountRate);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setDiscountListener(ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The -1 default is set before the arguments are read, so a dialog without arguments also
        // starts with an empty field.
        discountRate = -1;
        if (getArguments() != null) {
            discountRate = getArguments().getDouble("discount_rate", -1);
            title = getArguments().getString("title");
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
        toaster = new ToastHelper(getContext());
        View view = inflater.inflate(R.layout.dialog_product_discount, container, false);
        TextView tvOriginalPrice = view.findViewById(R.id.tv_original_price);
        tvDiscountPrice = view.findViewById(R.id.tv_discount_price);
        etDiscount = view.findViewById(R.id.et_discount);
        tvOriginalPrice.setText(getString(R.string.text_product_discount_original_price, title == null ? "" : title));
        etDiscount.addTextChangedListener(new DecimalInputWatcher(etDiscount));
        // This watcher is registered before the prefill, so the setText below already refreshes
        // the preview.
        etDiscount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showDiscountPrice();
            }
        });
        if (discountRate > 0) {
            etDiscount.setText(rateFormat.format(discountRate));
            etDiscount.setSelection(etDiscount.getText().length());
        }
        // This runs even when there is no prefill, so that an empty field starts with the preview
        // hidden.
        showDiscountPrice();
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_no_discount).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is 80% of the screen wide; for example, 1080 px gives 864 px.
            params.width = ScreenUtils.getScreenWidth() * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * The price times rate / 10, to the cent; hidden while the rate is not valid or the price is
     * not a number.
     */
    private void showDiscountPrice() {
        BigDecimal rate = readRate();
        BigDecimal price = toNumber(title);
        if (rate == null || price == null) {
            // INVISIBLE rather than GONE keeps the line's space, so the layout does not jump while
            // typing.
            tvDiscountPrice.setVisibility(View.INVISIBLE);
            return;
        }
        // For example, a price of "20" at a rate of 8.5 gives 170 / 10 = 17.00. A price of 0.05 at
        // a rate of 9 gives 0.045, which rounds half up to 0.05.
        BigDecimal discounted = price.multiply(rate).divide(FULL_RATE, 2, RoundingMode.HALF_UP);
        tvDiscountPrice.setText(getString(R.string.text_product_discount_price, discounted.toPlainString()));
        tvDiscountPrice.setVisibility(View.VISIBLE);
    }

    /**
     * The rate typed, or null when it is empty, 0 or above 10.
     */
    private BigDecimal readRate() {
        BigDecimal rate = toNumber(etDiscount.getText().toString().trim());
        // 10 itself is accepted and compareTo ignores scale, so "10.00" passes too; "10.01", "0"
        // and negative values are rejected.
        if (rate == null || rate.signum() <= 0 || rate.compareTo(FULL_RATE) > 0) {
            return null;
        }
        return rate;
    }

    private static BigDecimal toNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Text BigDecimal cannot read, such as a lone ".", throws here and becomes null, which
            // hides the preview and fails 确定.
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_no_discount) {
            // 不打折 skips the field entirely and reports 10.0, whatever has been typed.
            report(FULL_RATE.doubleValue());
        } else if (id == R.id.tv_confirm) {
            BigDecimal rate = readRate();
            if (rate == null) {
                toaster.show(getString(R.string.text_product_discount_invalid));
                return;
            }
            // The rate is passed on as a double, so a typed "8.50" arrives as 8.5.
            report(rate.doubleValue());
        }
    }

    /**
     * The listener is held as a raw ValueCallback, so the call to onValue is unchecked.
     */
    @SuppressWarnings("unchecked")
    private void report(double rate) {
        if (listener != null) {
            // The dialog passes itself as the first argument, so a single callback can tell which
            // dialog reported. The listener runs while the dialog is still showing, since the
            // dismiss comes after it.
            listener.onValue(this, rate);
        }
        dismissAllowingStateLoss();
    }
}
