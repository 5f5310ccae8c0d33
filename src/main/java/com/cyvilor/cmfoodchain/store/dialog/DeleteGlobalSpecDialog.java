/*
 * Builds a centred confirm dialog from a shared two-button layout, fills in its title and message,
 * and routes the one confirming tap to a DeleteGlobalSpecListener. The host can set the listener
 * before the dialog is shown; if it does not, onCreate takes it from the activity. onStart then
 * sizes the window, and onClick closes the dialog before any callback runs.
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
 * 删除全局规格确认弹窗. Confirm closes the dialog and calls DeleteGlobalSpecListener.onConfirm; the
 * host knows which spec it asked about. Cancel only closes it.
 */
public class DeleteGlobalSpecDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The host's side: called once the user confirms the delete.
     */
    public interface DeleteGlobalSpecListener {
        void onConfirm();
    }

    /**
     * Null means confirming only closes the dialog.
     */
    private DeleteGlobalSpecListener listener;

    public static DeleteGlobalSpecDialog newInstance() {
        return new DeleteGlobalSpecDialog();
    }

    public void setListener(DeleteGlobalSpecListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A listener passed through setListener takes precedence. The activity is used only when
        // none was set and it implements the interface.
        if (listener == null && getActivity() instanceof DeleteGlobalSpecListener) {
            listener = (DeleteGlobalSpecListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        // A tap outside closes the dialog without calling onConfirm, the same as cancel.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_del_lost_effect_menu, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.menu_delete_global_spec_title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(R.string.menu_delete_global_spec_message);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so nothing is resized
        // then.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Full screen width less a dp_26 margin on each side; the height follows the content.
            params.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // The dialog is dismissed before the callback, so it is already closing whatever the
            // host does in onConfirm.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }
}
