/*
 * Shows a titled list of an order's goods through OperateAdapter for one operation type. On OK it
 * passes the whole list and that type to the activity's OnOrderOperateListener. The title, list
 * and type come from the arguments written by newInstance. onAttach takes the activity as
 * listener, onDismiss clears every item's operateStatus flag and notifies the listener, and
 * onDetach drops the listener and the view bindings.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean.OrderDetailsData.GoodsData;
import com.cyvilor.cmfoodchain.store.adapter.OperateAdapter;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

import java.util.ArrayList;

public class OrderOperateDialog extends DialogFragment implements View.OnClickListener {
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rv_user_operate_list)
    RecyclerView rvUserOperate;
    private ArrayList<GoodsData> goodsList;
    private OperateAdapter adapter;
    private String title;
    /**
     * Stays -1 only when the fragment has no arguments; otherwise onCreate overwrites it with the
     * value stored by newInstance.
     */
    private int operateType = -1;
    private OnOrderOperateListener listener;

    public static OrderOperateDialog newInstance(String title, ArrayList<GoodsData> goodsData
            , int operateType) {
        OrderOperateDialog fragment = new OrderOperateDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The list is stored as parcelables under "bean", the key onCreate reads it back from.
        args.putParcelableArrayList("bean", goodsData);
        args.putInt("operate", operateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsList = bundle.getParcelableArrayList("bean");
            title = bundle.getString("title");
            operateType = bundle.getInt("operate");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnOrderOperateListener) {
            listener = (OnOrderOperateListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_operate_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        tvTitle.setText(title);
        tvOk.setOnClickListener(this);
        rvUserOperate.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same list object, so the flags onDismiss resets are what the
        // adapter shows after notifyDataSetChanged.
        adapter = new OperateAdapter(getContext(), goodsList, operateType);
        rvUserOperate.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F);
        // Centered, half the screen tall and 30 dp narrower than the screen in total; on a 1080-px
        // screen where 30 dp is 90 px, the width is 990 px.
        params.height = ScreenUtils.getScreenHeight() / 2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every item's operateStatus is reset to false on dismissal, whether or not OK was
        // pressed, and the list is redrawn.
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsData goodsData = goodsList.get(i);
                goodsData.operateStatus = false;
            }
            adapter.notifyDataSetChanged();
        }
        // The listener hears of the dismissal after the flags are reset.
        if (listener != null)
            listener.onDialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        if (unbinder != null)
            unbinder.unbind();
        // With the listener dropped, later clicks or dismissals reach no host.
        if (listener != null)
            listener = null;
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    // The whole list is passed, not only some items. The dialog stays open, and
                    // its later dismissal resets the flags.
                    listener.onConfirm(goodsList, operateType);
                }
                break;
        }
    }

    public interface OnOrderOperateListener {
        void onConfirm(ArrayList<GoodsData> goodsList, int operateType);

        void onDialogDismissed();
    }
}
