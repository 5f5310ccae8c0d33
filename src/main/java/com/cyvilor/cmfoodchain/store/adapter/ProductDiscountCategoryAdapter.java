/*
 * Lists the categories given at construction as text rows showing each category_name. The list is
 * kept by reference and the adapter offers no setter for it. A tap on the text reports that
 * TextView and its position through the IndexCallback from setListener; taps do nothing while no
 * listener is set.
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
import com.cyvilor.cmfoodchain.store.bean.ProductDiscountBean;

import java.util.ArrayList;

public class ProductDiscountCategoryAdapter extends RecyclerView.Adapter<ProductDiscountCategoryAdapter.ProductDiscountCategoryViewHolder> {

    private Context context;
    private ArrayList<ProductDiscountBean.ProductDiscountData.MenuData.CategoryData> categories;
    private IndexCallback listener;

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }
    public ProductDiscountCategoryAdapter(Context context, ArrayList<ProductDiscountBean.ProductDiscountData.MenuData.CategoryData> menus) {
        this.context = context;
        this.categories = menus;

    }

    @Override
    public ProductDiscountCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductDiscountCategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductDiscountCategoryViewHolder holder, int position) {
        ProductDiscountBean.ProductDiscountData.MenuData.CategoryData data = categories.get(position);

        holder.tvMenuDiscount.setText(data.category_name);

        // Attached to the text view rather than the row, so only taps on the text are reported,
        // with the position captured at bind time.
        holder.tvMenuDiscount.setOnClickListener(v ->
        {
            if(listener != null)
                listener.onIndex(holder.tvMenuDiscount, position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return categories == null?0:categories.size();
    }

    public static class ProductDiscountCategoryViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_menu_discount)
        TextView tvMenuDiscount;
        public ProductDiscountCategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
