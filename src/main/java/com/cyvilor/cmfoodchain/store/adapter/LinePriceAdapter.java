/*
 * Lists goods with an image, a name, a struck-through line price and the current price. Taps on a
 * row's edit or delete area go to a PriceListener with that row's item. updateData replaces or
 * appends to the backing list, and either way the whole list is redrawn. The unit name is added to
 * the price texts only when the item has a nonzero unit id.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.NoLinePriceGoodBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LinePriceAdapter extends RecyclerView.Adapter<LinePriceAdapter.LinePriceViewHolder> {

    private LayoutInflater inflater;
    private List<NoLinePriceGoodBean.NoLinePriceGoodData> items;
    private PriceListener listener;

    public void setListener(PriceListener listener) {
        this.listener = listener;
    }

    public LinePriceAdapter(Context context, List<NoLinePriceGoodBean.NoLinePriceGoodData> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public LinePriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinePriceViewHolder(inflater.inflate(R.layout.item_line_price, parent, false));
    }

    @Override
    public void onBindViewHolder(LinePriceViewHolder holder, final int position) {
        final NoLinePriceGoodBean.NoLinePriceGoodData item = items.get(position);
        holder.tvFoodName.setText(item.goods_name);
        // The inflater's context is reused to load the picture into the image view.
        ImageLoader.load(this.inflater.getContext(), item.picture, R.drawable.icon_line_price_default_picture, holder.ivFoodImg);
        holder.tvLinePrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中横线
        // goods_unit_id must hold an integer string, or parseInt throws NumberFormatException. For
        // example, an id of 3 with unit name kg and price 12 shows 12/kg, while an id of 0 shows
        // just 12.
        if (Integer.parseInt(item.goods_unit_id) != 0) {
            // The struck-through view shows line_price and the plain view shows price.
            holder.tvLinePrice.setText(String.format("%s/%s", item.line_price, item.goods_unit_name));
            holder.tvPrice.setText(String.format("%s/%s", item.price, item.goods_unit_name));
        } else {
            holder.tvLinePrice.setText(String.format("%s", item.line_price));
            holder.tvPrice.setText(String.format("%s", item.price));
        }
        // The lambdas capture the item bound at this moment, so the listener gets the object
        // itself rather than a position.
        holder.llEdit.setOnClickListener(view -> {
            if (listener != null) {
                listener.onEdit(item);
            }
        });
        holder.llDelete.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDelete(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null list is ignored and nothing is redrawn. With isClear, the given list becomes the
     * backing list by reference; otherwise its elements are appended, with an ArrayList created
     * first if there was none. For example, 10 shown items plus a page of 5 with isClear false
     * gives 15 rows.
     */
    public void updateData(List<NoLinePriceGoodBean.NoLinePriceGoodData> datas, boolean isClear) {
        if (datas != null) {
            if (isClear) {
                items = datas;
            } else {
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }

    class LinePriceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_food_img)
        ImageView ivFoodImg;
        @BindView(R.id.tv_food_name)
        TextView tvFoodName;
        @BindView(R.id.tv_line_price)
        TextView tvLinePrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;

        public LinePriceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks fire only while a listener is set.
     */
    public interface PriceListener {

        void onEdit(NoLinePriceGoodBean.NoLinePriceGoodData item);

        void onDelete(NoLinePriceGoodBean.NoLinePriceGoodData item);
    }
}
