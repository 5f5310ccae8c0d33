package com.cyvilor.cmfoodchain.order.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.adapter.LookSpecAdapter;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 查看规格: the goods of an order, each with its must-choose marker and its spec text. The list
 * handed in is kept as it is, not copied, so a dialog made once shows the order's current goods
 * each time it is opened.
 */
public class LookSpecDialog extends DialogFragment {

    private ArrayList<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList;

    public static LookSpecDialog newInstance(ArrayList<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList) {
        LookSpecDialog dialog = new LookSpecDialog();
        dialog.goodsList = goodsList;
        // Also kept in the arguments, so a dialog re-created by the system still has the goods.
        Bundle args = new Bundle();
        args.putParcelableArrayList("goods_list", goodsList);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (goodsList == null && args != null) {
            goodsList = args.getParcelableArrayList("goods_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        }
        View view = inflater.inflate(R.layout.dialog_look_spec, container, false);
        RecyclerView rvLookSpec = view.findViewById(R.id.rv_look_spec);
        rvLookSpec.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLookSpec.setAdapter(new LookSpecAdapter(getContext(), goodsList));
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60.0F);
            // A long order scrolls inside the list rather than growing past the screen.
            int goodsCount = goodsList == null ? 0 : goodsList.size();
            params.height = goodsCount > 6 ? ScreenUtils.getScreenHeight() * 2 / 3 : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
