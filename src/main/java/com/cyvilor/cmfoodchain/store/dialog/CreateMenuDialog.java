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
 * 新建菜单 / 修改菜单名称. newInstance() asks for the name of a new menu, newInstance(name) edits an
 * existing name. Confirm with a non-empty name closes the dialog and reports the trimmed name with
 * isAdd true for a new menu and false for a rename; an empty name only shows a toast.
 */
public class CreateMenuDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The host's side: the name typed, and whether it is for a new menu.
     */
    public interface OnMenuConfirmListener {
        void onMenuConfirmed(String menuName, boolean isAdd);
    }

    private EditText etName;
    private ToastHelper toast;

    /**
     * Null for a new menu, else the name being edited.
     */
    private String menuName;
    private OnMenuConfirmListener listener;

    public static CreateMenuDialog newInstance() {
        return new CreateMenuDialog();
    }

    public static CreateMenuDialog newInstance(String menuName) {
        CreateMenuDialog dialog = new CreateMenuDialog();
        Bundle args = new Bundle();
        args.putString("menu_name", menuName);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnMenuConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The texts of the menu name; CreatePositionDialog asks for a printer position's name through
     * its own ones.
     */
    protected int hintRes() {
        return R.string.menu_input_menu_name;
    }

    protected int createTitleRes() {
        return R.string.menu_create_menu;
    }

    protected int editTitleRes() {
        return R.string.menu_edit_menu_name;
    }

    protected int emptyNameRes() {
        return R.string.menu_menu_name_empty;
    }

    /**
     * Hands the confirmed name on, with isNew true when no name was being edited.
     */
    protected void deliver(String name, boolean isNew) {
        OnMenuConfirmListener host = listener != null ? listener
                : getActivity() instanceof OnMenuConfirmListener ? (OnMenuConfirmListener) getActivity() : null;
        if (host != null) {
            host.onMenuConfirmed(name, isNew);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A rename of a menu without a name still counts as a rename, so "" stays non-null.
            menuName = args.getString("menu_name", "");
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
        etName.setHint(hintRes());
        if (menuName == null) {
            tvTitle.setText(createTitleRes());
        } else {
            tvTitle.setText(editTitleRes());
            // The current name is prefilled with the cursor at its end.
            etName.setText(menuName);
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
                toast.showToast(getString(emptyNameRes()));
                return;
            }
            dismissAllowingStateLoss();
            deliver(name, menuName == null);
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }
}
