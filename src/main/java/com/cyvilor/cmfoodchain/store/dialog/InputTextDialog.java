package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * A centred dialog with one text field, 取消 and a confirming button, shared by
 * ConfirmShopAddressDialog, InputMobilePhoneDialog and SearchMemberInfoDialog. The "text"
 * argument, where given, is filled in to be edited; the confirming button hands the trimmed text
 * to confirm(), which checks it and answers.
 */
public abstract class InputTextDialog extends DialogFragment implements View.OnClickListener {

    protected ToastHelper toaster;
    private EditText field;
    private final int layoutId, fieldId, confirmId;

    protected InputTextDialog(int layoutId, int fieldId, int confirmId) {
        this.layoutId = layoutId;
        this.fieldId = fieldId;
        this.confirmId = confirmId;
    }

    /** Gives the dialog the text to fill in; returns it. */
    protected static <T extends InputTextDialog> T withText(T dialog, String text) {
        Bundle args = new Bundle();
        args.putString("text", text);
        dialog.setArguments(args);
        return dialog;
    }

    /** What the confirming button does with the typed text (trimmed). */
    protected abstract void confirm(String text);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().setCanceledOnTouchOutside(false);
        toaster = new ToastHelper(getContext());
        View view = inflater.inflate(layoutId, container, false);
        field = view.findViewById(fieldId);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(confirmId).setOnClickListener(this);
        String text = getArguments() == null ? null : getArguments().getString("text");
        if (!TextUtils.isEmpty(text)) {
            field.setText(text);
            field.setSelection(field.getText().length());
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth() * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (id == confirmId) {
            confirm(field.getText().toString().trim());
        }
    }
}
