/*
 * Shows a list of discount menu entries in a RecyclerView, one text row per entry displaying its
 * menu_name. The RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to the
 * public createHolder and bindHolder. The holder gets its TextView through ButterKnife when it is
 * constructed. Row clicks go to an optional IndexCallback, which receives the row view and the
 * position. The callback is read only when a click happens, so it can be set before or after the
 * list is shown.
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

public class CategoryDiscountMenuAdapter extends RecyclerView.Adapter<CategoryDiscountMenuAdapter.CategoryDiscountMenuViewHolder> {

    private Context context;
    private List<CategoryDiscountBean.CategoryDiscountData.MenuListBean> menuList;
    /**
     * Null until setItemClickListener is called, and clicks are ignored while it is null.
     */
    private IndexCallback itemClickListener;

    public CategoryDiscountMenuAdapter(Context mContext, List<CategoryDiscountBean.CategoryDiscountData.MenuListBean>
            mMenuList) {
        this.context = mContext;
        // The list is stored by reference, so later changes to it appear only after the caller
        // notifies the adapter.
        this.menuList = mMenuList;
    }

    @Override
    public CategoryDiscountMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CategoryDiscountMenuViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView, while the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu_discount, parent, false);
        return new CategoryDiscountMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryDiscountMenuViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(CategoryDiscountMenuViewHolder holder, int position) {
        CategoryDiscountBean.CategoryDiscountData.MenuListBean menuListBean = menuList.get(position);
        holder.tvMenuDiscount.setText(menuListBean.menu_name);

        // A new click listener is set on every bind and replaces the one left by the holder's
        // previous row. The position it reports is the one given to this bind.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onIndex(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives, and
        // bindHolder is then never called.
        return menuList == null ? 0 : menuList.size();
    }

    public static class CategoryDiscountMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_menu_discount)
        TextView tvMenuDiscount;

        public CategoryDiscountMenuViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setItemClickListener(IndexCallback listener) {
        this.itemClickListener = listener;
    }
}
