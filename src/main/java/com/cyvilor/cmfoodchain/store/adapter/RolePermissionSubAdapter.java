/*
 * Renders one section's permissions as a grid of checkboxes, each labelled with the item's
 * group_name and checked from its selector flag. A user tap writes the new state straight into the
 * shared PermissionData. It then reports the state and the item's position through the
 * IndexCallback, which RolePermissionAdapter installs on every bind.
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
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.bean.PermissionBean;

import java.util.ArrayList;

public class RolePermissionSubAdapter extends RecyclerView.Adapter<RolePermissionSubAdapter.RolePermissionSubViewHolder> {

    private Context context;
    private ArrayList<PermissionBean.PermissionData> permissions;
    private IndexCallback listener;

    /**
     * The list may be null; getItemCount then reports no rows.
     */
    public RolePermissionSubAdapter(Context context, ArrayList<PermissionBean.PermissionData> permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    /**
     * Swapping the list redraws every cell; the list is kept by reference, so flag changes the
     * caller makes show on the next bind.
     */
    public void setPermissions(ArrayList<PermissionBean.PermissionData> permissions) {
        this.permissions = permissions;
        notifyDataSetChanged();
    }

    @Override
    public RolePermissionSubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RolePermissionSubViewHolder(LayoutInflater.from(context).inflate(R.layout.item_permission_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(RolePermissionSubViewHolder holder, int position) {
        PermissionBean.PermissionData data = permissions.get(position);
        holder.cbPermissionName.setText(data.group_name);
        // setChecked runs while the previous bind's listener may still be attached; the isPressed
        // check below keeps that programmatic change from being written into the item that
        // listener captured.
        holder.cbPermissionName.setChecked(data.selector);
        holder.cbPermissionName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a tap the user makes passes, so the flag changes only on user input.
            if (buttonView.isPressed()) {
                data.selector = isChecked;
                if (listener != null) {
                    listener.onIndex(isChecked, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return permissions == null ? 0 : permissions.size();
    }

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    public static class RolePermissionSubViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_permission_name)
        CheckBox cbPermissionName;

        public RolePermissionSubViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
