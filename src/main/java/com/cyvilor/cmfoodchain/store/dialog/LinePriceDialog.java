/*
 * Collects a line price for one good and passes it, still as text, to the host activity. The good
 * comes from the arguments in onCreate, and the listener from the context between onAttach and
 * onDetach. onCreateView fills in the name, the selling price and any current line price. onClick
 * checks the typed price against the selling price through parse(). When a listener is present the
 * dialog stays open after a valid confirm, and closing it is left to the host.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.NoLinePriceGoodBean;
import com.cyvilor.cmfoodchain.utils.DecimalInputWatcher;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * 设置划线价: shows the good's name and selling price and takes a line price, prefilled with the
 * current one. The line price must be above the selling price. Confirm hands the good and the
 * price text to the host activity (OnPriceConfirmedListener), which closes the dialog; cancel
 * closes it.
 */
public class LinePriceDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Implemented by the host activity: the good and the line price typed, as text.
     */
    public interface OnPriceConfirmedListener {
        void onPriceConfirmed(NoLinePriceGoodBean.NoLinePriceGoodData good, String price);
    }

    private EditText etLinePrice;
    private ToastHelper toast;
    /**
     * May be null when no arguments were given. The name and prices are then not shown and the
     * price comparison is skipped.
     */
    private NoLinePriceGoodBean.NoLinePriceGoodData good;
    /**
     * Null outside onAttach to onDetach, or when the activity does not implement the interface.
     */
    private OnPriceConfirmedListener listener;

    public static LinePriceDialog newInstance(NoLinePriceGoodBean.NoLinePriceGoodData good) {
        LinePriceDialog dialog = new LinePriceDialog();
        Bundle args = new Bundle();
        args.putParcelable("good", good);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPriceConfirmedListener) {
            listener = (OnPriceConfirmedListener) context;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            good = args.getParcelable("good");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        // Outside taps do not close the dialog; only the two buttons do.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_line_price, container, false);
        toast = new ToastHelper(getActivity());
        TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        etLinePrice = view.findViewById(R.id.et_line_price);
        // Added before the prefill, so the current line price also passes through the watcher.
        etLinePrice.addTextChangedListener(new DecimalInputWatcher(etLinePrice));
        if (good != null) {
            tvGoodsName.setText(good.goods_name);
            // A null selling price shows as an empty value in the label rather than as "null".
            tvPrice.setText(getString(R.string.menu_selling_price, good.price == null ? "" : good.price));
            // A line price of zero, empty text or unreadable text is not prefilled, so the field
            // starts empty.
            if (parse(good.line_price) > 0) {
                etLinePrice.setText(good.line_price);
                etLinePrice.setSelection(etLinePrice.getText().length());
            }
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Screen width less a dp_26 margin on each side; the height follows the content.
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // Sent on as the trimmed text, not as the parsed number.
            String price = etLinePrice.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                toast.showToast(getString(R.string.menu_input_line_price));
                return;
            }
            // Example: a selling price of "12.5" rejects "12" and "12.5" and accepts "13". An
            // unreadable selling price counts as 0, so any positive line price passes.
            if (good != null && parse(price) <= parse(good.price)) {
                toast.showToast(getString(R.string.menu_line_price_too_low));
                return;
            }
            // No dismiss on this path; the host closes the dialog.
            if (listener != null) {
                listener.onPriceConfirmed(good, price);
            } else {
                // Without a host listener the price is dropped and the dialog just closes.
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * A price text as a number; empty or unreadable text counts as 0.
     */
    private static double parse(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        try {
            // Example: "9.9" gives 9.9, and "abc" gives 0 through the catch.
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
