/*
 * Shows a list of ShopMenuListBean categories, each as a title over a nested three-column grid of
 * its StoreMenuBean items, drawn by MemberSystemMenuAdapter. bindItem fills the title, reuses or
 * creates the inner adapter, and turns a click on an inner item into a call to
 * OnCategoryMenuClickListener with both the category index and the item index. The listener field
 * is read at click time, so it can be set before or after binding.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.bean.ShopMenuListBean;
import com.cyvilor.cmfoodchain.home.bean.StoreMenuBean;

import java.util.List;

public class MembershipSystemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShopMenuListBean> categoryList;
    private OnCategoryMenuClickListener onCategoryMenuClickListener;

    public MembershipSystemAdapter(Context context, List<ShopMenuListBean> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    public MembershipSystemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MembershipSystemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_membership_system, parent, false));
    }

    public void bindItem(MembershipSystemViewHolder holder, int index) {
        ShopMenuListBean shopMenuListBean = categoryList.get(index);
        holder.tvStoreCategoryTitle.setText(shopMenuListBean.tabName);

        List<StoreMenuBean> menuItems = shopMenuListBean.storeMenuLists;
        // A recycled holder still carries the inner adapter from its last binding, so that adapter
        // is reused and only its list and click callback are replaced; a fresh holder gets a new
        // one.
        MemberSystemMenuAdapter menuAdapter = (MemberSystemMenuAdapter) holder.recyclerView.getAdapter();
        if (menuAdapter == null) {
            menuAdapter = new MemberSystemMenuAdapter(context, menuItems);
        }


        // The callback captures this row's index, so it is reset on every bind; a reused inner
        // adapter would otherwise report the category it was last bound to.
        menuAdapter.setOnItemClickListener((source, position) -> {
            if (onCategoryMenuClickListener != null) {
                onCategoryMenuClickListener.onMenuClick(index, position);
            }
        });
        menuAdapter.setMenuList(menuItems);
        // Setting the adapter on every bind also covers the first bind, where the inner adapter
        // was just created.
        holder.recyclerView.setAdapter(menuAdapter);
    }

    @Override
    public int getItemCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    public void setOnCategoryMenuClickListener(OnCategoryMenuClickListener onCategoryMenuClickListener) {
        this.onCategoryMenuClickListener = onCategoryMenuClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MembershipSystemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    static class MembershipSystemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_store_category_title)
        TextView tvStoreCategoryTitle;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public MembershipSystemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The grid reports that it cannot scroll vertically, so the inner list does not scroll
            // on its own inside the outer one.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Each inner cell gets a top gap of the dp_6 dimension in pixels; the other
                    // sides stay at zero.
                    outRect.top = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_6);
                }
            });

        }
    }

    public interface OnCategoryMenuClickListener {
        void onMenuClick(int categoryIndex, int menuIndex);
    }
}
