/*
 * Single-choice list of the stores from the login data. Rows are coloured by each store's selector
 * flag, and selectedData tracks the chosen one. A tap unflags the previous choice, flags the
 * tapped store, passes it to the optional listener and rebinds all rows. A store already flagged
 * when it is bound becomes the current choice.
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
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

public class StoreChoiceAdapter extends RecyclerView.Adapter<StoreChoiceAdapter.PermissionViewHolder> {
    /**
     * Typed as List, though the constructor takes an ArrayList. The reference is kept, so flag
     * changes land in the caller's store objects.
     */
    private List<LoginBean.LoginData.StoreData> storeList;
    private LayoutInflater inflater;

    public StoreChoiceAdapter(Context context, ArrayList<LoginBean.LoginData.StoreData> storeList) {
        this.inflater = LayoutInflater.from(context);
        this.storeList = storeList;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PermissionViewHolder(inflater.inflate(R.layout.item_permission_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final PermissionViewHolder holder, final int position) {
        LoginBean.LoginData.StoreData data = storeList.get(position);
        // If more than one store arrives flagged, selectedData ends up as the last flagged one
        // bound.
        if(data.selector){
            selectedData = data;
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_FFBC3E));
        }
        else{
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_818181));
        }
        holder.permissionCb.setText(data.shop_name);

        // Example: with store 0 selected, tapping store 2 clears store 0's flag, sets store 2's
        // and reports store 2. With nothing selected yet, the tap only flags the tapped store.
        holder.itemView.setOnClickListener((view)->{
            if(selectedData==null){
                data.selector = true;
                selectedData = data;
            }
            else{
                selectedData.selector = false;
                data.selector = true;
                selectedData = data;
            }

            if(listener!=null){
                listener.onStoreSelected(selectedData);
            }
            // Rebinding every row repaints both the previous and the new selection.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return storeList == null ? 0 : storeList.size();
    }

    /**
     * Null until a flagged store is bound or a row is tapped; the click handler relies on it to
     * find the store to unflag.
     */
    private LoginBean.LoginData.StoreData selectedData;

    class PermissionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.permission_cb)
        CheckBox permissionCb;

        public PermissionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private OnStoreSelectedListener listener;

    public interface OnStoreSelectedListener{
        void onStoreSelected(LoginBean.LoginData.StoreData data);
    }

    public void setListener(OnStoreSelectedListener listener) {
        this.listener = listener;
    }

}
