/*
 * Shows a checkbox list of menus from CategoryCachePrintBean, one left-aligned checkbox per
 * TypeMenuData, labelled with its menu_name. The checked state is read from each bean's is_check
 * and written back to it. The caller therefore reads the user's choice from the list it passed in,
 * not from the views. The RecyclerView hooks forward to createHolder and bindHolder.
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
import com.cyvilor.cmfoodchain.store.bean.CategoryCachePrintBean;

import java.util.ArrayList;

public class CategoryPrintChoiceMenuAdapter extends RecyclerView.Adapter<CategoryPrintChoiceMenuAdapter
        .CategoryPrintChoiceMenuViewHolder> {

    private Context context;

    /**
     * Held by reference, and the beans in it are updated in place when the user toggles a box.
     */
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> typeMenuList;

    public CategoryPrintChoiceMenuAdapter(Context mContext,
                                          ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> mTypeMenuList) {
        this.context = mContext;
        this.typeMenuList = mTypeMenuList;
    }

    public CategoryPrintChoiceMenuViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CategoryPrintChoiceMenuViewHolder(LayoutInflater.from(context).inflate(R
                .layout.item_common_checkbox_left, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty in getItemCount.
        return typeMenuList == null ? 0 : typeMenuList.size();
    }

    public void bindHolder(CategoryPrintChoiceMenuViewHolder holder, final int position) {
        CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData =
                typeMenuList.get(position);
        holder.commonCheckbox.setText(typeMenuData.menu_name);
        // This setChecked can run while the listener from the holder's earlier bind is still
        // attached. That listener ignores it because the button is not pressed.
        holder.commonCheckbox.setChecked(typeMenuData.is_check);

        holder.commonCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a user tap changes the bean. Binding a recycled row therefore never copies one
            // row's state into another row's bean.
            if (buttonView.isPressed()) {
                typeMenuData.is_check = isChecked;
            }
        });
    }

    @Override
    public void onBindViewHolder(CategoryPrintChoiceMenuViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public CategoryPrintChoiceMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class CategoryPrintChoiceMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_checkbox)
        CheckBox commonCheckbox;

        public CategoryPrintChoiceMenuViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
