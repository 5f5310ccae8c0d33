package com.cyvilor.cmfoodchain.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
 */
public class CommonLoadingDialog extends DialogFragment {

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
