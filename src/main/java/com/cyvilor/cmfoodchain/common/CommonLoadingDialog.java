package com.cyvilor.cmfoodchain.common;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;

/**
 * Loading dialog with a message. Whether Back and outside taps close it is set when it is made.
 * Keys pressed while it shows go to the host activity first when that implements
 * OnBackKeyListener.
 */
public class CommonLoadingDialog extends DialogFragment {

    /**
     * A screen that must act on Back while its loading dialog covers it (e.g. leave a pending
     * payment). It gets every key of the dialog; the dialog's own handling follows.
     */
    public interface OnBackKeyListener {
        void onKey(DialogInterface dialog, int keyCode, KeyEvent event);
    }

    @BindView(R.id.loading_text)
    TextView loadingTv;

    private Unbinder unbinder;

    public static CommonLoadingDialog newInstance(String message, boolean cancelable) {
        CommonLoadingDialog dialog = new CommonLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (getActivity() instanceof OnBackKeyListener) {
                ((OnBackKeyListener) getActivity()).onKey(dialog, keyCode, event);
            }
            return false;
        });
        View root = inflater.inflate(R.layout.dialog_common_loading, container, false);
        unbinder = ButterKnife.bind(this, root);
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadingTv.setText(bundle.getString("message"));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
