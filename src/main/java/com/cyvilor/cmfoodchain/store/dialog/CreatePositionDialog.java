package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;

import com.cyvilor.cmfoodchain.R;

/**
 * 自定义打印机位置 / 修改打印机位置名称. newInstance() asks for a new position's name,
 * newInstanceWithTitle(address) edits an existing one. Confirm with a non-empty name closes the
 * dialog and reports the trimmed name with isCreate true for a new position and false for a
 * rename; an empty name only shows a toast. The asking is CreateMenuDialog's, with this dialog's
 * texts.
 */
public class CreatePositionDialog extends CreateMenuDialog {

    /**
     * The host's side: the name typed, and whether it is for a new position.
     */
    public interface CreatePositionListener {
        void onConfirm(String address, boolean isCreate);
    }

    private CreatePositionListener positionListener;

    public static CreatePositionDialog newInstance() {
        return new CreatePositionDialog();
    }

    public static CreatePositionDialog newInstanceWithTitle(String address) {
        CreatePositionDialog dialog = new CreatePositionDialog();
        Bundle args = new Bundle();
        args.putString("menu_name", address);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(CreatePositionListener listener) {
        this.positionListener = listener;
    }

    @Override
    protected int hintRes() {
        return R.string.menu_input_position_name;
    }

    @Override
    protected int createTitleRes() {
        return R.string.menu_create_position;
    }

    @Override
    protected int editTitleRes() {
        return R.string.menu_edit_position_name;
    }

    @Override
    protected int emptyNameRes() {
        return R.string.menu_position_name_empty;
    }

    @Override
    protected void deliver(String name, boolean isNew) {
        CreatePositionListener host = positionListener != null ? positionListener
                : getActivity() instanceof CreatePositionListener ? (CreatePositionListener) getActivity() : null;
        if (host != null) {
            host.onConfirm(name, isNew);
        }
    }
}
