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
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * 自定义打印机位置 / 修改打印机位置名称. newInstance() asks for a new position's name,
 * newInstanceWithTitle(address) edits an existing one. Confirm with a non-empty name closes the
 * dialog and reports the trimmed name with isCreate true for a new position and false for a
 * rename; an empty name only shows a toast.
 */
public class CreatePositionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The host's side: the name typed, and whether it is for a new position.
     */
    public interface CreatePositionListener {
        void onConfirm(String address, boolean isCreate);
    }

    private EditText etName;
    private ToastHelper toast;

    /**
     * Null for a new position, else the name being edited.
     */
    private String address;
    private CreatePositionListener listener;

    public static CreatePositionDialog newInstance() {
        return new CreatePositionDialog();
    }

    public static CreatePositionDialog newInstanceWithTitle(String address) {
        CreatePositionDialog dialog = new CreatePositionDialog();
        Bundle args = new Bundle();
        args.putString("address", address);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(CreatePositionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            address = args.getString("address", "");
        }
        if (listener == null && getActivity() instanceof CreatePositionListener) {
            listener = (CreatePositionListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_create_name, container, false);
        toast = new ToastHelper(getActivity());
        TextView tvTitle = view.findViewById(R.id.tv_title);
        etName = view.findViewById(R.id.et_name);
        etName.setHint(R.string.menu_input_position_name);
        if (address == null) {
            tvTitle.setText(R.string.menu_create_position);
        } else {
            tvTitle.setText(R.string.menu_edit_position_name);
            etName.setText(address);
            etName.setSelection(etName.getText().length());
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
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toast.showToast(getString(R.string.menu_position_name_empty));
                return;
            }
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm(name, address == null);
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }
}
