/*
 * Lists the goods of an order detail, showing each item's name and spec text. The context and
 * goods list from the constructor are held as given, and the list size sets the item count, with
 * null counted as empty. Each bind reads one goods entry. When is_certainly is set, it adds a
 * trailing marker icon to the name. It shows the property string, or a fixed placeholder text when
 * that string is empty.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;

import java.util.List;

public class LookSpecAdapter extends RecyclerView.Adapter<LookSpecAdapter.LookSpecViewHolder> {

    private Context context;
    private List<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList;

    public LookSpecAdapter(Context context, List<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public LookSpecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LookSpecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_look_spec, parent, false));
    }

    @Override
    public void onBindViewHolder(LookSpecViewHolder holder, int position) {
        // With a null or empty list getItemCount already returns 0, so this return only backs that
        // up.
        if (goodsList == null || goodsList.size() <= 0) {
            return;
        }
        OrderDetailsBean.OrderDetailsData.GoodsData goodsData = goodsList.get(position);

        holder.tvGoodsName.setText(goodsData.goods_name);
        boolean is_certainly = goodsData.is_certainly;
        if (is_certainly) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_mustchoose);
            // setCompoundDrawables draws nothing unless the drawable has bounds; these use the
            // drawable's own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvGoodsName.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Holders are reused, so the icon must be cleared here or a recycled row could keep an
            // earlier item's marker.
            holder.tvGoodsName.setCompoundDrawables(null, null, null, null);
        }
        String property = goodsData.property;
        if (TextUtils.isEmpty(property)) {
            holder.tvSpec.setText("无规格备注信息");
        } else {
            holder.tvSpec.setText(property);
        }
    }

    public static class LookSpecViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_spec)
        TextView tvSpec;

        public LookSpecViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
