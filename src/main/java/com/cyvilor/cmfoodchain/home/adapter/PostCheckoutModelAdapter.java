/*
 * Renders each table record as a tile whose background, status text and served/total dish count
 * depend on the record's order status and enabled flag. The caller's list is kept by reference,
 * and onBindViewHolder hands off to bindPostCheckout, which picks the tile's look and installs a
 * click handler. A tap goes to the IndexCallback only when one is set and the table's status is 1;
 * otherwise a toast is shown through the ToastHelper built in the constructor.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.home.bean.PostCheckoutModelBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.util.ArrayList;

public class PostCheckoutModelAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PostCheckoutModelBean.PostCheckoutModelData> dataList;
    private IndexCallback clickListener;
    private ToastHelper toaster;


    public PostCheckoutModelAdapter(Context context, ArrayList<PostCheckoutModelBean.PostCheckoutModelData> dataList) {
        this.context = context;
        this.dataList = dataList;
        toaster = new ToastHelper(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createPostCheckoutViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a PostCheckoutViewHolder.
        bindPostCheckout((PostCheckoutViewHolder) holder, position);
    }

    public void setOnItemClickListener(IndexCallback listener) {
        clickListener = listener;
    }


    public PostCheckoutViewHolder createPostCheckoutViewHolder(ViewGroup parent, int position) {
        return new PostCheckoutViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post_checkout_model, parent, false));
    }

    public void bindPostCheckout(PostCheckoutViewHolder holder, int position) {
        // getItemCount is 0 for a null or empty list, so RecyclerView never binds then; the guard
        // only matters for direct calls.
        if (dataList != null && dataList.size() > 0) {
            PostCheckoutModelBean.PostCheckoutModelData data = dataList.get(position);
            holder.tvDeskNo.setText(data.getBoard_num());
            // Both status fields arrive as strings; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException here or below and the bind fails.
            int orderStatus = Integer.parseInt(data.getOrder_status());
            // Reset on every bind because a recycled holder may have been hidden by the default
            // branch for a free or disabled table.
            holder.tvDishNum.setVisibility(View.VISIBLE);
            int status = Integer.parseInt(data.getStatus());

            // Codes 1, 3, 4, 5 and 6 mark an active order and show served/total dishes; any other
            // code, including 2, falls to default.
            switch (orderStatus) {
                case 1:
                    holder.tvStatus.setText("就餐中");
                    holder.itemView.setBackgroundResource(R.drawable.ic_desk_eating);
                    // For example, served_num 3 and goods_num 5 display as 3/5.
                    holder.tvDishNum.setText(String.format("%s/%s", data.getServed_num(), data.getGoods_num()));
                    break;
                case 3:
                    holder.tvStatus.setText("菜还未上齐");
                    holder.itemView.setBackgroundResource(R.drawable.ic_desk_waitting);
                    holder.tvDishNum.setText(String.format("%s/%s", data.getServed_num(), data.getGoods_num()));
                    break;
                case 4:
                    holder.tvStatus.setText("菜已上齐");
                    holder.itemView.setBackgroundResource(R.drawable.ic_desk_finish);
                    holder.tvDishNum.setText(String.format("%s/%s", data.getServed_num(), data.getGoods_num()));
                    break;
                case 5:
                    // Unlike the other cases, the label carries the add_num count instead of fixed
                    // text.
                    holder.tvStatus.setText(String.format("加菜%s个", data.getAdd_num()));
                    holder.itemView.setBackgroundResource(R.drawable.ic_desk_add);
                    holder.tvDishNum.setText(String.format("%s/%s", data.getServed_num(), data.getGoods_num()));
                    break;
                case 6:
                    holder.tvStatus.setText("已结账");
                    holder.itemView.setBackgroundResource(R.drawable.ic_desk_paid);
                    holder.tvDishNum.setText(String.format("%s/%s", data.getServed_num(), data.getGoods_num()));
                    break;
                default:
                    // no active order: the table is either disabled or free
                    if (status == 0) {
                        holder.tvStatus.setText("禁用");
                        holder.tvDishNum.setVisibility(View.GONE);
                        holder.itemView.setBackgroundResource(R.drawable.ic_desk_disable);
                    } else {
                        holder.tvStatus.setText("空闲");
                        holder.tvDishNum.setVisibility(View.GONE);
                        holder.itemView.setBackgroundResource(R.drawable.ic_desk_waittingempty);
                    }
                    break;
            }
            // only enabled tables (status 1) are passed to the listener
            holder.itemView.setOnClickListener(v -> {
                // position, status and data are captured at bind time, so the callback gets the
                // index this tile had when it was last bound.
                if (clickListener != null && status == 1) {
                    clickListener.onIndex(v, position);
                } else {
                    toaster.showToast(data.getBoard_num() + "号桌位已被禁用,不能使用");
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; Butter Knife fills the annotated fields
     * from the item view.
     */
    public static class PostCheckoutViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_desk_no)
        TextView tvDeskNo;
        @BindView(R.id.tv_dish_num)
        TextView tvDishNum;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public PostCheckoutViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
