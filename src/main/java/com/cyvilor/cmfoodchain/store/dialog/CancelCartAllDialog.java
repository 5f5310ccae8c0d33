/*
 * Shows a centered, untitled confirmation dialog for emptying the cart. onCreateView inflates the
 * layout, binds the two buttons through ButterKnife and routes their clicks to this fragment.
 * Confirm calls the ConfirmListener registered with setConfirmListener and then dismisses, while
 * cancel only dismisses. With no listener set, confirm behaves as a plain dismiss.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

/**
 * 清空购物车弹窗
 */
public class CancelCartAllDialog extends DialogFragment implements View.OnClickListener{
    private Unbinder unbinder;
    private ConfirmListener listener;

    // View
    @BindView(R.id.cancel_tv) TextView cancelTv;
    @BindView(R.id.confirm_tv) TextView confirmTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before the view is returned, because
        // Window.requestFeature must run before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_cancel_cart, container, false);
        unbinder = ButterKnife.bind(this, view);
        setListeners();
        return view;
    }

    private void setListeners() {
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is the screen width minus the dp_26 margin on each side; if dp_26 resolves to 78
        // px on a 1080 px screen, this gives 1080 - 156 = 924 px.
        params.width = ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_26) * 2;
    }

    @Override
    public void onDetach() {
        if (unbinder != null) unbinder.unbind();
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_tv:
                if (listener != null) listener.onConfirm();
                // dismissAllowingStateLoss lets the tap close the dialog even after the host has
                // saved its state, where plain dismiss would throw.
                dismissAllowingStateLoss();
                break;

            case R.id.cancel_tv:
                dismissAllowingStateLoss();
                break;

            default:
                break;
        }
    }


    /**************************************** API **********************************************/
    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
