/*
 * Shows a list of menus, handed in at construction and kept by reference, as checkboxes. Each
 * checkbox's checked state mirrors the menu's isShow flag. The last row is styled apart with
 * centred text in color_555555, while other rows restore the colors the layout gave the checkbox.
 * A click on any row reports the row view and its position through the IndexCallback.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.bean.ProductDiscountBean;

import java.util.ArrayList;

public class ProductChooseMenuAdapter extends RecyclerView.Adapter<ProductChooseMenuAdapter.ProductChooseMenuViewHolder> {

    private Context context;
    private ArrayList<ProductDiscountBean.ProductDiscountData.MenuData> menus;
    private IndexCallback listener;

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }
    public ProductChooseMenuAdapter(Context context, ArrayList<ProductDiscountBean.ProductDiscountData.MenuData> menus) {
        this.context = context;
        this.menus = menus;

    }

    @Override
    public ProductChooseMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductChooseMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_choose_product, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return menus==null?0:menus.size();
    }

    @Override
    public void onBindViewHolder(ProductChooseMenuViewHolder holder, int position) {

        ProductDiscountBean.ProductDiscountData.MenuData data = menus.get(position);

        holder.cbMenuChoose.setText(data.menu_name);
        if( data.isShow)
            holder.cbMenuChoose.setChecked(true);
        else
            holder.cbMenuChoose.setChecked(false);

        // For five menus, only position 4 gets centred text and color_555555. Every other row
        // resets gravity and color because a recycled holder may have been the last row before.
        if(position == (menus.size()-1))
        {
            holder.cbMenuChoose.setGravity(Gravity.CENTER);
            holder.cbMenuChoose.setTextColor(context.getResources().getColor(R.color.color_555555));
        }
        else
        {
            holder.cbMenuChoose.setGravity(Gravity.CENTER_VERTICAL);
            holder.cbMenuChoose.setTextColor(holder.defaultTextColors);
        }


        // Passes the whole row view, not the checkbox, together with the position captured at bind
        // time.
        holder.itemView.setOnClickListener(v ->
        {
            if(listener != null)
                listener.onIndex(holder.itemView, position);
        });
    }

    public static class ProductChooseMenuViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cb_menu_choose)
        CheckBox cbMenuChoose;

        /**
         * Read once in the constructor, before any bind changes the color, so non-last rows can
         * restore the layout's original colors.
         */
        ColorStateList defaultTextColors;

        public ProductChooseMenuViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultTextColors = cbMenuChoose.getTextColors();
        }
    }
}
