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
import android.widget.Toast;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

/**
 * 修改台位: an input holding the order's desk number. The host (the parent fragment, else the
 * activity) implements OnUpdateTableNumListener; it gets the number typed on 确定 and the cancel on
 * 取消, and closes the dialog itself. A dialog kept and opened again shows the last number
 * confirmed in it.
 */
public class UpdateTableNumDialog extends DialogFragment implements View.OnClickListener {

    public interface OnUpdateTableNumListener {
        void onUpdateTableNumCancel();

        void onUpdateTableNum(String tableNum);
    }

    private OnUpdateTableNumListener listener;
    private EditText etTableNum;

    public static UpdateTableNumDialog newInstance(String deskNumber) {
        UpdateTableNumDialog dialog = new UpdateTableNumDialog();
        Bundle args = new Bundle();
        args.putString("desk_number", deskNumber);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof OnUpdateTableNumListener) {
            listener = (OnUpdateTableNumListener) getParentFragment();
        } else if (context instanceof OnUpdateTableNumListener) {
            listener = (OnUpdateTableNumListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
            // Opens with the keyboard up, since typing is all there is to do here.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_update_table_num, container, false);
        etTableNum = view.findViewById(R.id.et_table_num);
        Bundle args = getArguments();
        String deskNumber = args == null ? null : args.getString("desk_number");
        if (!TextUtils.isEmpty(deskNumber)) {
            etTableNum.setText(deskNumber);
            etTableNum.setSelection(etTableNum.getText().length());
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
            params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                String tableNum = etTableNum.getText().toString().trim();
                if (TextUtils.isEmpty(tableNum)) {
                    Toast.makeText(getContext(), R.string.home_update_table_empty, Toast.LENGTH_SHORT).show();
                    break;
                } else if (getArguments() != null) {
                    getArguments().putString("desk_number", tableNum);
                }
                if (listener != null) {
                    listener.onUpdateTableNum(tableNum);
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onUpdateTableNumCancel();
                } else {
                    dismissAllowingStateLoss();
                }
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
