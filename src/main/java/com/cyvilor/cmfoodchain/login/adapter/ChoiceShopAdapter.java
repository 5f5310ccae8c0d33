/*
 * Shows login store entries as a single-choice list of shop names, where tapping a row makes it
 * the only selected store, recolours every row and reports that store to a listener. The adapter
 * keeps the caller's list itself rather than a copy, so the selector flags it changes are seen by
 * whoever passed the list in. onBindViewHolder hands each row to bindShop, which reads the store
 * at that position and wires the tap handler.
 */
package com.cyvilor.cmfoodchain.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

import java.util.List;

public class ChoiceShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LoginBean.LoginData.StoreData> stores;
    private LayoutInflater inflater;
    private OnShopSelectedListener listener;

    public ChoiceShopAdapter(Context context, List<LoginBean.LoginData.StoreData> stores) {
        this.inflater = LayoutInflater.from(context);
        this.stores = stores;
    }

    @Override
    public ChoiceShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceShopViewHolder(inflater.inflate(R.layout.item_choice_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only ever creates ChoiceShopViewHolder.
        bindShop((ChoiceShopViewHolder) holder, position);
    }

    public void bindShop(final ChoiceShopViewHolder holder, int position) {
        final LoginBean.LoginData.StoreData loginData = stores.get(position);
        boolean selected = loginData.selector;
        // The name colour follows the store's selector flag: color_FD6E01 when it is selected,
        // color_555555 otherwise.
        holder.shopNameTv.setTextColor(selected ? BaseApplication.getAppContext().getResources().getColor(R.color.color_FD6E01)
                : BaseApplication.getAppContext().getResources().getColor(R.color.color_555555));
        holder.shopNameTv.setText(loginData.shop_name);
        // Every flag is cleared before the tapped one is set, so at most one store is selected.
        // notifyDataSetChanged then redraws all rows, because the old selection may be any row;
        // with row 0 selected, tapping row 2 leaves only row 2 flagged.
        holder.shopNameTv.setOnClickListener(v -> {
            for (int i = 0; i < stores.size(); i++) {
                stores.get(i).selector = false;
            }
            loginData.selector = true;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onShopSelected(loginData);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindShop is never reached with a null list.
        return stores == null ? 0 : stores.size();
    }

    class ChoiceShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;

        public ChoiceShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnShopSelectedListener(OnShopSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnShopSelectedListener {
        void onShopSelected(LoginBean.LoginData.StoreData storeData);
    }
}
