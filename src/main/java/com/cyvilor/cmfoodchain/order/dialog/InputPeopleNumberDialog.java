/*
 * Asks for a people count in a centred dialog and hands a confirmed value to a
 * NumberConfirmListener set by the caller. newInstance stores a starting value in the arguments,
 * onCreate reads it back, and setupViews shows it in the field unless it is 0. Confirm checks the
 * text and reports problems with a toast while the dialog stays open. On a valid value it calls
 * the listener, if one was set, and then dismisses; cancel just dismisses.
 */
package com.cyvilor.cmfoodchain.order.dialog;

import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

public class InputPeopleNumberDialog extends DialogFragment implements View.OnClickListener{
    private Unbinder unbinder;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    private NumberConfirmListener listener;
    /**
     * Starting value from the arguments; 0 leaves the field empty.
     */
    private int peopleNumber;
    private ToastHelper toastUtils;

    public static InputPeopleNumberDialog newInstance(int number) {
        InputPeopleNumberDialog dialog = new InputPeopleNumberDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("number",number);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            peopleNumber = bundle.getInt("number");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow()
                .setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.dialog_input_people_number, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * Runs after binding, so the field and both click targets already exist.
     */
    private void setupViews() {
        toastUtils = new ToastHelper(getContext());
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        if (peopleNumber != 0){
            editNumber.setText(String.valueOf(peopleNumber));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Leaves dp_30 on each side: with a 1080 px screen and dp_30 at 90 px, the dialog is 1080
        // − 180 = 900 px wide.
        params.width = ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.dp_30) * 2;
    }

    @Override
    public void onDetach() {
        // Bindings are released on detach, after onDestroyView has already run.
        if (unbinder != null) unbinder.unbind();
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_tv:
                dismissAllowingStateLoss();
                break;
            // Empty text and a value of zero each show a toast and return without dismissing.
            // Otherwise the parsed value goes to the listener, so "04" arrives as 4.
            case R.id.confirm_tv:
                String number = editNumber.getText().toString();
                if (TextUtils.isEmpty(number)){
                    toastUtils.showToast("请输入用餐人数");
                    return;
                }
                int people = Integer.parseInt(number);
                if (people == 0){
                    toastUtils.showToast("请输入大于0的数值");
                    return;
                }
                // With no listener the value is dropped, but the dialog still closes.
                if (listener != null){
                    listener.onNumberConfirmed(people);
                }
                dismissAllowingStateLoss();
                break;
        }
    }


    public interface NumberConfirmListener{
        void onNumberConfirmed(int peopleNumber);
    }

    /**
     * The listener is a plain field and is not kept in the arguments, so it has to be set on every
     * instance that is shown.
     */
    public void setListener(NumberConfirmListener listener){
        this.listener = listener;
    }
}
