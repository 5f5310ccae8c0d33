/*
 * Lists goods with their sold-out state, orderable state, estimate-clear count and remaining
 * count, and forwards row actions to a listener. Binding turns each entry's sellout_status and
 * status flags into the status badge, the colors and icons of the sell-out and under-carriage
 * actions, and the label of the upward-carriage action. Clicks on the delete, sell-out,
 * under-carriage and upward-carriage areas call the matching GoodsEstimateClearListener method.
 * The exceptions are that a sold-out entry ignores sell-out clicks, and a non-orderable entry gets
 * a toast instead of an under-carriage call. No click does anything until setClickListener has
 * been called.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GoodsRecyclingBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.util.ArrayList;

public class GoodsEstimateClearAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList;
    /**
     * One ToastHelper is made per adapter and reused for every toast that a row click raises.
     */
    private ToastHelper toaster;

    public GoodsEstimateClearAdapter(Context context, ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        toaster = new ToastHelper(context);
    }

    public GoodsEstimateClearViewHolder createEstimateClearHolder(ViewGroup parent, int viewType) {
        return new GoodsEstimateClearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_estimate_clear_goods, parent, false));
    }

    public void bindEstimateClear(GoodsEstimateClearViewHolder holder, final int position) {
        GoodsRecyclingBean.GoodsRecyclingData categoryData = goodsList.get(position);
        // The drawable resource is passed to ImageLoader as this entry's default picture.
        ImageLoader.load(context, categoryData.picture, R.drawable.icon_line_price_default_picture, holder.ivFoodImg);
        holder.tvFoodName.setText(categoryData.goods_name);
        holder.tvPrice.setText(categoryData.price);


        // 售罄状态和UI以及操作可切换
        if (categoryData.sellout_status) {//true沽清
            holder.ivGoodsStatus.setVisibility(View.VISIBLE);
            holder.ivGoodsStatus.setImageResource(R.drawable.icon_sold_out);
            holder.tvSellOut.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_sellout_disable);
            // setCompoundDrawables draws a drawable at its current bounds, which are empty until
            // set. Each icon here is therefore given its minimum width and height first; without
            // this the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvSellOut.setCompoundDrawables(drawable, null, null, null);
        } else {  //取消售罄
            holder.ivGoodsStatus.setVisibility(View.GONE);
            holder.tvSellOut.setTextColor(context.getResources().getColor(R.color.color_666666));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_sellout_nor);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvSellOut.setCompoundDrawables(drawable, null, null, null);
        }

        // 可点餐的UI 和 下架操作状态切换
        if (categoryData.status) {  // 可点餐
            holder.tvUpwardCarriage.setText("编辑");
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_edit_orange);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvUpwardCarriage.setCompoundDrawables(drawable, null, null, null);

            holder.tvUnderCarriage.setTextColor(context.getResources().getColor(R.color.color_666666));
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_end_nor);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            holder.tvUnderCarriage.setCompoundDrawables(drawable1, null, null, null);

        } else {     // 不可点餐
            holder.tvUpwardCarriage.setText("启用");
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_start_orage_nor);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvUpwardCarriage.setCompoundDrawables(drawable, null, null, null);

            holder.tvUnderCarriage.setTextColor((context.getResources().getColor(R.color.color_cccccc)));
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_end_disable);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            holder.tvUnderCarriage.setCompoundDrawables(drawable1, null, null, null);
        }


        // %d accepts only integral values, so estimate_clear and left_num must be integers or
        // String.format throws. For example, 5 and 3 show as 估清：5 and 剩余：3.
        holder.tvEstimateClear.setText(String.format("估清：%d",categoryData.estimate_clear));
        holder.tvSurplus.setText(String.format("剩余：%d",categoryData.left_num));
        // Each click lambda captures this row's entry at bind time, and a later bind replaces it.
        holder.llDelete.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onDelete(categoryData);
            }
        });
        holder.llSellOut.setOnClickListener(view -> {
            if (clickListener != null) {
                // A sold-out entry ignores the click, which matches the greyed sell-out action
                // drawn for it.
                if (!categoryData.sellout_status) { // 是false时，可点击售罄
                    clickListener.onSellOut(categoryData);
                }
            }
        });
        holder.llUnderCarriage.setOnClickListener(view -> {
            if (clickListener != null) {
                // The toast appears only when a listener is set, because the status check sits
                // inside the listener check. An orderable entry is passed on to the listener.
                if (!categoryData.status){ // 为false时无法下架，Toast提示
                    toaster.showToast("当前商品未启用,无法关闭");
                }else {
                    clickListener.onUnderCarriage(categoryData);
                }
            }
        });
        holder.llUpwardCarriage.setOnClickListener(view -> {
            if (clickListener != null) {
                // This call is made whatever status holds. The listener must read data.status to
                // tell the edit case from the enable case.
                clickListener.onUpwardCarriage(categoryData);
            }
        });
    }

    /**
     * A null list yields zero rows, so binding is never asked for a position.
     */
    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    private GoodsEstimateClearListener clickListener;

    public void setClickListener(GoodsEstimateClearListener listener){
        this.clickListener = listener;
    }

    public interface GoodsEstimateClearListener{
        void onUpwardCarriage(GoodsRecyclingBean.GoodsRecyclingData data);
        void onUnderCarriage(GoodsRecyclingBean.GoodsRecyclingData data);
        void onSellOut(GoodsRecyclingBean.GoodsRecyclingData data);
        void onDelete(GoodsRecyclingBean.GoodsRecyclingData data);
    }

    public static class GoodsEstimateClearViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_food_img)
        ImageView ivFoodImg;
        @BindView(R.id.tv_food_name)
        TextView tvFoodName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_estimate_clear)
        TextView tvEstimateClear;
        @BindView(R.id.tv_surplus)
        TextView tvSurplus;
        @BindView(R.id.iv_goods_status)
        ImageView ivGoodsStatus;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.tv_sell_out)
        TextView tvSellOut;
        @BindView(R.id.ll_sell_out)
        LinearLayout llSellOut;
        @BindView(R.id.tv_under_carriage)
        TextView tvUnderCarriage;
        @BindView(R.id.ll_under_carriage)
        LinearLayout llUnderCarriage;
        @BindView(R.id.tv_upward_carriage)
        TextView tvUpwardCarriage;
        @BindView(R.id.ll_upward_carriage)
        LinearLayout llUpwardCarriage;
        @BindView(R.id.ll_bottom_normal_operation)
        LinearLayout llBottomNormalOperation;

        public GoodsEstimateClearViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public GoodsEstimateClearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEstimateClearHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder returns only GoodsEstimateClearViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEstimateClear((GoodsEstimateClearViewHolder) holder, position);
    }
}
