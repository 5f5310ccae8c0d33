/*
 * Lets the user pick how many of one order dish to act on, showing its name and spec and bounding
 * a number picker by counts taken from the dish. On OK it writes the chosen count into the dish
 * object and passes the dish, with three type codes, to a listener. The dish and codes come from
 * the arguments under "bean", "operate", "inner" and "out". onAttach picks the listener,
 * preferring a parent fragment over the activity, and onDetach drops it together with the view
 * bindings.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.os.Bundle;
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
import com.cyvilor.cmfoodchain.home.bean.OrderBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.view.NumberAddSubView;

public class OperateDishDialog extends DialogFragment implements View.OnClickListener {
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.number_chose)
    NumberAddSubView numberAddSubView;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private OrderBean.OrderData.OrderGoodData goodData;
    @BindView(R.id.tv_norms)
    TextView tvNorms;
    private int operateType;
    private int innerType;
    private int outType;
    private ToastHelper loadingDialog;
    private OnOperateListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new ToastHelper(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing int key reads as 0, which sends refreshView down its branch for types
            // other than 2.
            goodData = bundle.getParcelable("bean");
            operateType = bundle.getInt("operate");
            innerType = bundle.getInt("inner");
            outType = bundle.getInt("out");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_operate_dish, container, false);
        unbinder = ButterKnife.bind(this, view);
        refreshView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment implementing the interface wins over the activity, so the dialog can
        // report to either host.
        if (getParentFragment() instanceof OnOperateListener) {
            listener = (OnOperateListener) getParentFragment();
        } else if (context instanceof OnOperateListener) {
            listener = (OnOperateListener) context;
        }
    }

    @Override
    public void onDetach() {
        if (unbinder != null)
            unbinder.unbind();
        if (listener != null){
            listener = null;
        }
        super.onDetach();
    }

    private void refreshView() {
        tvTitle.setText(goodData.goods_name);
        tvNorms.setText("(" + goodData.goods_spec + ")");
        // The counts arrive as strings; a non-numeric value makes parseInt throw
        // NumberFormatException and the view fails to build.
        int servedCount = Integer.parseInt(goodData.num_served);
        int retireCount = Integer.parseInt(goodData.num_retire);
        int count = Integer.parseInt(goodData.goods_number);
        // Type 2 bounds the picker by what has not been retired; any other type also subtracts
        // what is already served. With goods_number 5, num_retire 1 and num_served 2, type 2 gives
        // a maximum of 4 and any other type gives 2.
        if (operateType == 2) {
            servedCount = count - retireCount;
        } else
            servedCount = count - retireCount - servedCount;
        numberAddSubView.setMinValue(1);
        // A result of exactly -1 is lifted to 1; any other value, including 0, is passed through
        // as it is.
        numberAddSubView.setMaxValue(servedCount == -1 ? 1 : servedCount);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    // The count is stored on the dish object itself, so the listener reads it from
                    // goodData; the dialog stays open after the callback.
                    goodData.choseNum = numberAddSubView.getValue();
                    listener.onOperate(goodData, operateType, innerType, outType);
                }
                break;
        }
    }

    public interface OnOperateListener {
        void onOperate(OrderBean.OrderData.OrderGoodData goodId, int operate, int innerType, int outType);
    }
}
