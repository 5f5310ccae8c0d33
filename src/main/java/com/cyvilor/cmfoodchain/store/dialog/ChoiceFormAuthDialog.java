/*
 * Lets the user pick one of two report viewing scopes in a dialog at the bottom of the screen. The
 * scope is coded as 0 for the single option and 1 for the all option, with -1 meaning nothing is
 * chosen. onCreate reads the starting code, setupViews highlights the matching label, and each
 * option tap recolours both labels and stores its code. Confirm reports the code through onConfirm
 * and closes the dialog, while cancel calls onCancel and closes it. Results reach only a host
 * context that implements OnAuthChosenListener.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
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
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * desc: 报表查看权限选择弹窗
 */

public class ChoiceFormAuthDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.tv_single_auth)
    TextView tvSingleAuth;
    @BindView(R.id.tv_all_auth)
    TextView tvAllAuth;
    private Unbinder unbinder;
    private OnAuthChosenListener listener;
    /**
     * Holds 0, 1 or -1; setupViews turns any other starting value into -1.
     */
    private int authType;
    private ToastHelper toast;

    public ChoiceFormAuthDialog(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key yields -1, so the dialog opens with no choice, but the arguments bundle
        // itself must exist.
        authType = bundle.getInt("auth", -1);
    }

    /**
     * No setter exists here, so results reach only a host that implements OnAuthChosenListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAuthChosenListener){
            listener = (OnAuthChosenListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the layout goes into the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_choice_form_auth, container, false);
        // Bound before setupViews, which reads the bound labels.
        unbinder = ButterKnife.bind(this, v);
        setupViews();

        return v;
    }

    private void setupViews(){
        toast = new ToastHelper(getActivity());
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        tvSingleAuth.setOnClickListener(this);
        tvAllAuth.setOnClickListener(this);
        // The highlighted label gets color_FFBF42 and the other gets color_333333. For example, a
        // starting authType of 5 leaves both labels grey and is reset to -1, so confirm still asks
        // for a choice.
        switch (authType){
            case 0:
                tvSingleAuth.setTextColor(getResources().getColor(R.color.color_FFBF42));
                tvAllAuth.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 1:
                tvAllAuth.setTextColor(getResources().getColor(R.color.color_FFBF42));
                tvSingleAuth.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            default:
                tvAllAuth.setTextColor(getResources().getColor(R.color.color_333333));
                tvSingleAuth.setTextColor(getResources().getColor(R.color.color_333333));
                authType = -1;
                break;
        }
    }

    /**
     * Pins the window to the bottom edge at full screen width and a height of 200 dp in pixels.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity= Gravity.BOTTOM;
        layoutParams.width= ScreenUtils.getScreenWidth();
        layoutParams.height= ScreenUtils.dp2px(200);
    }

    /**
     * Unbinds the views and forgets the host listener before the fragment leaves its context.
     */
    @Override
    public void onDetach() {
        if (unbinder != null){
            unbinder.unbind();
        }
        if (listener != null){
            listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_tv:
                // The listener is told about cancelling as well, before the dialog closes.
                if (listener != null){
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.confirm_tv:
                // -1 means no option was tapped and none came from the arguments; the hint shows
                // and the dialog stays open.
                if (authType == -1){
                    toast.showToast("请选择一个报表查看类型");
                    break;
                }
                if (listener != null){
                    listener.onConfirm(authType);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.tv_single_auth:
                // Tapping an option only highlights and records it; nothing is reported until
                // confirm.
                tvSingleAuth.setTextColor(getResources().getColor(R.color.color_FFBF42));
                tvAllAuth.setTextColor(getResources().getColor(R.color.color_333333));
                authType = 0;
                break;
            case R.id.tv_all_auth:
                tvAllAuth.setTextColor(getResources().getColor(R.color.color_FFBF42));
                tvSingleAuth.setTextColor(getResources().getColor(R.color.color_333333));
                authType = 1;
                break;
            default:
                break;
        }
    }

    /**
     * onConfirm receives 0 or 1; onCancel is called only from the cancel label.
     */
    public interface OnAuthChosenListener {
        void onCancel();
        void onConfirm(int authType);
    }

}
