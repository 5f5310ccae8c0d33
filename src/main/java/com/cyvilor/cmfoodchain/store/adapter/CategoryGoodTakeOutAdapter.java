/*
 * Lists categories of goods. Each row holds a checkbox for the whole category and a nested
 * RecyclerView of its goods, driven by a TakeOutGoodAdapter. Check state lives in the beans, as
 * isChecked on each category and on each good, and both directions are kept in step. Toggling the
 * category checkbox by hand sets every good in it, and a change reported by the goods adapter
 * recomputes the category's flag. After either change the row is rebound through
 * notifyItemChanged, so the checkbox and the nested list are redrawn from the beans.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.CateGoryGoodBean;

import java.util.ArrayList;

public class CategoryGoodTakeOutAdapter extends RecyclerView.Adapter<CategoryGoodTakeOutAdapter
        .GlobalCategoryViewHolder> {

    private Context mContext;
    /**
     * A null list counts as empty in getItemCount.
     */
    private ArrayList<CateGoryGoodBean.CateGoryGoodData> categoryList;

    public CategoryGoodTakeOutAdapter(Context context, ArrayList<CateGoryGoodBean.CateGoryGoodData>
            categoryList) {
        mContext = context;
        this.categoryList = categoryList;
    }

    public GlobalCategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_global_category, parent,
                false);
        return new GlobalCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    public void bindHolder(GlobalCategoryViewHolder holder, final int position) {
        CateGoryGoodBean.CateGoryGoodData cateGoryGoodData = categoryList.get(position);

        holder.cbChoseMenu.setText(cateGoryGoodData.category_name);
        // On a recycled holder, this setChecked runs while the previous row's checkbox listener is
        // still attached. That listener ignores it because the button is not pressed.
        holder.cbChoseMenu.setChecked(cateGoryGoodData.isChecked);

        ArrayList<CateGoryGoodBean.CateGoryGoodData.GoodsListData> goods_list =
                cateGoryGoodData.goods_list;

        // A recycled holder already carries a goods adapter from an earlier row. It is reused and
        // given this category's goods, and a new one is made only for a fresh holder.
        TakeOutGoodAdapter takeOutGoodAdapter = (TakeOutGoodAdapter) holder.recyclerViewCategory
                .getAdapter();
        if (takeOutGoodAdapter == null) {
            takeOutGoodAdapter = new TakeOutGoodAdapter(mContext, goods_list);
        }
        takeOutGoodAdapter.setGoods(goods_list);
        holder.recyclerViewCategory.setAdapter(takeOutGoodAdapter);

        // The listener is replaced on every bind, so it always works on the category bean of the
        // current row.
        takeOutGoodAdapter.setListener((goodPosition, isChecked) -> {
            // For example, take a category with goods A and B where A is already checked. Checking
            // B makes the loop find no unchecked good, so the category becomes checked. If A were
            // unchecked, the loop would stop at A and the category would stay unchecked.
            if (isChecked) {
                // The category is checked only when all of its goods are checked
                boolean isChoseAll = true;
                for (CateGoryGoodBean.CateGoryGoodData.GoodsListData itemMenuBean :
                        cateGoryGoodData.goods_list) {
                    if (!itemMenuBean.isChecked) {
                        isChoseAll = false;
                        break;
                    }
                }
                cateGoryGoodData.isChecked = isChoseAll;
                holder.cbChoseMenu.setChecked(isChoseAll);
            } else {
                cateGoryGoodData.isChecked = false;
                holder.cbChoseMenu.setChecked(false);
            }
            // Rebinding the row redraws the category checkbox and the nested goods list from the
            // updated beans.
            notifyItemChanged(position);
        });

        holder.cbChoseMenu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a touch reaches this branch. The setChecked calls made while binding leave the
            // button unpressed and change no bean.
            if (buttonView.isPressed()) {
                cateGoryGoodData.isChecked = isChecked;
                // Checking the category checks every good, and unchecking it unchecks every good.
                // With an empty goods list, only the category flag changes.
                for (CateGoryGoodBean.CateGoryGoodData.GoodsListData itemMenuBean : goods_list) {
                    itemMenuBean.isChecked = isChecked;
                }
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(GlobalCategoryViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public GlobalCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class GlobalCategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_chose_menu)
        CheckBox cbChoseMenu;
        @BindView(R.id.recycler_view_category)
        RecyclerView recyclerViewCategory;

        public GlobalCategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The nested list cannot scroll vertically, so all of a category's goods are laid out
            // inside the outer row and only the outer list scrolls.
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setSmoothScrollbarEnabled(true);
            recyclerViewCategory.setLayoutManager(layoutManager);
        }
    }
}
