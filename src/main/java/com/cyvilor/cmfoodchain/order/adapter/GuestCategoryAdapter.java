/*
 * Lists guest-order categories in a RecyclerView with one row per CategoryData. The checked flag
 * picks the look: checked rows get a white background and normal icons, and other rows get a gray
 * background and disabled icons. A row tap is passed to the listener with its category and
 * position. The adapter never changes checked itself, so the highlight moves only when the data
 * changes and rows are bound again.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.bean.GuestOrderBean;

import java.util.ArrayList;

public class GuestCategoryAdapter extends RecyclerView.Adapter<GuestCategoryAdapter.GuestCategoryViewHolder> {

    private Context context;
    private ArrayList<GuestOrderBean.GuestOrderData.CategoryData> categories;
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(GuestOrderBean.GuestOrderData.CategoryData category, int position);
    }

    public GuestCategoryAdapter(Context context, ArrayList<GuestOrderBean.GuestOrderData.CategoryData> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public GuestCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuestCategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guest_category, parent, false));
    }

    @Override
    public void onBindViewHolder(GuestCategoryViewHolder holder, int position) {
        final GuestOrderBean.GuestOrderData.CategoryData category = categories.get(position);

        holder.tvCategoryName.setText(category.category_name);

        // ivMust serves both the must-choose and hot markers. The is_certainly step sets it first,
        // then is_hot overrides the icon, so a category that is both required and hot shows only
        // the hot icon. For example, checked, is_certainly true and is_hot true gives ic_hot_nor.
        // When is_hot is false, ivMust keeps the result of the is_certainly step.
        if (category.checked) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            if (category.is_certainly) {
                holder.ivMust.setVisibility(View.VISIBLE);
                holder.ivMust.setImageResource(R.drawable.ic_mustchoose);
            } else {
                holder.ivMust.setVisibility(View.GONE);
            }
            // The discount icon is set on its own view and is not affected by the hot or
            // must-choose flags.
            if (category.is_discount) {
                holder.ivDiscount.setImageResource(R.drawable.ic_discount);
                holder.ivDiscount.setVisibility(View.VISIBLE);
            } else {
                holder.ivDiscount.setVisibility(View.GONE);
            }

            if (category.is_hot) {
                holder.ivMust.setVisibility(View.VISIBLE);
                holder.ivMust.setImageResource(R.drawable.ic_hot_nor);
            }


        } else {
            // Unchecked rows follow the same order of overrides with the disabled drawables. Every
            // branch sets visibility explicitly, so a recycled row does not keep icons from its
            // previous category.
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.default_gray_bg));

            if (category.is_certainly) {
                holder.ivMust.setImageResource(R.drawable.ic_mustchoose_disable);
                holder.ivMust.setVisibility(View.VISIBLE);
            } else {
                holder.ivMust.setVisibility(View.GONE);
            }

            if (category.is_discount) {
                holder.ivDiscount.setImageResource(R.drawable.ic_discount_disable);
                holder.ivDiscount.setVisibility(View.VISIBLE);
            } else {
                holder.ivDiscount.setVisibility(View.GONE);
            }

            if (category.is_hot) {
                holder.ivMust.setVisibility(View.VISIBLE);
                holder.ivMust.setImageResource(R.drawable.ic_hot_disable);
            }
        }

        // Both category and position are captured at bind time, so the callback reports the row as
        // it was last bound.
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) listener.onCategoryClick(category, position);
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return categories == null ? 0 : categories.size();
    }

    static class GuestCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_must)
        ImageView ivMust;
        @BindView(R.id.iv_discount)
        ImageView ivDiscount;
        @BindView(R.id.tv_category_name)
        TextView tvCategoryName;

        GuestCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This can be replaced at any time because the lambdas read it only when tapped.
     */
    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

}
