/*
 * Feeds a RecyclerView with one row per port category, showing its name and either its stall
 * number or a not-set label, and reports row taps through an IndexCallback. The list is stored by
 * reference, so a caller that changes it must notify the adapter itself. The listener can be set
 * before or after binding, because each tap reads the field when it happens.
 */
package com.cyvilor.cmfoodchain.store.adapter;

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
import com.cyvilor.cmfoodchain.store.bean.PortCategoriesBean;

import java.util.ArrayList;

public class PortCategoryAdapter extends RecyclerView.Adapter<PortCategoryAdapter.PortCategoryViewHolder> {

    private Context context;
    private ArrayList<PortCategoriesBean.PortCategoriesData> categories;
    /**
     * Optional. Taps are dropped while it is null.
     */
    private IndexCallback clickListener;

    public void setClickListener(IndexCallback clickListener) {
        this.clickListener = clickListener;
    }

    public PortCategoryAdapter(Context context, ArrayList<PortCategoriesBean.PortCategoriesData> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public PortCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PortCategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_port_category, parent, false));
    }

    @Override
    public void onBindViewHolder(PortCategoryViewHolder holder, int position) {

        final PortCategoriesBean.PortCategoriesData data = categories.get(position);
        holder.tvCategoryName.setText(data.getCategory_name());

        final String port_num = data.getPort_num();
        // The port number is compared as a string. "0" means no stall is assigned and shows the
        // not-set text, while a value such as "12" is shown through the stall-number format.
        if ("0".equals(port_num)) {
            holder.tvPortNumber.setText("未设置");
        } else {
            holder.tvPortNumber.setText(String.format("档口号：%s", port_num));
        }

        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                // The position is the one captured when the row was bound, and it is passed
                // together with the row view.
                clickListener.onIndex(holder.itemView, position);
            }
        });
    }

    public static class PortCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_category_name)
        TextView tvCategoryName;
        @BindView(R.id.tv_port_number)
        TextView tvPortNumber;

        public PortCategoryViewHolder(View itemView) {
            super(itemView);
            // The holder fields are filled here by the matching binding class, which throws if a
            // view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
