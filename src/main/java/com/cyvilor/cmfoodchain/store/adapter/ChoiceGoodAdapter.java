/*
 * Lists goods in a RecyclerView for the user to pick. Each row shows the picture, name and price,
 * a tip when the good has specs, and a badge for sold-out or off-shelf status. setGoodList either
 * replaces the data or appends a further page, and a row tap passes that good to the registered
 * OnGoodSelectListener.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.NoLinePriceGoodBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGoodAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<NoLinePriceGoodBean.NoLinePriceGoodData> goodList;
    private OnGoodSelectListener listener;

    public ChoiceGoodAdapter(Context context,List<NoLinePriceGoodBean.NoLinePriceGoodData> goodList) {
        inflater = LayoutInflater.from(context);
        this.goodList = goodList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChoiceGoodViewHolder) holder,position);
    }

    public  ChoiceGoodViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new ChoiceGoodViewHolder(inflater.inflate(R.layout.item_choice_good, parent, false));
    }

    /**
     * Every view whose visibility depends on the data is reset first, because a recycled holder
     * still carries the last row's state.
     */
    public void bindItem(ChoiceGoodViewHolder holder, int position) {
        final NoLinePriceGoodBean.NoLinePriceGoodData data = goodList.get(position);
        int is_spec = data.is_spec;
        holder.tvTip.setVisibility(View.GONE);
        // 判断该商品是否有规格
        switch (data.is_spec) {
            case 0://没有规格
                holder.tvTip.setVisibility(View.GONE);
                break;
            case 1://有规格
                holder.tvTip.setVisibility(View.VISIBLE);
                break;
        }
        // The badge starts hidden, so an empty status shows no badge.
        holder.ivStatus.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.status)) {
            // A non-empty status must be integer text; parseInt throws NumberFormatException
            // otherwise. Status 0 shows the sold-out icon, 2 shows the off-shelf icon, and any
            // other number hides the badge.
            switch (Integer.parseInt(data.status)) {
                case 0://售罄
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.drawable.icon_sold_out);
                    break;
                case 2://下架
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.drawable.icon_down_frame);
                    break;
                default:
                    holder.ivStatus.setVisibility(View.GONE);
                    break;
            }
        }
        // Repeats the switch above: is_spec 1 shows the tip.
        if (is_spec == 1) {
            holder.tvTip.setVisibility(View.VISIBLE);
        }

        holder.goodsNameTv.setText(data.goods_name);
        // A unit id that is present and non-zero adds the unit name. With price "12" and unit
        // "bowl" the text is "12/bowl". An empty unit id or "0" shows only "12". A non-numeric
        // unit id makes parseInt throw.
        if (!TextUtils.isEmpty(data.goods_unit_id)) {
            if (Integer.parseInt(data.goods_unit_id) != 0){
                holder.tvPrice.setText(String.format("%s/%s", data.price, data.goods_unit_name));
            }else {
                holder.tvPrice.setText(String.format("%s", data.price));
            }
        } else {
            holder.tvPrice.setText(String.format("%s", data.price));
        }
        // Loads the picture with the default image set as the placeholder, using the inflater's
        // context.
        ImageLoader.loadImage(inflater.getContext(),data.picture,R.drawable.icon_line_price_default_picture,holder.goodIconIv);

        // The listener is read at click time, so one registered after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {

            if (listener != null) {
                listener.onGoodSelected(data);
            }

        });

    }

    @Override
    public int getItemCount() {
        return goodList == null ? 0 : goodList.size();
    }

    /**
     * A null list is ignored and leaves the current data and view unchanged.
     */
    public void setGoodList(List<NoLinePriceGoodBean.NoLinePriceGoodData> goodList, boolean isNew) {
        if (goodList != null) {
            // isNew replaces the data with the given list itself. Otherwise the goods are appended
            // to the list already held, e.g. a list of 20 plus a page of 10 gives 30 rows.
            if (isNew) {
                this.goodList = goodList;
            }else {
                // Appending with no list yet starts a new one. With an existing list, addAll
                // changes the very list handed in earlier, including the one passed to the
                // constructor.
                if (this.goodList == null) {
                    this.goodList = new ArrayList<NoLinePriceGoodBean.NoLinePriceGoodData>();
                }
                this.goodList.addAll(goodList);
            }
            notifyDataSetChanged();
        }
    }

    public static class  ChoiceGoodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.good_icon_iv)
        ImageView goodIconIv;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_status)
        ImageView ivStatus;

        public ChoiceGoodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnGoodSelectListener(OnGoodSelectListener listener) {
        this.listener = listener;
    }

    public interface OnGoodSelectListener {
        void onGoodSelected(NoLinePriceGoodBean.NoLinePriceGoodData good);
    }
}
