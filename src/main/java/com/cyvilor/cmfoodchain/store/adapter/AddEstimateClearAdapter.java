/*
 * Shows estimate-clearance goods in a RecyclerView in one of two modes chosen by checkMode. In add
 * mode, tapping a row hands its GoodsData to the OnGoodsClickListener. In multi-select mode, each
 * row shows a checkbox, and the first row also shows a select-all box. Selection lives in each
 * GoodsData.checked flag of the shared list, which the adapter changes in place. Call setCheckMode
 * before the list is drawn or refreshed, because binding reads the flag.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.AddEstimateClearBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 预估清仓选择食材列表
 */
public class AddEstimateClearAdapter extends RecyclerView.Adapter<AddEstimateClearAdapter.AddEstimateClearViewHolder> {


    /**
     * The caller's list is kept by reference. Selection changes write to its items' checked flags,
     * so the caller can read the chosen goods from the same list.
     */
    private ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData.GoodsData> goodsList;

    private Context                mContext;
    private OnGoodsClickListener   listener;
    private boolean                checkMode;

    public AddEstimateClearAdapter(Context context,
                                   ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData.GoodsData> goodsList) {
        checkMode = false;
        mContext = context;
        this.goodsList = goodsList;
    }

    /**
     * Only stores the flag. Rows already on screen keep their old look until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void setCheckMode(boolean show) {
        this.checkMode = show;
    }


    @Override
    public AddEstimateClearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
            LayoutInflater.from(mContext).inflate(R.layout.item_add_estimate_clear, parent, false);
        return new AddEstimateClearViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddEstimateClearViewHolder holder, int position) {
        AddEstimateClearBean.AddEstimateClearData.CategoryData.GoodsData goodsData = goodsList.get(position);
        if (checkMode) { //多选模式
            // Only the first row carries the select-all box. It is ticked only if every item is
            // checked. For example, with three items where the second is unchecked, the loop stops
            // at i = 1 and the box is shown unticked.
            if (position == 0) {
                holder.cbAllChoose.setVisibility(View.VISIBLE);
                boolean allChecked = true;
                for (int i = 0; i < goodsList.size(); i++) {
                    if (!goodsList.get(i).checked) {
                        allChecked = false;
                        break;
                    }
                }
                holder.cbAllChoose.setChecked(allChecked);
            } else {
                holder.cbAllChoose.setVisibility(View.GONE);
            }
            holder.viewLineNormal.setVisibility(View.GONE);
            holder.viewLineChoseAll.setVisibility(View.VISIBLE);
            holder.cbFood.setVisibility(View.VISIBLE);
            // The vertical marker line is shown only on checked rows.
            holder.viewLineVerticalChose.setVisibility(goodsData.checked ? View.VISIBLE : View.GONE);
            holder.cbFood.setChecked(goodsData.checked);
        } else { //添加模式
            if (position == 0) { //第一项隐藏顶部分割线
                holder.viewLineNormal.setVisibility(View.GONE);
            } else {
                holder.viewLineNormal.setVisibility(View.VISIBLE);
            }
            holder.cbAllChoose.setVisibility(View.GONE);
            holder.viewLineChoseAll.setVisibility(View.GONE);
            holder.viewLineVerticalChose.setVisibility(View.GONE);
            holder.cbFood.setVisibility(View.GONE);
        }

        ImageLoader.load(mContext,goodsData.picture,R.drawable.icon_line_price_default_picture,holder.ivFoodImg);
        holder.tvFoodName.setText(goodsData.goods_name);
        holder.tvPrice.setText(goodsData.price);

        // The isPressed test lets only a real user tap act. Without it, the setChecked call above
        // would fire a listener left on this reused holder and overwrite every item's flag. A user
        // tap sets all flags to the new state and redraws every row.
        holder.cbAllChoose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                for (int i = 0; i < goodsList.size(); i++) {
                    goodsList.get(i).checked = isChecked;
                }
                notifyDataSetChanged();
            }
        });

        // In multi-select mode a tap flips only this row's flag and checkbox. The select-all box
        // is recomputed the next time row 0 is bound.
        holder.itemView.setOnClickListener(v -> {
            if (checkMode) { //多选模式
                goodsData.checked = !goodsData.checked;
                holder.cbFood.setChecked(goodsData.checked);
            } else {//添加模式
                if (listener != null) {
                    listener.onItemClick(goodsData);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }


    public static class AddEstimateClearViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_all_choose)
        CheckBox  cbAllChoose;
        @BindView(R.id.view_line_chose_all)
        View      viewLineChoseAll;
        @BindView(R.id.view_line_normal)
        View      viewLineNormal;
        @BindView(R.id.cb_food)
        CheckBox  cbFood;
        @BindView(R.id.iv_food_img)
        ImageView ivFoodImg;
        @BindView(R.id.tv_food_name)
        TextView  tvFoodName;
        @BindView(R.id.tv_price)
        TextView  tvPrice;
        @BindView(R.id.view_line_vertical_chose)
        View viewLineVerticalChose;


        public AddEstimateClearViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Fired only in add mode, with the data of the tapped row.
     */
    public interface OnGoodsClickListener {

        void onItemClick(AddEstimateClearBean.AddEstimateClearData.CategoryData.GoodsData goodsData);
    }
}
