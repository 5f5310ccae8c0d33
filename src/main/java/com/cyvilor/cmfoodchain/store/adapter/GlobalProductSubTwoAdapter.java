/*
 * Shows goods as a checkbox list, each labelled with goods_name and ticked from is_check. When the
 * user taps a box, the new state is written back into that same GoodData object and the row is
 * redrawn. An optional OnItemCheckedListener then receives the position and the new state. The
 * list is held by reference, so the caller's own list reflects every selection.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecListBean;

import java.util.ArrayList;

public class GlobalProductSubTwoAdapter extends RecyclerView.Adapter<GlobalProductSubTwoAdapter.GlobalProductSubTwoViewHolder> {
    /**
     * May be null, in which case the adapter reports zero rows.
     */
    private ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData> goodList;
    private Context context;

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean isChecked);
    }

    private OnItemCheckedListener listener;

    public GlobalProductSubTwoAdapter(Context context, ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData> goodList) {
        this.context = context;
        this.goodList = goodList;
    }

    @Override
    public GlobalProductSubTwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GlobalProductSubTwoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_global_product_sub_two, parent, false));
    }

    @Override
    public void onBindViewHolder(GlobalProductSubTwoViewHolder holder, int position) {
        GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData data = goodList.get(position);
        holder.cbChoseProductSubTwo.setText(data.goods_name);
        holder.cbChoseProductSubTwo.setChecked(data.is_check);
        // A new listener is set on every bind and captures this bind's data and position, so a
        // recycled checkbox updates the item it now shows and not the one it showed before.
        holder.cbChoseProductSubTwo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // only react to user taps, not to programmatic setChecked calls
            if (buttonView.isPressed()) {
                data.is_check = isChecked;
                // Rebinds the row so the checkbox text and state are redrawn from the updated
                // data.
                notifyItemChanged(position);
                if(listener != null) {
                    listener.onItemChecked(position, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodList == null ? 0 : goodList.size();
    }

    /**
     * Swaps the backing list without notifying the adapter, so the caller must trigger a refresh
     * afterwards.
     */
    public void setGoodList(ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData> goodList) {
        this.goodList = goodList;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    public static class GlobalProductSubTwoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_chose_product_sub_two)
        CheckBox cbChoseProductSubTwo;

        public GlobalProductSubTwoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
