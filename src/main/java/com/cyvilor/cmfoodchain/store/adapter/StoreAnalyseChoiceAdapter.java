/*
 * Single-choice list of shops: each row shows a shop name coloured by its selector flag, and
 * tapping a row moves the selection to it. selectedData remembers the currently selected item.
 * Binding sets it from any item already flagged, and each click clears the old item's flag, sets
 * the new one, notifies the optional listener and rebinds every row so the colours follow.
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
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.forms.bean.ShopAnalyseListBean;

import java.util.ArrayList;

public class StoreAnalyseChoiceAdapter extends RecyclerView.Adapter<StoreAnalyseChoiceAdapter.PermissionViewHolder> {
    private ArrayList<ShopAnalyseListBean.ShopAnalyseData> dataList;
    private LayoutInflater inflater;

    public StoreAnalyseChoiceAdapter(Context context, ArrayList<ShopAnalyseListBean.ShopAnalyseData> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PermissionViewHolder(inflater.inflate(R.layout.item_permission_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final PermissionViewHolder holder, final int position) {
        ShopAnalyseListBean.ShopAnalyseData data = dataList.get(position);
        if (data.selector) {
            // A preselected item is picked up only when its row is bound; if several items arrive
            // flagged, the last one bound becomes selectedData.
            selectedData = data;
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_FFBC3E));
        } else {
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_818181));
        }
        holder.permissionCb.setText(data.shop_name);

        // Example: with shop A selected, tapping B sets A.selector false, B.selector true and
        // selectedData = B. Tapping B again clears and resets the same flag, leaving B selected
        // and reporting it again.
        holder.itemView.setOnClickListener(view -> {
            if (selectedData == null) {
                data.selector = true;
                selectedData = data;
            } else {
                selectedData.selector = false;
                data.selector = true;
                selectedData = data;
            }

            if (listener != null) {
                listener.onShopSelected(selectedData);
            }
            // A full refresh is needed because two rows change colour: the old selection and the
            // new one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Shared by all rows; null until an item is found flagged during binding or a row is tapped.
     */
    private ShopAnalyseListBean.ShopAnalyseData selectedData;

    class PermissionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.permission_cb)
        CheckBox permissionCb;

        public PermissionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private OnShopSelectedListener listener;

    public interface OnShopSelectedListener {
        void onShopSelected(ShopAnalyseListBean.ShopAnalyseData data);
    }

    public void setListener(OnShopSelectedListener listener) {
        this.listener = listener;
    }

}
