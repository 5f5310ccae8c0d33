/*
 * Lists menu categories with each one's discount rate, showing a label for unset or no discount
 * and otherwise the rate followed by the discount character. Taps on the category name are passed
 * to an IndexCallback with the tapped view and row position; the adapter changes no data itself.
 * The categories list is kept by reference and read on every bind.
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
import com.cyvilor.cmfoodchain.store.bean.CategoryDiscountBean;

import java.util.List;

public class CategoryDiscountAdapter extends RecyclerView.Adapter<CategoryDiscountAdapter.CategoryDiscountViewHolder> {
    private IndexCallback listener;
    /**
     * Package-visible, not private, so code in this package can reach the list directly.
     */
    List<CategoryDiscountBean.CategoryDiscountData.MenuListBean.CategoryListBean> categories;
    private Context context;

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    public CategoryDiscountAdapter(Context context,
                                   List<CategoryDiscountBean.CategoryDiscountData.MenuListBean.CategoryListBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryDiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryDiscountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryDiscountViewHolder holder, int position) {
        CategoryDiscountBean.CategoryDiscountData.MenuListBean.CategoryListBean category = categories.get(position);
        holder.tvMenuDiscount.setText(category.category_name);
        // -1 means not set, 10 means no discount
        final double discount_rate = category.discount_rate;
        // The rate is a double compared exactly, so only a stored value of exactly -1 or 10 takes
        // these branches; a value like 9.99 is shown as a rate.
        if (discount_rate == -1) {
            holder.tvCategoryDiscount.setText("未设置");
            holder.tvCategoryDiscount.setTextColor(context.getResources().getColor(R.color.color_FEB10C));
        } else if (discount_rate == 10) {
            holder.tvCategoryDiscount.setText("不打折");
            holder.tvCategoryDiscount.setTextColor(context.getResources().getColor(R.color.color_FEB10C));
        } else {
            // %s prints the double's default form, so 8.5 shows as 8.5 followed by the suffix and
            // 8 as 8.0 followed by it.
            holder.tvCategoryDiscount.setText(String.format("%s折", discount_rate));
            holder.tvCategoryDiscount.setTextColor(context.getResources().getColor(R.color.color_555555));
        }
        holder.tvMenuDiscount.setOnClickListener(v -> {
            if (listener != null) {
                // The position is the one passed to this bind; items moved without rebinding would
                // report their old index.
                listener.onIndex(holder.tvMenuDiscount, position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public static class CategoryDiscountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_menu_discount)
        TextView tvMenuDiscount;
        @BindView(R.id.tv_category_discount)
        TextView tvCategoryDiscount;

        public CategoryDiscountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
