/*
 * Lists the stores of an account, showing each store's logo, name, category and address, and tags
 * the one whose suid matches the logged-in user's suid. onCreateViewHolder and onBindViewHolder
 * hand off to createStoreHolder and bindStoreItem. The global login data from BaseApplication is
 * read on each bind. Taps report the row position to the listener set with
 * setOnStoreClickListener.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.bean.StoreBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference from the constructor. It must not be null, since getItemCount and
     * bindStoreItem call size() on it directly.
     */
    private ArrayList<StoreBean.StoreBeanData> storeList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreItem((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreHolder(parent, viewType);
    }

    private OnStoreClickListener clickListener;

    public void setOnStoreClickListener(OnStoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public StoreAdapter(Context context, ArrayList<StoreBean.StoreBeanData> storeBeanDatas) {
        this.context = context;
        this.storeList = storeBeanDatas;
    }

    public StoreViewHolder createStoreHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store, parent, false));
    }

    public void bindStoreItem(StoreViewHolder holder, int position) {
        // Guards against an empty list; RecyclerView only binds positions below getItemCount,
        // which is 0 in that case.
        if (storeList.size() > 0) {
            StoreBean.StoreBeanData data = storeList.get(position);
            String address = data.getAddress();
            String category = data.getCategory();
            String storeName = data.getShop_name();
            String logo_img = data.getLogo_img();
            holder.addressTv.setText(address);
            holder.typeTv.setText(category);
            holder.storeNameTv.setText(storeName);

            // Requires a logged-in session: getLoginData must return non-null and the store's
            // getSuid must be non-null, or this comparison throws.
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            if (data.getSuid().equals(loginData.suid)) {
                // Both branches set visibility because holders are reused; without the GONE branch
                // a recycled row could keep the current-store tag.
                holder.auditStateTv.setVisibility(View.VISIBLE);
                holder.auditStateTv.setText("当前门店");
            } else {
                holder.auditStateTv.setVisibility(View.GONE);
            }
            // 加载图片显示
            ImageLoader.load(context, logo_img, R.drawable.ic_defualt_img, holder.storeImageIv);
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    // position is captured at bind time, so this reports the index that was bound
                    // rather than re-reading the holder's current position.
                    clickListener.onStoreClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Equivalent to storeList.size(); an empty list yields 0.
        return storeList.size() > 0 ? storeList.size() : 0;
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_image_iv)
        ImageView storeImageIv;
        @BindView(R.id.store_name_tv)
        TextView storeNameTv;
        @BindView(R.id.audit_state_tv)
        TextView auditStateTv;
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.address_tv)
        TextView addressTv;

        public StoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnStoreClickListener {
        void onStoreClick(int position);
    }
}
