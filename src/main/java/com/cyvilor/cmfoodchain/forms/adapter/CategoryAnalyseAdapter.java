/*
 * Renders per-shop, per-category sales figures as rows of four text views. Each item of the
 * caller's list maps to one row: shop name, category name, paid amount as given, and order count
 * turned into text. The list is read on every bind and never changed here, so a caller that edits
 * it must notify the adapter itself.
 */
package com.cyvilor.cmfoodchain.forms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.forms.bean.CategoryAnalyseBean;

import java.util.ArrayList;

public class CategoryAnalyseAdapter extends RecyclerView.Adapter<CategoryAnalyseAdapter.CategoryAnalyseViewHolder> {

    private Context context;
    private ArrayList<CategoryAnalyseBean.CategoryAnalyseData> categoryList;

    public CategoryAnalyseAdapter(Context context, ArrayList<CategoryAnalyseBean.CategoryAnalyseData> list) {
        this.context = context;
        this.categoryList = list;
    }

    @Override
    public CategoryAnalyseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take layout parameters from
        // the RecyclerView, which adds the view itself.
        return new CategoryAnalyseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_analyse, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryAnalyseViewHolder holder, int position) {
        CategoryAnalyseBean.CategoryAnalyseData data = categoryList.get(position);
        holder.tvShopName.setText(data.shop_name);
        holder.tvCategoryName.setText(data.category_name);
        holder.tvMoney.setText(data.pay_amount);
        // count is passed through String.valueOf, so a count of 12 shows as "12".
        holder.tvOrderNumber.setText(String.valueOf(data.count));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads from it.
        return categoryList == null ? 0 : categoryList.size();
    }

    static class CategoryAnalyseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_category_name)
        TextView tvCategoryName;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;

        public CategoryAnalyseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
