/*
 * Shows the goods of one category in a RecyclerView with one row per GoodsData, and shows the
 * category header only on the first row. Each bind fills the name, picture, status label, discount
 * rate, struck-through original price, price with an optional unit, monthly sales, stock and cart
 * count. It also enables or disables the add button. setCategory supplies the header data. Add and
 * reduce taps go to the listener from setListener.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.bean.GuestOrderBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;

public class GuestGoodsAdapter extends RecyclerView.Adapter<GuestGoodsAdapter.GuestGoodsViewHolder> {

    private Context context;
    private ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData> goods;
    private OnGoodsClickListener listener;
    /**
     * This is read only when row 0 binds. While it is null, the header is still shown, but its
     * name and tip keep whatever the reused view held.
     */
    private GuestOrderBean.GuestOrderData.CategoryData category;

    public interface OnGoodsClickListener {
        void onAddClick(GuestOrderBean.GuestOrderData.CategoryData.GoodsData goods, int position);

        void onReduceClick(GuestOrderBean.GuestOrderData.CategoryData.GoodsData goods, int position);
    }

    public GuestGoodsAdapter(Context context, ArrayList<GuestOrderBean.GuestOrderData.CategoryData.GoodsData> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setCategory(GuestOrderBean.GuestOrderData.CategoryData category) {
        this.category = category;
    }

    @Override
    public GuestGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuestGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guest_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GuestGoodsViewHolder holder, final int position) {
        final GuestOrderBean.GuestOrderData.CategoryData.GoodsData bean = goods.get(position);

        // Other rows use GONE so the header takes no space, and the list reads as one titled
        // category.
        if (position == 0) {
            holder.llCategory.setVisibility(View.VISIBLE);
            if (category != null) {
                holder.tvCategoryName.setText(category.category_name);
                if (category.is_certainly) {
                    holder.tvMustTip.setVisibility(View.VISIBLE);
                } else {
                    holder.tvMustTip.setVisibility(View.GONE);
                }
            }
        } else {
            holder.llCategory.setVisibility(View.GONE);
        }

        holder.tvFoodName.setText(bean.goods_name);

        String picture = bean.picture;
        ImageLoader.load(context, picture, R.drawable.ic_defualt_img, holder.ivGoodsImg);

        // Sold out takes priority: an item that is sold out and also not discounted shows only the
        // 已售罄 label.
        if (bean.sellout_status) {
            holder.tvImgText.setVisibility(View.VISIBLE);
            holder.tvImgText.setText("已售罄");
        } else if (!bean.is_discount) {
            holder.tvImgText.setVisibility(View.VISIBLE);
            holder.tvImgText.setText("不参与折扣");
        } else {
            holder.tvImgText.setVisibility(View.GONE);
        }

        String discount_rate = bean.discount_rate;
        // A null or empty rate hides the text. Otherwise "8.5" is shown as "8.5折".
        if (TextUtils.isEmpty(discount_rate)) {
            holder.tvDiscount.setVisibility(View.GONE);
        } else {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText(String.format("%s折", discount_rate));
        }

        String original_price = bean.original_price;
        if (TextUtils.isEmpty(original_price)) {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        } else {
            // For example, "12" is shown as "¥12" with strike-through.
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText(String.format("¥%s", original_price));
            holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        String price = bean.price;
        // With a unit set, price "12" and unit name "kg" show "12/kg". Without one, the plain
        // price string is shown.
        if (bean.goods_unit_id > 0) {//设置了单位
            holder.tvCurrentPrice.setText(String.format("%s", price + "/" + bean.goods_unit_name));
        } else {
            holder.tvCurrentPrice.setText(price);
        }


        int month_sale = bean.month_sale;
        // For example, month_sale 30 gives "月售  30份".
        holder.tvMonthSold.setText(String.format("月售  %d份", month_sale));

        int repertory = bean.repertory;
        // A negative repertory hides the stock line, and 0 still shows "库存  0份".
        if (repertory > -1) {
            holder.tvStock.setVisibility(View.VISIBLE);
            holder.tvStock.setText(String.format("库存  %d份", repertory));
        } else {
            holder.tvStock.setVisibility(View.GONE);
        }

        //商品数量
        int goods_number = bean.goods_number;
        // At zero, the minus button and the count are hidden, so only the plus button shows.
        if (goods_number == 0) {
            holder.ivReduce.setVisibility(View.GONE);
            holder.tvCartNumber.setVisibility(View.GONE);
        } else {
            holder.ivReduce.setVisibility(View.VISIBLE);
            holder.tvCartNumber.setVisibility(View.VISIBLE);
            holder.tvCartNumber.setText(String.valueOf(goods_number));
        }

        //加号和减号
        if (bean.sellout_status) {//已沽清
            // Sold-out items disable add whatever their stock. Every branch sets both the image
            // and the enabled state, so recycled rows never keep the previous item's state.
            holder.ivAdd.setImageResource(R.drawable.ic_add_disable);
            holder.ivAdd.setEnabled(false);
        } else {
            // Add stays enabled only while more can be added: stock is unlimited (negative) or
            // greater than the cart count. For example, repertory 3 with goods_number 3 disables
            // add, and goods_number 2 enables it.
            if (bean.repertory < 0) {//表示没有限购，库存无限
                holder.ivAdd.setImageResource(R.drawable.ic_add_ser);
                holder.ivAdd.setEnabled(true);
            } else if (bean.repertory == 0) {//库存等于0
                holder.ivAdd.setImageResource(R.drawable.ic_add_disable);
                holder.ivAdd.setEnabled(false);
            } else if (bean.repertory > goods_number) {//库存大于商品数量
                holder.ivAdd.setImageResource(R.drawable.ic_add_ser);
                holder.ivAdd.setEnabled(true);
            } else {
                holder.ivAdd.setImageResource(R.drawable.ic_add_disable);
                holder.ivAdd.setEnabled(false);
            }
        }

        // setOnClickListener makes the view clickable but does not enable it, so a disabled add
        // button does not report taps.
        holder.ivAdd.setOnClickListener((v) -> {
            if (listener != null) listener.onAddClick(bean, position);
        });

        holder.ivReduce.setOnClickListener(v -> {
            // goods_number is the count captured at bind, so reduce is reported only when the
            // bound count was above zero.
            if (listener != null && goods_number > 0)
                listener.onReduceClick(bean, position);
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goods == null ? 0 : goods.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching binding class.
     */
    static class GuestGoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_category_name)
        TextView tvCategoryName;
        @BindView(R.id.tv_must_tip)
        TextView tvMustTip;
        @BindView(R.id.ll_category)
        LinearLayout llCategory;
        @BindView(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @BindView(R.id.tv_img_text)
        TextView tvImgText;
        @BindView(R.id.tv_food_name)
        TextView tvFoodName;
        @BindView(R.id.tv_month_sold)
        TextView tvMonthSold;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.tv_current_price)
        TextView tvCurrentPrice;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.iv_reduce)
        ImageView ivReduce;
        @BindView(R.id.tv_cart_number)
        TextView tvCartNumber;
        @BindView(R.id.iv_add)
        ImageView ivAdd;

        GuestGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The lambdas read this only when tapped, so a later listener also applies to rows that are
     * already bound.
     */
    public void setListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

}
