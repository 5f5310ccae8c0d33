/*
 * Lists sales-limit entries, one row per SalesMoneyData, showing its category name, sales amount
 * and stall number. The list is only read here and is held by reference, so its owner must call a
 * notify method itself after changing it.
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
import com.cyvilor.cmfoodchain.store.bean.SalesMoneyBean;

import java.util.ArrayList;

/**
 * 销售额度
 */
public class SalesLimitAdapter extends RecyclerView.Adapter<SalesLimitAdapter.SalesLimitViewHolder> {

    private Context context;
    private ArrayList<SalesMoneyBean.SalesMoneyData> salesData;

    public SalesLimitAdapter(Context context, ArrayList<SalesMoneyBean.SalesMoneyData> data) {
        this.context = context;
        this.salesData = data;
    }

    @Override
    public SalesLimitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SalesLimitViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sales_limit, parent, false));
    }

    @Override
    public void onBindViewHolder(SalesLimitViewHolder holder, int position) {
        // The row count comes from the same list, so position stays in range for a non-null list.
        SalesMoneyBean.SalesMoneyData data = salesData.get(position);
        holder.tvCategoryName.setText(data.getCategory_name());
        // String.valueOf prints the amount as Java renders its type, with no rounding or currency
        // formatting.
        holder.tvSalesLimit.setText(String.valueOf(data.getSales_amount()));
        // The port number fills the %s slot of the stall-number pattern, so a value of 5 shows as
        // 档口5号.
        holder.tvPortNumber.setText(String.format("档口%s号", data.getPort_num()));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of a crash.
        return salesData != null ? salesData.size() : 0;
    }

    public static class SalesLimitViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_port_number)
        TextView tvPortNumber;
        @BindView(R.id.tv_category_name)
        TextView tvCategoryName;
        @BindView(R.id.tv_sales_limit)
        TextView tvSalesLimit;

        public SalesLimitViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
