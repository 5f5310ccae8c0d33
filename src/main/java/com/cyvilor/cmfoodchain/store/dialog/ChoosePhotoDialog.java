/*
 * Shows a bottom-docked sheet whose take-photo and album taps go to whichever host implements
 * OnPhotoChooseListener. onCreateView wires all three rows to onClick, onStart docks the window,
 * and onClick looks up the host through findListener on every tap.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;

/**
 * 选择图片来源：拍照 / 从相册选择 / 取消. A bottom sheet whose two choices go to the host (the
 * parent fragment, else the activity) when it implements OnPhotoChooseListener; the host closes
 * the dialog itself and asks for the permissions it needs. Cancel, Back and a tap outside just
 * close it.
 */
public class ChoosePhotoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The host's side of the dialog. Each call hands over the dialog so the host can dismiss it.
     */
    public interface OnPhotoChooseListener {
        /**
         * 拍照
         */
        void onTakePhoto(DialogFragment dialog);

        /**
         * 从相册选择
         */
        void onAlbumChoose(DialogFragment dialog);
    }

    private TextView tvTakePhoto;
    private TextView tvAlbum;
    private TextView tvCancel;

    public static ChoosePhotoDialog newInstance() {
        return new ChoosePhotoDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title request has to come before the dialog gets its content, and onCreateView
        // runs before that; the transparent background means only the inflated layout is drawn.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_choose_photo, container, false);
        tvTakePhoto = view.findViewById(R.id.tv_take_photo);
        tvAlbum = view.findViewById(R.id.tv_album);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvTakePhoto.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is checked because a DialogFragment shown as a plain fragment has no dialog.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Docked to the bottom edge at full width, with the height following the content.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The host is looked up on each tap rather than kept, so a host recreated since the dialog
        // opened is still found.
        OnPhotoChooseListener listener = findListener();
        if (id == R.id.tv_take_photo) {
            if (listener != null) {
                listener.onTakePhoto(this);
            } else {
                // With no host to take the choice, the dialog just closes instead of staying open
                // with nothing to handle it.
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.tv_album) {
            if (listener != null) {
                listener.onAlbumChoose(this);
            } else {
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The parent fragment is tried before the activity, so a fragment host wins when both
     * implement the interface; when detached, getActivity() is null, instanceof fails and null
     * comes back.
     */
    private OnPhotoChooseListener findListener() {
        Fragment parent = getParentFragment();
        if (parent instanceof OnPhotoChooseListener) {
            return (OnPhotoChooseListener) parent;
        }
        if (getActivity() instanceof OnPhotoChooseListener) {
            return (OnPhotoChooseListener) getActivity();
        }
        return null;
    }
}
