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
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * 就餐人数: takes the number of guests, which the cover charge is counted by. newInstance(num,
 * cancelable) prefills a count above 0; with cancelable false there is no cancel button and Back
 * or a tap outside does not close it, so a count has to be given. Confirm with a count of 1 or
 * more reports it to the OnUseDishNumListener, which closes the dialog.
 */
public class UseDishNumDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The host's side: the number of guests confirmed.
     */
    public interface OnUseDishNumListener {
        void onUseDishNumConfirm(int peopleNum);
    }

    private EditText etPeopleNum;
    private ToastHelper toast;
    private int peopleNum;
    private boolean cancelable = true;
    private OnUseDishNumListener listener;

    public static UseDishNumDialog newInstance(int peopleNum, boolean cancelable) {
        UseDishNumDialog dialog = new UseDishNumDialog();
        Bundle args = new Bundle();
        args.putInt("people_num", peopleNum);
        args.putBoolean("cancelable", cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnUseDishNumListener(OnUseDishNumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            peopleNum = args.getInt("people_num");
            cancelable = args.getBoolean("cancelable", true);
        }
        setCancelable(cancelable);
        if (listener == null && getActivity() instanceof OnUseDishNumListener) {
            listener = (OnUseDishNumListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(cancelable);
        View view = inflater.inflate(R.layout.dialog_use_dish_num, container, false);
        toast = new ToastHelper(getActivity());
        etPeopleNum = view.findViewById(R.id.et_people_num);
        if (peopleNum > 0) {
            etPeopleNum.setText(String.valueOf(peopleNum));
            etPeopleNum.setSelection(etPeopleNum.getText().length());
        }
        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.v_button_line).setVisibility(cancelable ? View.VISIBLE : View.GONE);
        tvCancel.setOnClickListener(this);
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
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            String text = etPeopleNum.getText().toString().trim();
            int num = 0;
            if (!TextUtils.isEmpty(text)) {
                try {
                    num = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    num = 0;
                }
            }
            if (num <= 0) {
                toast.showToast(getString(R.string.menu_input_people_num));
                return;
            }
            if (listener != null) {
                listener.onUseDishNumConfirm(num);
            } else {
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }
}
