/*
 * Shows goods with name, price and a checkbox. Each checkbox state is stored in the item's
 * isChecked field, so the state survives row recycling. A user tap writes the new state to the
 * item, redraws all rows, and reports the position and new state to an OnItemCheckedListener.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.CateGoryGoodBean;

import java.util.ArrayList;

public class TakeOutGoodAdapter extends RecyclerView.Adapter<TakeOutGoodAdapter.TakeOutGoodViewHolder> {
    private ArrayList<CateGoryGoodBean.CateGoryGoodData.GoodsListData> goods;
    private Context context;
    private OnItemCheckedListener listener;

    public TakeOutGoodAdapter(Context context, ArrayList<CateGoryGoodBean.CateGoryGoodData.GoodsListData> goods) {
        this.context = context;
        this.goods = goods;
    }


    public void setGoods(ArrayList<CateGoryGoodBean.CateGoryGoodData.GoodsListData> goods) {
        // Replaces the list without notifying observers, so the new items appear only after the
        // caller triggers a refresh.
        this.goods = goods;
    }


    @Override
    public TakeOutGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TakeOutGoodViewHolder(LayoutInflater.from(context).inflate(R.layout.item_import_goods_info, parent, false));
    }

    @Override
    public void onBindViewHolder(TakeOutGoodViewHolder viewHolder, int position) {
        final CateGoryGoodBean.CateGoryGoodData.GoodsListData data = goods.get(position);
        viewHolder.tvGoodsName.setText(data.goods_name);
        // The price follows a ¥ sign, so a price of 12.5 reads "¥12.5".
        viewHolder.tvGoodPrice.setText(String.format("¥%s", data.price));
        // This runs before the new listener is attached, so the change is seen by the listener
        // left over from the holder's previous binding.
        viewHolder.cbChoseCategory.setChecked(data.isChecked);
        viewHolder.cbChoseCategory.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only during a user tap. This stops the programmatic setChecked
            // above from writing its state into the item the previous listener was bound to.
            if (buttonView.isPressed()) {
                data.isChecked = isChecked;
                // Rebinds every row, which also re-attaches each row's listener to its current
                // item.
                notifyDataSetChanged();
                if (listener != null) listener.onItemChecked(position, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goods == null ? 0 : goods.size();
    }

    public static class TakeOutGoodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_good_price)
        TextView tvGoodPrice;
        @BindView(R.id.cb_chose_category)
        CheckBox cbChoseCategory;

        public TakeOutGoodViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean checked);
    }

    public void setListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }
}
