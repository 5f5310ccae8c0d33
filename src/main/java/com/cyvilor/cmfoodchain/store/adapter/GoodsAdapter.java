/*
 * Renders the goods management list: each row shows a product's image, name, price, an optional
 * struck-through line price and a status icon derived from status and sellout_status. The sortMode
 * flag swaps the edit and more controls for a sort handle on every row. The edit control and the
 * popup opened from "more" report actions through OnGoodsActionListener, tagged "" for edit,
 * "copy", "sellout", "up_down" or "delete". The last three also carry the row position.
 * setGoodsList and setSortMode both refresh the whole list.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GoodsManagementBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsManagementViewHolder> {

    private LayoutInflater inflater;
    private boolean sortMode;
    private ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData.GoodData> goodsList;
    private Context context;

    public interface OnGoodsActionListener {
        void onGoodAction(GoodsManagementBean.GoodsManagementData.GoodListData.GoodData data, String action);
        void onGoodActionAtPosition(GoodsManagementBean.GoodsManagementData.GoodListData.GoodData data, String action, int position);
    }

    private OnGoodsActionListener listener;

    public GoodsAdapter(Context context, ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData.GoodData> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GoodsManagementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_goods, parent, false);
        return new GoodsManagementViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GoodsManagementViewHolder holder, int position) {
        GoodsManagementBean.GoodsManagementData.GoodListData.GoodData data = goodsList.get(position);
        holder.tvFoodName.setText(data.goods_name);
        // A null or empty price is shown as "0".
        holder.tvCurrentPrice.setText(TextUtils.isEmpty(data.price) ?
                "0" : data.price);
        // With no line price the original-price view is hidden. Otherwise it shows the value
        // prefixed with ¥ and gets the strike-through paint flag.
        if (TextUtils.isEmpty(data.line_price)) {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText(String.format("¥%s", data.line_price));
            holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        int status = data.status;
        int sellout_status = data.sellout_status;
        String picture = data.picture;

        // The icon is made visible first so that a row recycled from a hidden-icon row shows it
        // again. Only sellout_status 0 combined with status 1 hides it below.
        holder.ivFoodStatus.setVisibility(View.VISIBLE);
        // With sellout_status 0, status 0 shows the down-frame icon and status 1 shows no icon.
        // Other combinations not handled below leave the previous image in place.
        switch (sellout_status) {

            case 0:
                if (status == 0) {
                    holder.ivFoodStatus.setImageResource(R.drawable.icon_down_frame);
                } else if (status == 1) {
                    holder.ivFoodStatus.setVisibility(View.GONE);
                }
                break;
            // With sellout_status 1 the sold-out icon is set, but when status is 0 it is
            // immediately replaced, so the down-frame icon takes precedence.
            case 1:
                holder.ivFoodStatus.setImageResource(R.drawable.icon_sold_out);
                if (status == 0) {
                    holder.ivFoodStatus.setImageResource(R.drawable.icon_down_frame);
                }
                break;
            default:
                break;
        }

        ImageLoader.loadImage(inflater.getContext(), picture, R.drawable.ic_defualt_img, holder.ivFoodImg);

        // Both branches set all three views, so recycled rows always match the current mode.
        if (sortMode) {
            holder.tvFoodMore.setVisibility(View.GONE);
            holder.tvFoodEdit.setVisibility(View.GONE);
            holder.ivFoodSort.setVisibility(View.VISIBLE);
        } else {
            holder.tvFoodMore.setVisibility(View.VISIBLE);
            holder.tvFoodEdit.setVisibility(View.VISIBLE);
            holder.ivFoodSort.setVisibility(View.GONE);
        }

        holder.tvFoodEdit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoodAction(data, "");
            }
        });

        holder.tvFoodMore.setOnClickListener(v -> {

            // Each tap builds a new popup for the position captured at bind time.
            showMorePopup(holder.tvFoodMore, position);
        });
    }


    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
        // A full refresh is needed because every visible row must redraw its controls for the new
        // mode.
        notifyDataSetChanged();
    }

    public void setGoodsList(ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData.GoodData> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * Builds a popup whose labels reflect the item's current state, shows it next to the anchor
     * and returns it. Each option reports to the listener and then dismisses the popup.
     */
    private PopupWindow showMorePopup(View anchor, int position) {
        PopupWindow pop = new PopupWindow(context);
        View popupView = inflater.inflate(R.layout.layout_pop_good_more, null);
        TextView markSellNoTv = popupView.findViewById(R.id.mark_sell_no_tv);
        TextView withDrawTv = popupView.findViewById(R.id.with_draw_tv);
        TextView deleteGoodTv = popupView.findViewById(R.id.delete_good_tv);
        TextView copyGoodTv = popupView.findViewById(R.id.copy_good_tv);

        // The item is read here only to choose the labels; the click handlers read goodsList again
        // when tapped.
        GoodsManagementBean.GoodsManagementData.GoodListData.GoodData data = goodsList.get(position);
        int status = data.status;
        int sellout_status = data.sellout_status;

        // sellout_status 0 or 1 picks one of two labels for the sellout option, and status 0 or 1
        // does the same for the listing option. Any other value keeps the layout's default text.
        switch (sellout_status) {
            case 0:
                markSellNoTv.setText("标记售罄");
                break;
            case 1:
                markSellNoTv.setText("取消售罄");
                break;
            default:
                break;
        }
        switch (status) {
            case 0:
                withDrawTv.setText("上架");
                break;
            case 1:
                withDrawTv.setText("下架");
                break;
            default:
                break;
        }


        // Only reports the action: the adapter leaves the item unchanged, so the caller must apply
        // any new state and refresh the row.
        markSellNoTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoodActionAtPosition(goodsList.get(position),"sellout",position);
            }
            pop.dismiss();
        });

        withDrawTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoodActionAtPosition(goodsList.get(position),"up_down",position);
            }
            pop.dismiss();
        });

        deleteGoodTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoodActionAtPosition(goodsList.get(position),"delete",position);
            }

            pop.dismiss();
        });

        // Copy goes through onGoodAction without a position, the same way as edit.
        copyGoodTv.setOnClickListener(v -> {
            if(listener != null) {
                listener.onGoodAction(goodsList.get(position), "copy");
            }
            pop.dismiss();
        });

        pop.setContentView(popupView);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets a tap outside the popup dismiss it; the transparent background keeps the popup
        // layout's own look.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The returned array gives x at index 0 and y at index 1, which are used as window
        // coordinates from the top-start corner.
        int[] location = AppUtils.calculatePopupPosition(anchor,popupView);
        pop.showAtLocation(anchor, Gravity.START | Gravity.TOP,location[0],location[1]);

        return pop;
    }

    public static class GoodsManagementViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_food_img)
        ImageView ivFoodImg;
        @BindView(R.id.tv_food_name)
        TextView tvFoodName;
        @BindView(R.id.tv_current_price)
        TextView tvCurrentPrice;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.iv_food_status)
        ImageView ivFoodStatus;
        @BindView(R.id.tv_food_edit)
        TextView tvFoodEdit;
        @BindView(R.id.tv_food_more)
        TextView tvFoodMore;
        @BindView(R.id.iv_food_sort)
        ImageView ivFoodSort;

        public GoodsManagementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener may stay null; every callback site checks for null first.
     */
    public void setListener(OnGoodsActionListener listener) {
        this.listener = listener;
    }
}
