/*
 * Shows goods categories as a single-choice list: the row whose item has selector set is drawn in
 * the highlight colour, and tapping a row moves the selector flag to that item, reports it to the
 * listener and redraws every row. Selection lives in the items' selector flags, which the caller's
 * list shares, plus the selectedGood field that tracks the latest selected item.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.bean.GoodsManagementBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryChoiceAdapter extends RecyclerView.Adapter<CategoryChoiceAdapter.PermissionViewHolder> {
    private LayoutInflater inflater;
    private final List<GoodsManagementBean.GoodsManagementData.GoodListData> goods;
    private OnGoodSelectedListener listener;
    /**
     * Set both while binding a row with selector true and on each tap, so it holds the last
     * selected item seen; null until either happens.
     */
    private GoodsManagementBean.GoodsManagementData.GoodListData selectedGood;

    public CategoryChoiceAdapter(Context context,
                                 ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> goods) {
        inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PermissionViewHolder(inflater.inflate(R.layout.item_permission_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {

        final GoodsManagementBean.GoodsManagementData.GoodListData good = goods.get(position);
        if (good.selector) {
            selectedGood = good;
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_FFBC3E));
        } else {
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_818181));
        }
        // Only the exact string "1" shows the extra label; null or any other value hides it.
        if ("1".equals(good.is_certainly)) {
            holder.tvCertainly.setVisibility(View.VISIBLE);
        } else {
            holder.tvCertainly.setVisibility(View.GONE);
        }
        holder.permissionCb.setText(good.category_name);
        // single selection: deselect the previous item and select this one
        holder.itemView.setOnClickListener(v -> {
            // Clearing every flag first means that after either branch below only the tapped item
            // has selector true.
            for (GoodsManagementBean.GoodsManagementData.GoodListData item : goods) {
                item.selector = false;
            }
            if (selectedGood == null) {
                good.selector = true;
                selectedGood = good;
            } else {
                selectedGood.selector = false;
                good.selector = true;
                selectedGood = good;
            }
            if (listener != null) {
                // The listener gets the tapped item, since selectedGood was just set to it.
                listener.onGoodSelected(selectedGood);
            }
            // A full rebind is needed so that the formerly selected row loses its highlight and
            // the tapped row gains it.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public void setListener(OnGoodSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class PermissionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.permission_cb)
        CheckBox permissionCb;
        @BindView(R.id.tv_certainly)
        TextView tvCertainly;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    public interface OnGoodSelectedListener {
        void onGoodSelected(GoodsManagementBean.GoodsManagementData.GoodListData goodListData);
    }
}
