/*
 * The packing-fee dialog works in four steps. onCreate reads the prefill from the arguments into
 * fee and number. onCreateView copies that prefill into the two fields and wires the buttons,
 * onStart sizes the window, and onClick checks the typed pair before reporting it. The listener is
 * a plain field: it comes from setOnConfirmListener or, failing that, from an activity that
 * implements OnConfirmListener. Nothing typed is kept in the arguments, so the fields are refilled
 * from the original prefill whenever the view is rebuilt.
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
import com.cyvilor.cmfoodchain.utils.DecimalInputWatcher;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * 餐盒费: the packing fee and the number of boxes it is charged per. newInstance(fee, number)
 * prefills both. As on the goods edit screen, fee and number go together: both empty clears the
 * packing fee (reported as "" and 0), one without the other or a number of 0 is refused with a
 * toast. Confirm closes the dialog and reports to the OnConfirmListener.
 */
public class PackingFeeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The host's side: the fee as typed ("" for none) and the number of boxes (0 for none).
     */
    public interface OnConfirmListener {
        void onConfirm(String fee, int number);
    }

    /**
     * Read from the fields only on confirm; the prefill fields below are used only in
     * onCreateView.
     */
    private EditText etPackingFee;
    private EditText etPackingNumber;
    private ToastHelper toast;
    /**
     * Prefill from the arguments: null or "" leaves the fee field empty, and 0 or less leaves the
     * number field empty.
     */
    private String fee;
    private int number;
    private OnConfirmListener listener;

    /**
     * No arguments at all: fee stays null and number stays 0, so both fields start empty.
     */
    public static PackingFeeDialog newInstance() {
        return new PackingFeeDialog();
    }

    public static PackingFeeDialog newInstance(String fee, int number) {
        PackingFeeDialog dialog = new PackingFeeDialog();
        Bundle args = new Bundle();
        args.putString("fee", fee);
        args.putInt("number", number);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Set before the dialog is shown, because onCreate only looks to the activity when this is
     * still null.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fee = args.getString("fee");
            number = args.getInt("number");
        }
        // A listener set through the setter wins; the activity is only the fallback.
        if (listener == null && getActivity() instanceof OnConfirmListener) {
            listener = (OnConfirmListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is attached, which is
        // why it is done here before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        // Only a tap outside is blocked here; the cancelable flag itself is left unchanged.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_packing_fee, container, false);
        toast = new ToastHelper(getActivity());
        etPackingFee = view.findViewById(R.id.et_packing_fee);
        etPackingNumber = view.findViewById(R.id.et_packing_number);
        // The watcher is attached before the prefill, so the setText below also passes through it.
        etPackingFee.addTextChangedListener(new DecimalInputWatcher(etPackingFee));
        if (!TextUtils.isEmpty(fee)) {
            etPackingFee.setText(fee);
            etPackingFee.setSelection(etPackingFee.getText().length());
        }
        // A count of 0 stands for no packing fee, so it is shown as an empty field rather than
        // "0".
        if (number > 0) {
            etPackingNumber.setText(String.valueOf(number));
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
            // The window is centred with dp_26 of margin on each side; for example, on a 1080 px
            // screen with dp_26 at 78 px the width is 1080 - 156 = 924 px.
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // The text is trimmed, so a field holding only spaces counts as empty.
            String feeText = etPackingFee.getText().toString().trim();
            String numberText = etPackingNumber.getText().toString().trim();
            // Stays 0 when both fields are empty, which is how a cleared packing fee is reported
            // as ("", 0).
            int count = 0;
            if (!TextUtils.isEmpty(feeText) || !TextUtils.isEmpty(numberText)) {
                // Reached only when at least one field has text, so this catches exactly one field
                // being filled.
                if (TextUtils.isEmpty(feeText) || TextUtils.isEmpty(numberText)) {
                    toast.showToast(getString(R.string.menu_packing_fee_both));
                    return;
                }
                try {
                    // An out-of-range value such as "99999999999" throws here, falls back to 0 and
                    // gets the positive-number toast below.
                    count = Integer.parseInt(numberText);
                } catch (NumberFormatException e) {
                    count = 0;
                }
                if (count <= 0) {
                    toast.showToast(getString(R.string.menu_packing_number_positive));
                    return;
                }
            }
            // The dialog is dismissed before the listener runs, and dismissAllowingStateLoss lets
            // this go ahead even after the host's state has been saved.
            dismissAllowingStateLoss();
            if (listener != null) {
                // feeText is passed on as typed (for example "2.50" stays "2.50"), not parsed or
                // rounded.
                listener.onConfirm(feeText, count);
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }
}
