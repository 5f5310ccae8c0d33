/*
 * Takes a new discount rate for one category in a centred dialog and returns it through a
 * ValueCallback. newInstance stores the current rate in the arguments, and onCreateView prefills
 * the field from them. onActivityCreated sets the window width. confirm() checks the text in three
 * steps (empty, more than one decimal, outside 0 to 10) before calling back and dismissing.
 */
package com.cyvilor.cmfoodchain.store.dialog;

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

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.ValueCallback;
import com.cyvilor.cmfoodchain.utils.DecimalInputWatcher;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * 折扣修改弹窗：输入一个分类的折扣（大于0且不超过10，最多一位小数，10即不打折），确定后通过
 * ValueCallback 交回新的折扣。
 */
public class DiscountDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the current rate; a missing key reads as -1.
     */
    private static final String ARG_DISCOUNT = "discount";

    private EditText etDiscount;
    private ToastHelper toaster;
    private ValueCallback<DiscountDialog> callback;

    /**
     * discount is the current rate shown in the field; -1 (not set) leaves the field empty.
     */
    public static DiscountDialog newInstance(double discount) {
        DiscountDialog dialog = new DiscountDialog();
        Bundle args = new Bundle();
        args.putDouble(ARG_DISCOUNT, discount);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(ValueCallback<DiscountDialog> callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_discount, container, false);
        toaster = new ToastHelper(getContext());
        etDiscount = view.findViewById(R.id.et_discount);
        // Attached before the prefill below, so the prefilled text also passes through the
        // watcher.
        etDiscount.addTextChangedListener(new DecimalInputWatcher(etDiscount));
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Missing arguments are treated like the -1 default, and any rate of 0 or less leaves the
        // field empty.
        double discount = getArguments() == null ? -1 : getArguments().getDouble(ARG_DISCOUNT, -1);
        // A whole rate shows without decimals: 8.0 as "8", 8.5 as "8.5".
        if (discount > 0) {
            etDiscount.setText(discount == Math.floor(discount)
                    ? String.valueOf((long) discount) : String.valueOf(discount));
            // The cursor goes to the end so typing extends the shown rate.
            etDiscount.setSelection(etDiscount.getText().length());
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Screen width less a dp_26 margin on each side; the height is left as the window already
        // has it.
        params.width = ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancelling reports nothing to the callback.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * A rate that fails a check keeps the dialog open with a toast; a valid one goes to the
     * callback and closes it.
     */
    private void confirm() {
        String text = etDiscount.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toaster.show(getString(R.string.text_storeset_discount_empty));
            return;
        }
        // Counts the digits after the point. "8.55" has the point at 1 and 4 - 1 - 1 = 2 digits,
        // so it is rejected; "8.5" gives 1 and "8." gives 0, and both are accepted.
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > 1) {
            toaster.show(getString(R.string.text_storeset_discount_decimal));
            return;
        }
        // The watcher keeps the text a plain decimal, so it always parses; "8." reads as 8.
        double discount = Double.parseDouble(text);
        // The bounds are exclusive at 0 and inclusive at 10: 0 and 10.5 are rejected, while 0.1
        // and 10 are accepted.
        if (discount <= 0 || discount > 10) {
            toaster.show(getString(R.string.text_storeset_discount_range));
            return;
        }
        // Without a callback a valid rate still closes the dialog, and the value is dropped.
        if (callback != null) {
            callback.onValue(this, discount);
        }
        // Closed after the callback, so the host receives the value while the dialog is still
        // attached.
        dismissAllowingStateLoss();
    }
}
