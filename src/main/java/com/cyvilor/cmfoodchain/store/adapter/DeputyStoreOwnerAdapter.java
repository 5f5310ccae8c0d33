/*
 * Lists staff members with name and phone, plus a delete action that is shown only when the
 * logged-in role is "店主". The role is read from BaseApplication's login data on every bind. A
 * delete tap hands the bound StaffData to OnEmployeeDeleteListener. setEmployees swaps the whole
 * list and redraws it.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.bean.StaffManageBean;

import java.util.List;

public class DeputyStoreOwnerAdapter extends RecyclerView.Adapter<DeputyStoreOwnerAdapter.DeputyStoreOwnerViewHolder> {

    private LayoutInflater inflater;
    private List<StaffManageBean.StaffData> employees;
    private OnEmployeeDeleteListener listener;

    public DeputyStoreOwnerAdapter(Context context, List<StaffManageBean.StaffData> employees) {
        inflater = LayoutInflater.from(context);
        this.employees = employees;
    }

    @Override
    public DeputyStoreOwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeputyStoreOwnerViewHolder(inflater.inflate(R.layout.item_deputy_store_owner, parent, false));
    }

    @Override
    public void onBindViewHolder(DeputyStoreOwnerViewHolder holder, int position) {
        final StaffManageBean.StaffData employee = employees.get(position);
        String name = employee.getName();
        String phone = employee.getMobile();
        holder.storeOwnerNameTv.setText(name);
        holder.storeOwnerPhoneTv.setText(phone);

        // The role is read per row, so a change of role shows only as rows are rebound. A null or
        // empty role hides the delete view.
        String uerRole = BaseApplication.getInstance().getLoginData().role;
        if (!TextUtils.isEmpty(uerRole) && "店主".equals(uerRole)) {
            holder.deleteTv.setVisibility(View.VISIBLE);
        } else {
            holder.deleteTv.setVisibility(View.GONE);
        }

        // The click listener is attached even when the view is hidden. It checks for a listener at
        // tap time, so setListener may be called after binding.
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDelete(employee);
            }
        });

    }

    @Override
    public int getItemCount() {
        return employees == null ? 0 : employees.size();
    }

    /**
     * Replaces the list reference and redraws all rows. Passing null shows an empty list.
     */
    public void setEmployees(List<StaffManageBean.StaffData> employees) {
        this.employees = employees;
        notifyDataSetChanged();
    }

    class DeputyStoreOwnerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_owner_name_tv)
        TextView storeOwnerNameTv;
        @BindView(R.id.store_owner_phone_tv)
        TextView storeOwnerPhoneTv;
        @BindView(R.id.delete_tv)
        TextView deleteTv;

        public DeputyStoreOwnerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setListener(OnEmployeeDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the StaffData of the tapped row. This adapter does not remove it from the list or
     * refresh by itself.
     */
    public interface OnEmployeeDeleteListener {
        void onDelete(StaffManageBean.StaffData employee);
    }

}
