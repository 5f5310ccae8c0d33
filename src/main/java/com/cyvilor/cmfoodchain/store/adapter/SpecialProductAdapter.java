/*
 * Shows a list of goods as checkboxes whose checked state mirrors each item's is_exception flag
 * and writes back to it. onBindViewHolder fills a row from the shared goods list and attaches a
 * click handler. The handler updates the item, refreshes that row and rescans the whole list to
 * tell the optional listener whether every item is now checked. The adapter keeps the caller's
 * list reference, so flag changes are visible to whoever holds that list.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GlobalDiscountBean;

import java.util.ArrayList;

/**
 * 特殊商品列表adapter
 */
public class SpecialProductAdapter extends RecyclerView.Adapter<SpecialProductAdapter.SpecialProductViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; getItemCount reports 0 when it is null.
     */
    private ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData> goodsList;

    public SpecialProductAdapter(Context context, ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public SpecialProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_special_product, parent, false));
    }

    @Override
    public void onBindViewHolder(SpecialProductViewHolder holder, final int position) {
        GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData goodsListData = goodsList.get(position);
        // setChecked does not fire the OnClickListener, so restoring the state on bind never
        // writes back into the item.
        holder.cbProductChoose.setChecked(goodsListData.is_exception);
        holder.cbProductChoose.setText(goodsListData.goods_name);
        holder.cbProductChoose.setOnClickListener(view -> {
            // The checkbox has already toggled itself when onClick runs, so its new checked state
            // is copied into the item.
            goodsListData.is_exception = holder.cbProductChoose.isChecked();
            notifyItemChanged(position);

            // index of the first unchecked item, or the list size when all are checked
            int flag = goodsList.size();
            boolean allChecked;
            for (int i = 0; i < goodsList.size(); i++) {
                if (!goodsList.get(i).is_exception) {
                    flag = i;
                    break;
                }
            }
            // Example: with flags [true, false, true] the scan stops at i = 1, flag = 1 ≠ 3, so
            // allChecked is false. An empty list gives flag = 0 = size, so it reports true.
            allChecked = flag == goodsList.size();

            // With no listener set, the all-checked result is computed and dropped.
            if(listener!=null){
                listener.onAllSelectedChanged(allChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    public static class SpecialProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_product_choose)
        CheckBox cbProductChoose;

        public SpecialProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the result of the full scan after each checkbox click.
     */
    public interface OnAllSelectedListener{
        void onAllSelectedChanged(boolean isAllSelected);
    }

    private OnAllSelectedListener listener;

    public void setListener(OnAllSelectedListener listener) {
        this.listener = listener;
    }
}
