/*
 * Shows a cart list in a RecyclerView with one row per CartBean from the list given to the
 * constructor. Each bind joins the spec, notes and unit into one detail line. It also sets whether
 * the add button and the low-stock icon are shown, based on purchase limits. Add and reduce taps
 * go to the listener from setListener with the bean and its bound position. Taps do nothing while
 * no listener is set.
 */
package com.cyvilor.cmfoodchain.order.adapter;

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
import com.cyvilor.cmfoodchain.order.bean.CartBean;

import java.util.ArrayList;

/**
 * @description 购物车列表适配器
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    private Context context;
    private ArrayList<CartBean> items;
    private OnCartClickListener listener;

    public interface OnCartClickListener {
        void onAddClick(CartBean bean, int position);

        void onReduceClick(CartBean bean, int position);
    }

    public CartAdapter(Context mContext, ArrayList<CartBean> mItems) {
        this.context = mContext;
        this.items = mItems;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, final int position) {
        final CartBean bean = items.get(position);

        holder.tvGoodsName.setText(bean.goods_name);

        // Each part is appended with a trailing ';' that later becomes a space. For example, spec
        // "Large" plus the note "No ice" gives "Large;No ice;", which is shown as "Large No ice ".
        StringBuffer sb = new StringBuffer();

        String spec_name = bean.spec_name;
        if (!TextUtils.isEmpty(spec_name)) {
            sb.append(spec_name + ";");
        }

        // A null or empty note list adds nothing to the line.
        ArrayList<CartBean.Note> note = bean.note;
        if (note != null && note.size() > 0) {
            for (CartBean.Note n : note) {
                sb.append(n.remarks + ";");
            }
        }

        //购买数量
        holder.tvCartNumber.setText(String.valueOf(bean.number));

        //限量购
        if (bean.repertory != -1) {
            // Any repertory other than -1 compares current with repertory. Above it, add is hidden
            // and the low-stock icon is shown. Equal hides add only. Below shows add. For example,
            // repertory 5 and current 5 leaves add invisible with no icon.
            if (bean.current > bean.repertory) {
                holder.ivAddCart.setVisibility(View.INVISIBLE);
                holder.ivLowStocks.setVisibility(View.VISIBLE);
            } else if (bean.current == bean.repertory) {
                holder.ivAddCart.setVisibility(View.INVISIBLE);
                holder.ivLowStocks.setVisibility(View.GONE);
            } else {
                holder.ivAddCart.setVisibility(View.VISIBLE);
                holder.ivLowStocks.setVisibility(View.GONE);
            }
        } else {
            //设置不是限量购
            holder.ivLowStocks.setVisibility(View.GONE);
            // For items without a limit that have a unit (goods_unit_id > 0), the unit number and
            // name are appended to the detail line. Add is made INVISIBLE rather than GONE, so the
            // row keeps its layout space.
            if (bean.goods_unit_id > 0) {//设置了单位
                sb.append(bean.goods_unit_num + bean.goods_unit_name + ";");
                holder.ivAddCart.setVisibility(View.INVISIBLE);
            } else {
                holder.ivAddCart.setVisibility(View.VISIBLE);
            }
        }

        String spec_remarks = sb.toString().trim();
        // The trim drops surrounding whitespace, and the line is hidden when nothing is left, so a
        // row with no spec, notes or unit shows no empty text line.
        if (TextUtils.isEmpty(spec_remarks)) {
            holder.tvSpecRemarksWeight.setVisibility(View.GONE);
        } else {
            holder.tvSpecRemarksWeight.setVisibility(View.VISIBLE);
            holder.tvSpecRemarksWeight.setText(spec_remarks.replaceAll(";", " "));
        }

        // Listeners are set again on every bind so a recycled holder reports its current bean. The
        // position is fixed at bind time and stays stale if rows move without a rebind.
        holder.ivAddCart.setOnClickListener((v) -> {
            if (listener != null) listener.onAddClick(bean, position);
        });

        holder.ivReduceCart.setOnClickListener(v -> {
            if (listener != null) listener.onReduceClick(bean, position);
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching binding class and are
     * package-visible so that class can assign them.
     */
    static class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_spec_remarks_weight)
        TextView tvSpecRemarksWeight;
        @BindView(R.id.iv_reduce_cart)
        ImageView ivReduceCart;
        @BindView(R.id.tv_cart_number)
        TextView tvCartNumber;
        @BindView(R.id.iv_add_cart)
        ImageView ivAddCart;
        @BindView(R.id.iv_low_stocks)
        ImageView ivLowStocks;

        CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The click lambdas read this field only when tapped, so a listener set later also applies to
     * rows that are already bound.
     */
    public void setListener(OnCartClickListener listener) {
        this.listener = listener;
    }

}
