/*
 * Lists food items for ordering on a guest's behalf. Each row gets a picture, name and price, an
 * optional struck-through original price and discount label, a section header and a plus/minus
 * counter. A header title is the category name when is_certainly is 1, otherwise the name's index
 * letter. A header shows only where its title differs from the row above, so the list must be
 * grouped by title. Counter taps never change the data here; they are reported through
 * OnCountChangeListener with the row position and "add" or "sub", and only after setTableId has
 * set a non-zero table.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.cyvilor.cmfoodchain.store.bean.OrderForGuestBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.cyvilor.cmfoodchain.utils.NameIndexUtils;
import com.cyvilor.cmfoodchain.utils.ToastUtils;
import com.cyvilor.cmfoodchain.view.NumberAddSubView;

import java.util.ArrayList;

public class OrderFoodGuestAdapter extends RecyclerView.Adapter<OrderFoodGuestAdapter.OrderFoodGuestViewHolder> {

	private LayoutInflater inflater;
    private ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> goodsList;
    private OnCountChangeListener countChangeListener;
    private ToastUtils toastUtils;
	/**
	 * Zero means no table is chosen. The field starts at zero, so every counter tap only shows a
	 * toast until setTableId is called with another value.
	 */
	private int tableId;

	public OrderFoodGuestAdapter(Context context,
			ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> goodsList) {
		this.goodsList = goodsList;
		toastUtils = new ToastUtils(context);
		this.inflater = LayoutInflater.from(context);
	}


	@Override
	public OrderFoodGuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new OrderFoodGuestViewHolder(
                inflater.inflate(R.layout.item_order_food_guest, parent, false));
	}

	@Override
	public void onBindViewHolder(final OrderFoodGuestViewHolder holder, final int position) {
        OrderForGuestBean.OrderForGuestData.GoodsData goodsData = goodsList.get(position);
        String original_price = goodsData.original_price;
        String discount_rate = goodsData.discount_rate;
        holder.tvHistoryPrice.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces the paint's flags with just anti-aliasing and strike-through, which
        // draws the original price crossed out.
        holder.tvHistoryPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |  Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        if (TextUtils.isEmpty(original_price)) {
            holder.tvHistoryPrice.setVisibility(View.GONE);
        } else {
            holder.tvHistoryPrice.setVisibility(View.VISIBLE);
            holder.tvHistoryPrice.setText(String.format("¥%s", original_price));
        }

        if (TextUtils.isEmpty(discount_rate)) {
            holder.tvDiscount.setVisibility(View.GONE);
        } else {
            // A non-numeric rate makes parseDouble throw. A rate of exactly 10 hides both the
            // discount label and the original price; another rate such as 8.5 shows the label as
            // 8.5 followed by the suffix.
            if (Double.parseDouble(discount_rate) == 10d) {
                holder.tvDiscount.setVisibility(View.GONE);
                holder.tvHistoryPrice.setVisibility(View.GONE);
            } else {
                holder.tvDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscount.setText(String.format("%s折", discount_rate));
            }
        }
        //商品图片链接
        final String picture = goodsData.picture;
        int sellOutStatus = goodsData.sellout_status;
        final double price = goodsData.price;
        //索引标题：有分类时取分类名，否则取菜品名称的索引字母
        String indexes = "";
        if (goodsData.is_certainly == 1) {//商品有分类
            indexes = goodsData.category_name;
        } else {//商品没有分类
            indexes = NameIndexUtils.getIndexLetter(goodsData.goods_name);
        }
        //获取菜品数量
        int foodNum = goodsData.number;
        // The counter value is set from the data on every bind, so a recycled holder never keeps
        // the previous row's count.
        holder.addSubV.setValue(foodNum);
        holder.foodNameTv.setText(goodsData.goods_name);
        holder.indexesTv.setText(indexes);
        holder.priceTv.setText(String.format("%s", price));
        // 99 is the counter cap, matching the value < 99 check in onAddClick.
        holder.addSubV.setMaxValue(99);
        holder.addSubV.setNormalAddSub(false);
        ImageLoader.loadImage(inflater.getContext(), picture,
                R.drawable.icon_square_default_picture,
                R.drawable.icon_square_default_picture, holder.foodIconIv);
        String titleStr = "";
        // Example: titles A, A, B at positions 0 to 2 show a header on rows 0 and 2 and hide it on
        // row 1; the first row always shows its header.
        if (position == 0) {
            titleStr = indexes;
            holder.indexesTv.setVisibility(View.VISIBLE);
        } else {
            OrderForGuestBean.OrderForGuestData.GoodsData goodsData1 = goodsList.get(position - 1);
            String goodsName = goodsData1.goods_name;
            String lastTitle = "";
            if (goodsData1.is_certainly == 1) {//商品有分类
                lastTitle = goodsData1.category_name;
            } else {//商品没有分类
                lastTitle = NameIndexUtils.getIndexLetter(goodsName);
            }
            titleStr = indexes;
            if (titleStr.equals(lastTitle)) {
                holder.indexesTv.setVisibility(View.GONE);
            } else {
                holder.indexesTv.setVisibility(View.VISIBLE);
            }
        }
        // Statuses other than 0 and 1 set neither drawables nor clickability, so such a row keeps
        // the button state its recycled holder last had.
        switch (sellOutStatus) {
            case 0:     //不沽清
                //菜品数量为0时，减号不可用
                if (goodsData.number == 0) {
                    holder.addSubV.setSubDrawable(R.drawable.icon_sub_normal);
                    holder.addSubV.setAddDrawable(R.drawable.icon_plus_press);
                    holder.addSubV.btnSub.setClickable(false);
                    holder.addSubV.btnAdd.setClickable(true);
                } else {
                    holder.addSubV.setSubDrawable(R.drawable.icon_sub_press);
                    holder.addSubV.setAddDrawable(R.drawable.icon_plus_press);
                    holder.addSubV.btnSub.setClickable(true);
                    holder.addSubV.btnAdd.setClickable(true);
                }
                break;
            case 1:     //沽清
                //都不可用
                holder.addSubV.setSubDrawable(R.drawable.icon_sub_normal);
                holder.addSubV.setAddDrawable(R.drawable.icon_plus_normal);
                holder.addSubV.btnSub.setClickable(false);
                holder.addSubV.btnAdd.setClickable(false);
                break;
        }

        String goodsUnitId = goodsData.goods_unit_id;
        // A unit id that is not an integer makes parseInt throw. A positive id replaces the plain
        // price text with price and unit name, e.g. price 12.0 and unit name cup give 12.0/cup.
        if (!TextUtils.isEmpty(goodsUnitId) && Integer.parseInt(goodsUnitId) > 0) {
            holder.priceTv.setText(String.format("%s", price + "/" + goodsData.goods_unit_name));
        }

        //设置+号和-号
        holder.addSubV.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
            // Each bind installs a new listener that captures the position as it was at bind time.
            @Override
            public void onAddClick(View view, int value) {
                if (tableId == 0) {
                    toastUtils.showToast("请选择桌位");
                } else {
                    // value is the counter value passed by NumberAddSubView; at 99 or more the add
                    // is not reported.
                    if (value < 99 && countChangeListener != null) {
                        countChangeListener.onCountChanged(position, "add");
                    }
                }
            }

            @Override
            public void onSubClick(View view, int value) {
                if (tableId == 0) {
                    toastUtils.showToast("请选择桌位");
                } else {
                    if (countChangeListener != null) {
                        countChangeListener.onCountChanged(position, "sub");
                    }
                }
            }
        });
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty instead of throwing.
		return goodsList == null ? 0 : goodsList.size();
	}

    /**
     * Replaces the list reference and rebinds the visible rows, which also gives their counter
     * listeners fresh positions.
     */
    public void setGoodsList(ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    class OrderFoodGuestViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.food_icon_iv)
        ImageView foodIconIv;
        @BindView(R.id.food_name_tv)
        TextView foodNameTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.add_sub_v)
        NumberAddSubView addSubV;
        @BindView(R.id.indexes_tv)
        TextView indexesTv;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.tv_history_price)
        TextView tvHistoryPrice;


        /**
         * ButterKnife.bind fills the annotated fields from itemView, so they are set before
         * onBindViewHolder uses them.
         */
        OrderFoodGuestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    /**
     * type is the string "add" or "sub", and position is the row index in goodsList at the time of
     * the last bind.
     */
    public interface OnCountChangeListener {
        void onCountChanged(int position, String type);
    }

    public void setCountChangeListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }
}
