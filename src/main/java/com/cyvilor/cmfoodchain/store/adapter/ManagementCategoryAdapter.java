/*
 * Lists goods categories with their name, an icon after the name for required categories, a sort
 * handle, and edit and delete texts. Taps on the edit and delete texts go to a CategoryListener
 * with the row's data. The list is shared by reference and replaced as a whole through setData.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GoodCategoryBean;

import java.util.List;

public class ManagementCategoryAdapter extends RecyclerView.Adapter<ManagementCategoryAdapter.ManagementCategoryViewHolder> {

    private final LayoutInflater inflater;
    private List<GoodCategoryBean.GoodCategoryData> categories;
    private CategoryListener listener;
    private int selectedPosition = -1;


    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public ManagementCategoryAdapter(Context context, List<GoodCategoryBean.GoodCategoryData> categories) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    @Override
    public ManagementCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManagementCategoryViewHolder(inflater.inflate(R.layout.item_management_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ManagementCategoryViewHolder holder, final int position) {
        final GoodCategoryBean.GoodCategoryData data = categories.get(position);
        // is_certainly decides whether the icon_mustchoose drawable is placed at the end of the
        // name.
        final boolean isCertainly = data.is_certainly;
        holder.categoryNameTv.setText(data.category_name);
        if (isCertainly) {
            Drawable drawable = inflater.getContext().getResources().getDrawable(R.drawable.icon_mustchoose);
            // setCompoundDrawables uses the drawable's own bounds, and unset bounds are empty, so
            // they are set here to the minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.categoryNameTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Recycled rows must have the icon cleared, or a previous required category's icon
            // would stay on this row.
            holder.categoryNameTv.setCompoundDrawables(null, null, null, null);
        }
        // The sort handle is hidden, though it still takes its space, only for a required category
        // at the top. Any other row shows it, including a required category further down.
        if (data.is_certainly && position == 0) {
            holder.categorySortIv.setVisibility(View.INVISIBLE);
        } else {
            holder.categorySortIv.setVisibility(View.VISIBLE);
        }
        // Callbacks carry the data object, not the position.
        holder.categoryEditTv.setOnClickListener(view -> {
            if (listener != null) {
                listener.onEdit(data);
            }
        });
        holder.categoryDeleteTv.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDelete(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    /**
     * Replaces the list by reference and redraws every row; a null list shows nothing.
     */
    public void setData(List<GoodCategoryBean.GoodCategoryData> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other holders in this package, this one is static, so it holds no reference to an
     * adapter instance.
     */
    public static class ManagementCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_name_tv)
        TextView categoryNameTv;
        @BindView(R.id.category_delete_tv)
        TextView categoryDeleteTv;
        @BindView(R.id.category_edit_tv)
        TextView categoryEditTv;
        @BindView(R.id.category_sort_iv)
        ImageView categorySortIv;

        public ManagementCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CategoryListener {
        void onEdit(GoodCategoryBean.GoodCategoryData data);

        void onDelete(GoodCategoryBean.GoodCategoryData data);
    }
}
