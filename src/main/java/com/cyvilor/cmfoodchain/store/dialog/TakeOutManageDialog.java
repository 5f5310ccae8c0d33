/*
 * Centred confirm dialog for take-out menu actions. newInstance stores the action type, and
 * onCreate reads it back and, if no listener was set, falls back to the activity when it
 * implements ManageListener. onCreateView picks the title and message by comparing the type with
 * TYPE_DELETE. onClick closes the dialog and reports the type only on confirm.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

/**
 * 外卖菜单管理确认弹窗. Type 0 asks whether to import goods from a dine-in menu, type 1 whether to
 * delete the current take-out menu. Confirm closes the dialog and hands the type to the
 * ManageListener; cancel only closes it.
 */
public class TakeOutManageDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 删除外卖菜单; any other type is the import.
     */
    private static final int TYPE_DELETE = 1;

    /**
     * The host's side: called once the user confirms, with the type the dialog was made with.
     */
    public interface ManageListener {
        /**
         * Receives the manageType the dialog was made with; any value other than 1 is still passed
         * through as it is.
         */
        void onConfirm(int type);
    }

    /**
     * Reads back as 0 when there are no arguments, which shows the import text.
     */
    private int manageType;
    private ManageListener listener;

    public static TakeOutManageDialog newInstance(int manageType) {
        TakeOutManageDialog dialog = new TakeOutManageDialog();
        Bundle args = new Bundle();
        args.putInt("manage_type", manageType);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ManageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            manageType = args.getInt("manage_type");
        }
        // A listener set with setListener before the dialog is shown wins, because onCreate only
        // fills the field when it is still null.
        if (listener == null && getActivity() instanceof ManageListener) {
            listener = (ManageListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        // Unlike confirm, a tap outside closes the dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);
        // Same title, message and two buttons as the other confirm dialogs.
        View view = inflater.inflate(R.layout.dialog_del_lost_effect_menu, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        // Only 1 selects the delete text; 0 and any other value fall through to the import text.
        if (manageType == TYPE_DELETE) {
            tvTitle.setText(R.string.menu_take_out_delete_title);
            tvMessage.setText(R.string.menu_take_out_delete_message);
        } else {
            tvTitle.setText(R.string.menu_take_out_import_title);
            tvMessage.setText(R.string.menu_take_out_import_message);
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
            // Full screen width minus a dp_26 margin on each side.
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // The dialog closes before the callback, so the host can start its work or show
            // another dialog at once; dismissAllowingStateLoss does not throw after state is
            // saved.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm(manageType);
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel only closes the dialog and reports nothing to the listener.
            dismissAllowingStateLoss();
        }
    }
}
