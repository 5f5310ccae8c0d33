/*
 * Shows sold-out goods, stored as GoodsRecyclingBean items, in a RecyclerView, switching every row
 * between a normal layout with under-carriage and upward-carriage buttons and a selection layout
 * with per-row check boxes plus an all-select box on the first row. Selection is kept in each
 * item's is_checked flag inside the shared goodsList, so it survives view recycling. setChoseMode
 * only flips the mode flag, and rows change once they are bound again. Button taps go to the
 * SoldOutActionListener set through setListener, together with the row's item.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GoodsRecyclingBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;

public class GoodsSoldOutAdapter extends RecyclerView.Adapter<GoodsSoldOutAdapter.GoodsRecyclingViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor; selection changes are written straight into these
     * items.
     */
    private ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList;
    //用于监听上架和下架的监听器
    private SoldOutActionListener listener;

    /**
     * 是否处在选择状态
     * 默认为false
     */
    private boolean choseMode = false;

    public GoodsSoldOutAdapter(Context context, ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    /**
     * Stores the flag without notifying the adapter, so callers refresh the list afterwards for
     * rows to switch layout.
     */
    public void setChoseMode(boolean choseMode) {
        this.choseMode = choseMode;
    }

    @Override
    public GoodsRecyclingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsRecyclingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sold_out_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsRecyclingViewHolder holder, int position) {

        //获取当前item数据
        GoodsRecyclingBean.GoodsRecyclingData data = goodsList.get(position);
        // Both branches set the same seven mode-dependent views, because a recycled holder may
        // still show the other mode's layout.
        if (choseMode) {
            //是选择模式

            //第一个item要显示全选按钮，其他item的全选按钮隐藏
            if (position == 0) {
                holder.cbAllChoose.setVisibility(View.VISIBLE);
                //遍历所有item，若都是选中状态，则全选按钮选中
                boolean isAllChoose = true;
                // Stops at the first unchecked item; with flags true, true, false the loop reaches
                // index 2 and the box stays unchecked.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (!goodsList.get(i).is_checked) {
                        isAllChoose = false;
                        break;
                    }
                }
                holder.cbAllChoose.setChecked(isAllChoose);
            } else {
                holder.cbAllChoose.setVisibility(View.GONE);
            }
            //绿色分割线隐藏
            holder.viewLineNormal.setVisibility(View.GONE);
            //大分割线显示
            holder.viewLineChoseAll.setVisibility(View.VISIBLE);
            //原版操作隐藏
            holder.llBottomNormalOperation.setVisibility(View.GONE);
            //复选框显示
            holder.cbFood.setVisibility(View.VISIBLE);
            //两个小分割线隐藏
            holder.viewLineBottomNormal.setVisibility(View.GONE);
            //数据操作：
            //获取该item是否已被选择，即复选框是否已被勾选
            boolean is_checked = data.is_checked;

            //设置复选框下的灰色竖线是否显示
            holder.viewLineVerticalChose.setVisibility(is_checked ? View.VISIBLE : View.GONE);

            //设置复选框是否被选中
            holder.cbFood.setChecked(is_checked);
        } else {
            //非选择模式

            //绿色分割线显示
            if (position == 0) {
                holder.viewLineNormal.setVisibility(View.GONE);
            } else {
                holder.viewLineNormal.setVisibility(View.VISIBLE);
            }
            //全选隐藏
            holder.cbAllChoose.setVisibility(View.GONE);
            //两个小分割线显示
            holder.viewLineBottomNormal.setVisibility(View.VISIBLE);
            //大分割线隐藏
            holder.viewLineChoseAll.setVisibility(View.GONE);
            //原版操作显示
            holder.llBottomNormalOperation.setVisibility(View.VISIBLE);
            //复选框下的竖线隐藏
            holder.viewLineVerticalChose.setVisibility(View.GONE);
            //复选框隐藏
            holder.cbFood.setVisibility(View.GONE);
        }

        //食物图片
        ImageLoader.loadImage(context,
                data.picture,
                R.drawable.icon_line_price_default_picture,
                holder.ivFoodImg);
        //食物名字
        holder.tvFoodName.setText(data.goods_name);
        //食物价格
        holder.tvPrice.setText(data.price);

        //处理食物售罄时间
        String update_time = data.update_time;
        // A null or empty update_time hides the sold-out time; any other value must parse as a
        // long or parseLong throws NumberFormatException.
        if (TextUtils.isEmpty(update_time)) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
            long timeLong = Long.parseLong(update_time);
            // The stored number is multiplied by 1000 before formatting as yyyy-MM-dd, so 120 is
            // passed on as 120000.
            holder.tvTime.setText(String.format("售罄时间：%s", AppUtils.formatTimestamp(timeLong * 1000, "yyyy-MM-dd")));
        }

        //全选按钮点击事件
        holder.cbAllChoose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed ignores checked changes made in code during binding, so only a user tap
            // copies the box state into every item before the list is redrawn.
            if (buttonView.isPressed()) {
                //当前全选按钮被按下事件才会执行
                for (int i = 0; i < goodsList.size(); i++) {
                    goodsList.get(i).is_checked = isChecked;
                }
                notifyDataSetChanged();
            }
        });

        //下架
        holder.llUnderCarriage.setOnClickListener(v -> {
            // The lambda captures the item bound to this row, and nothing is reported when no
            // listener has been set.
            if (listener != null) {
                listener.onUnderClick(data);
            }
        });

        //上架
        holder.llUpwardCarriage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpwardClick(data);
            }
        });

        //整个item点击事件，只有选择模式下生效
        holder.itemView.setOnClickListener(v -> {
            // Toggles only the item's flag and its check box; the vertical line and the all-select
            // box update when those rows are next bound.
            if (choseMode){
                data.is_checked = !data.is_checked;
                holder.cbFood.setChecked(data.is_checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is not asked to read from it.
        return goodsList == null ? 0 : goodsList.size();
    }

    public static class GoodsRecyclingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_all_choose)
        CheckBox cbAllChoose;
        @BindView(R.id.view_line_chose_all)
        View viewLineChoseAll;
        @BindView(R.id.view_line_normal)
        View viewLineNormal;
        @BindView(R.id.cb_food)
        CheckBox cbFood;
        @BindView(R.id.iv_food_img)
        ImageView ivFoodImg;
        @BindView(R.id.tv_food_name)
        TextView tvFoodName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.view_line_vertical_chose)
        View viewLineVerticalChose;
        @BindView(R.id.view_line_bottom_normal)
        View viewLineBottomNormal;
        @BindView(R.id.ll_under_carriage)
        LinearLayout llUnderCarriage;
        @BindView(R.id.ll_upward_carriage)
        LinearLayout llUpwardCarriage;
        @BindView(R.id.ll_bottom_normal_operation)
        LinearLayout llBottomNormalOperation;

        public GoodsRecyclingViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; the unbinder is not kept, so the views
            // stay attached for the holder's lifetime.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for the upward-carriage and under-carriage buttons of a row in normal mode, each
     * receiving that row's item.
     */
    public interface SoldOutActionListener {
        void onUpwardClick(GoodsRecyclingBean.GoodsRecyclingData data);

        void onUnderClick(GoodsRecyclingBean.GoodsRecyclingData data);
    }

    public void setListener(SoldOutActionListener listener) {
        this.listener = listener;
    }
}
