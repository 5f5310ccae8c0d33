/*
 * Shows cart goods with a name, a spec line and a quantity stepper, and forwards each accepted add
 * or subtract to a listener before storing the new count in the good itself. The goods list and
 * its objects belong to the caller; the adapter writes good.number, so the caller's data changes
 * directly. After each accepted change the row is rebound, which pushes the stored count back into
 * the stepper.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.OrderForGuestBean;
import com.cyvilor.cmfoodchain.view.NumberAddSubView;

import java.util.ArrayList;

public class CartGoodAdapter extends RecyclerView.Adapter<CartGoodAdapter.CartGoodViewHolder> {

    private ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> goods;
    /**
     * Created once from the context and reused for every row.
     */
    private LayoutInflater inflater;
    /**
     * Without it, neither add nor subtract changes good.number.
     */
    private CartQuantityListener listener;

    public CartGoodAdapter(Context context, ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> goods) {
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    public void setOnCartChangeListener(CartQuantityListener listener) {
        this.listener = listener;
    }

    @Override
    public CartGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_cart_pop, parent, false);
        return new CartGoodViewHolder(root);
    }

    @Override
    public void onBindViewHolder(CartGoodViewHolder holder, final int position) {
        final OrderForGuestBean.OrderForGuestData.GoodsData good = goods.get(position);
        // The stepper starts from the stored count on each bind, including rebinds after a change.
        holder.addSubView.setValue(good.number);
        holder.goodNameTv.setText(good.goods_name);
        holder.categoryGoodTv.setText(good.spec_name);
        // A goods_unit_id of "0" allows up to 99; any other value, null included, caps the item at
        // 1.
        if ("0".equals(good.goods_unit_id)) {
            holder.addSubView.setMaxValue(99);
        } else {
            holder.addSubView.setMaxValue(1);
        }
        // A new callback is attached on each bind because the holder may have served another good.
        holder.addSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
            @Override
            public void onAdd(View v, int num) {
                if (listener != null) {
                    if ("0".equals(good.goods_unit_id)) {
                        // An add is accepted only within the cap and above the stored count:
                        // number 3 and num 4 with a 99 cap passes, but with a cap of 1 it is
                        // ignored.
                        if (num <= 99 && num > good.number) {
                            // The listener is called before number is updated, so during the call
                            // it still sees the old count.
                            listener.onQuantityChanged(good, "add");
                            good.number = num;
                            // Rebinding the row sets the stepper value from the updated number.
                            notifyItemChanged(position);
                        }
                    } else {
                        // Capped goods accept an add only from 0 to 1.
                        if (num <= 1 && num > good.number) {
                            listener.onQuantityChanged(good, "add");
                            good.number = num;
                            notifyItemChanged(position);
                        }

                    }
                }
            }

            @Override
            public void onSub(View v, int num) {
                if (listener != null) {
                    // A subtract is forwarded whenever a listener is set, with no cap or
                    // lower-bound check here, and the new count is stored after the call.
                    listener.onQuantityChanged(good, "sub");
                    good.number = num;
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return goods == null ? 0 : goods.size();
    }

    class CartGoodViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.good_name_tv)
        TextView goodNameTv;
        @BindView(R.id.category_good_tv)
        TextView categoryGoodTv;
        @BindView(R.id.add_sub_view)
        NumberAddSubView addSubView;

        public CartGoodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CartQuantityListener {
        void onQuantityChanged(OrderForGuestBean.OrderForGuestData.GoodsData good, String type);
    }
}
