/*
 * Shows permission groups as a list of checkboxes, one item_permission_choice row per
 * PermissionData, each checked and coloured by its selector flag. A tap flips selector on the data
 * object itself and then tells an optional OnPermissionClickListener. So the selection state lives
 * in the list passed in, not in the views. setPermissions swaps that list and redraws it.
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
import com.cyvilor.cmfoodchain.store.bean.PermissionBean;

import java.util.ArrayList;

public class PermissionChoiceAdapter extends RecyclerView.Adapter<PermissionChoiceAdapter.PermissionViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<PermissionBean.PermissionData> permissions;


    public PermissionChoiceAdapter(Context context, ArrayList<PermissionBean.PermissionData> permissions){
        inflater = LayoutInflater.from(context);
        this.permissions = permissions;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_permission_choice, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        PermissionBean.PermissionData permission = permissions.get(position);
        String group_name = permission.group_name;
        holder.permissionCb.setText(group_name);
        holder.permissionCb.setChecked(permission.selector);
        // Selected rows use color_FFBC3E and the rest color_818181. The colour is set on every
        // bind because a recycled row still carries the colour of its previous entry.
        if(permission.selector){
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_FFBC3E));
        }else{
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_818181));
        }
        // The click flips only the data flag; the checkbox toggles its own check mark, while the
        // text colour changes on the row's next bind.
        holder.permissionCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(permission.selector){
                    permission.selector = false;
                }else{
                    permission.selector = true;
                }
                // The listener is called after the flag flips, so it sees the new selector value.
                if(listener != null){
                    listener.onPermissionClick(permission);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return permissions == null ? 0 : permissions.size();
    }

    class PermissionViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.permission_cb)
        CheckBox permissionCb;
        private final View rootView;
        public PermissionViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    /**
     * The new list is kept by reference, and null gives zero rows.
     */
    public void setPermissions(ArrayList<PermissionBean.PermissionData> permissions){
        this.permissions = permissions;
        notifyDataSetChanged();
    }

    private OnPermissionClickListener listener;
    public interface OnPermissionClickListener{
        public void onPermissionClick(PermissionBean.PermissionData data);
    }

    public void setOnPermissionClickListener(OnPermissionClickListener listener){
        this.listener = listener;
    }
}
