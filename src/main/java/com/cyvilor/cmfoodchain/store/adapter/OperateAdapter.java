/*
 * Shows the dishes of an order as rows with a checkbox and a quantity counter, so the user can
 * mark dishes and pick a count for each. Choices are written straight back into the GoodsData
 * objects of the list passed in, through operateStatus and choseNum, so the caller reads the
 * results from that same list. The mode given at construction decides how the counter's upper
 * limit is worked out.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;
import com.cyvilor.cmfoodchain.view.NumberAddSubView;

import java.util.ArrayList;

public class OperateAdapter extends RecyclerView.Adapter<OperateAdapter.OperateViewHolder> {
    private Context context;
    private ArrayList<OrderDetailsBean.OrderDetailsData.GoodsData> goods;
    private int mode;

    public OperateAdapter(Context context, ArrayList<OrderDetailsBean.OrderDetailsData.GoodsData> goods, int mode) {
        this.context = context;
        this.goods = goods;
        this.mode = mode;
    }

    @Override
    public OperateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OperateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_change_dish, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(OperateViewHolder operateViewHolder, int i) {
        if (goods != null && goods.size() > 0) {
            OrderDetailsBean.OrderDetailsData.GoodsData goodsData = goods.get(i);
            operateViewHolder.cbStatus.setText(goodsData.goods_name);
            // Dishes flagged is_certainly get the icon_mustchoose drawable on the right of the
            // checkbox. Other rows clear it, so a recycled row drops an icon left over from an
            // earlier dish.
            if(goodsData.is_certainly){
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_mustchoose);
                // setCompoundDrawables needs the bounds set, so the drawable is sized to its
                // minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operateViewHolder.cbStatus.setCompoundDrawables(null, null, drawable, null);
            }else{
                operateViewHolder.cbStatus.setCompoundDrawables(null, null, null, null);
            }
            operateViewHolder.cbStatus.setChecked(goodsData.operateStatus);
            // The count fields are numeric strings, and Integer.parseInt throws
            // NumberFormatException on null or non-numeric text, which stops the bind. The limit
            // set here is replaced by the computed one below.
            operateViewHolder.numberAddSubView.setMaxValue(Integer.parseInt(goodsData.goods_number));
            int beforenumber = Integer.parseInt(goodsData.goods_number);
            int tuinumber = Integer.parseInt(goodsData.num_retire);
            int cuinumber = Integer.parseInt(goodsData.num_served);
            int number;
            // mode 2 subtracts only returned items, other modes also subtract served ones
            if (2 == mode) {
                number = beforenumber - tuinumber;
            } else {
                number = beforenumber - tuinumber - cuinumber;
            }
            operateViewHolder.numberAddSubView.setMaxValue(number);
            // The checkbox has already toggled itself when its click listener runs, so its new
            // state is copied into operateStatus.
            operateViewHolder.cbStatus.setOnClickListener(v -> {
                goodsData.operateStatus = operateViewHolder.cbStatus.isChecked();
            });
            // Both buttons store the value the counter reports, so choseNum holds the latest count
            // after any press and is left untouched if neither button is pressed.
            operateViewHolder.numberAddSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
                @Override
                public void onAdd(View view, int value) {
                    goodsData.choseNum = value;
                }

                @Override
                public void onSub(View view, int value) {
                    goodsData.choseNum = value;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    public static class OperateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_status)
        CheckBox cbStatus;
        @BindView(R.id.number_change)
        NumberAddSubView numberAddSubView;

        public OperateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
