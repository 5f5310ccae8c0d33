/*
 * Shows goods rows in a RecyclerView with two looks chosen by the editMode flag: a normal look
 * with per-row delete and upward-carriage actions, and an edit look with check boxes for picking
 * rows. The adapter keeps the caller's list and writes each row's is_checked flag into it, so
 * selection lives in the data rather than in the views and survives recycling. onBindViewHolder
 * rebuilds a row's look on every call, re-reads the flags and attaches fresh listeners that
 * capture the row's item. Actions are passed to an OnOperateListener set by the caller, and taps
 * are ignored while none is set.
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

public class GoodsUndercarriageAdapter extends RecyclerView.Adapter<GoodsUndercarriageAdapter.GoodsRecyclingViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied: selection changes made here are seen by the caller, and the
     * caller's changes to the list show only after a notify call.
     */
    private ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList;
    private boolean editMode;
    private OnOperateListener operateListener;

    public GoodsUndercarriageAdapter(Context context, ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList) {
        super();
        this.editMode = false;
        this.context = context;
        this.goodsList = goodsList;
    }

    /**
     * Only stores the flag; rows already on screen keep their old look until the caller triggers a
     * rebind, for example with notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public GoodsRecyclingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsRecyclingViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_undercarriage_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsRecyclingViewHolder holder, final int position) {
        final GoodsRecyclingBean.GoodsRecyclingData data = this.goodsList.get(position);
        // Edit look: only row 0 shows the select-all box, and its state is worked out from every
        // item, so it is checked only when no item has is_checked false; for flags true, false the
        // loop stops at the second item and leaves the box unchecked.
        if (this.editMode) {
            if (position == 0) {
                holder.cbAllChoose.setVisibility(View.VISIBLE);
                boolean isAllChose = true;
                for (int i = 0; i < goodsList.size(); i++) {
                    if (!goodsList.get(i).is_checked) {
                        isAllChose = false;
                        break;
                    }
                }
                holder.cbAllChoose.setChecked(isAllChose);
            } else {
                holder.cbAllChoose.setVisibility(View.GONE);
            }
            holder.viewLineNormal.setVisibility(View.GONE);
            holder.viewLineChoseAll.setVisibility(View.VISIBLE);
            holder.llBottomNormalOperation.setVisibility(View.GONE);
            holder.cbFood.setVisibility(View.VISIBLE);
            holder.viewLineBottomNormal.setVisibility(View.GONE);
            final boolean isChecked = data.is_checked;
            // The vertical marker follows the item's flag, so a selected row stays marked after
            // its holder is recycled.
            holder.viewLineVerticalChose.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            holder.cbFood.setChecked(isChecked);
        } else {
            // Normal look: the top separator is hidden for row 0 only, and the check boxes and
            // marker are hidden whatever the flags hold.
            if (position == 0) {
                holder.viewLineNormal.setVisibility(View.GONE);
            } else {
                holder.viewLineNormal.setVisibility(View.VISIBLE);
            }
            holder.cbAllChoose.setVisibility(View.GONE);
            holder.viewLineBottomNormal.setVisibility(View.VISIBLE);
            holder.viewLineChoseAll.setVisibility(View.GONE);
            holder.llBottomNormalOperation.setVisibility(View.VISIBLE);
            holder.viewLineVerticalChose.setVisibility(View.GONE);
            holder.cbFood.setVisibility(View.GONE);
        }
        // Image, name and price are set in both looks; the loader also gets a default drawable.
        ImageLoader.loadImage(this.context, data.picture, R.drawable.icon_line_price_default_picture, holder.ivFoodImg);
        holder.tvFoodName.setText(data.goods_name);
        holder.tvPrice.setText(data.price);

        final String time = data.update_time;
        // With no update time the text view is hidden, so it never keeps a recycled row's value.
        if (TextUtils.isEmpty(time)) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
            // update_time is read as whole seconds and scaled to milliseconds, e.g. "5" becomes
            // 5000; a value that is not a decimal integer makes parseLong throw
            // NumberFormatException.
            final long timeStamp = Long.parseLong(time) * 1000L;
            final String timeStr = AppUtils.formatTimestamp(timeStamp, "yyyy-MM-dd");
            holder.tvTime.setText(String.format("下架时间：%s", timeStr));
        }
        // 全选按钮
        holder.cbAllChoose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a user press counts. The setChecked call above runs before this listener is
            // replaced, so on a recycled holder it fires the previous binding's listener, and
            // without this check that would overwrite every item's flag. A press sets all flags to
            // the new state and rebinds every row so each box and marker matches.
            if (buttonView.isPressed()) {
                for (int i = 0; i < goodsList.size(); i++) {
                    goodsList.get(i).is_checked = isChecked;
                }
                notifyDataSetChanged();
            }
        });
        // Both action buttons pass the item captured at bind time to the listener; with no
        // listener set, the tap does nothing.
        holder.llDelete.setOnClickListener(v -> {
            if (operateListener != null) {
                operateListener.onDelete(data);
            }
        });
        holder.llUpwardCarriage.setOnClickListener(v -> {
            if (operateListener != null) {
                operateListener.onUpwardCarriage(data);
            }
        });
        // item点击
        holder.itemView.setOnClickListener(v -> {
            // Toggling works only in edit mode. It updates this row's checkbox and marker only,
            // not the select-all box on row 0.
            if (editMode) {
                data.is_checked = !data.is_checked;
                holder.cbFood.setChecked(data.is_checked);
                holder.viewLineVerticalChose.setVisibility(data.is_checked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs against it.
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setOperateListener(GoodsUndercarriageAdapter.OnOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public interface OnOperateListener {
        void onDelete(GoodsRecyclingBean.GoodsRecyclingData goods);
        void onUpwardCarriage(GoodsRecyclingBean.GoodsRecyclingData goods);
    }

    /**
     * Fields are package-visible so the binding class in this package can fill them;
     * ButterKnife.bind in the constructor does that, so the fields are set before any bind call.
     */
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
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.ll_upward_carriage)
        LinearLayout llUpwardCarriage;
        @BindView(R.id.ll_bottom_normal_operation)
        LinearLayout llBottomNormalOperation;

        public GoodsRecyclingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
