/*
 * Dialog that offers a link to verification and, when it is tapped, tells its host activity and
 * closes. The host gets the callback only if it implements OnVerificationListener; the listener is
 * picked up in onAttach and dropped in onDestroy. Views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.cyvilor.cmfoodchain.login.dialog;

import android.content.Context;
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
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

public class ForgetPasswordDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.to_verification_tv)
    TextView toVerificationTv;
    private Unbinder unbinder;
    private OnVerificationListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉Dialog的头部
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_forget_password, container, false);
        unbinder = ButterKnife.bind(this, view);

        bindClickListeners();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnVerificationListener) {
            listener = (OnVerificationListener) context;
        }
    }

    private void bindClickListeners() {
        toVerificationTv.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the dialog's window exists and narrows it to the screen width less 48 dp; on
        // a 1080 px screen where dpToPx returns 144, the width is 936 px.
        getDialog().getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(48.0F);
    }

    @Override
    public void onDestroyView() {
        // The null check skips unbinding when no view was ever bound.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.to_verification_tv) {
            // With no listener the tap does nothing and the dialog stays open.
            if (listener != null) {
                listener.onToVerification();
                dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        listener = null;
        super.onDestroy();
    }

    public interface OnVerificationListener {
        void onToVerification();
    }
}
