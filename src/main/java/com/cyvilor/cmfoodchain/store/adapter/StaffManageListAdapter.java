/*
 * Shows the staff list and decides, per row, whether the signed-in user may act on that staff
 * member. The constructor reads the login data once from the application. onBindViewHolder fills
 * the text, then shows either the edit, toggle and delete controls or the no-authority label, sets
 * the toggle's label and tag from the staff status, and wires each control to the optional
 * OnStaffActionListener. The listener receives the position captured at bind time and, for the
 * toggle, the status shown then; the adapter changes no data itself.
 */
package com.cyvilor.cmfoodchain.store.adapter;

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
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.bean.StaffManageBean;

import java.util.ArrayList;

/**
 * 员工列表Adapter
 */
public class StaffManageListAdapter extends RecyclerView.Adapter<StaffManageListAdapter.StaffManageViewHolder> {
    private Context context;
    private ArrayList<StaffManageBean.StaffData> staffList;
    /**
     * Read once in the constructor, so a login change after the adapter is built is not seen by
     * the permission checks.
     */
    private LoginBean.LoginData loginData;

    public void setListener(OnStaffActionListener listener) {
        this.listener = listener;
    }

    private OnStaffActionListener listener;

    public StaffManageListAdapter(Context context, ArrayList<StaffManageBean.StaffData> staffList) {
        this.context = context;
        this.staffList = staffList;
        loginData = BaseApplication.getInstance().getLoginData();
    }

    @Override
    public StaffManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StaffManageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_staff_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(final StaffManageViewHolder holder, final int position) {
        // Guards against a null or empty list; getItemCount returns 0 in both cases, so binding
        // normally never reaches here with either.
        if (staffList != null && staffList.size() > 0) {
            StaffManageBean.StaffData staffData = staffList.get(position);
            holder.tvStaffName.setText(staffData.getName());
            holder.tvStaffRole.setText(staffData.getRole());
            holder.tvStaffMobile.setText(staffData.getMobile());

            // Merchant accounts may act on every staff member, whatever the row's role or flags.
            if(loginData.merchant){
                holder.tvNoAuthority.setVisibility(View.GONE);
                holder.tvStaffEdit.setVisibility(View.VISIBLE);
                holder.tvStaffForbidden.setVisibility(View.VISIBLE);
                holder.tvStaffDelete.setVisibility(View.VISIBLE);
            }
            else{
                // Role ids arrive as strings and are parsed here; a non-numeric value throws
                // NumberFormatException during binding. For non-merchant users, rows with role 1
                // or 2 are locked.
                int roleId = Integer.parseInt(staffData.getRoleid());
                if(roleId == 1 || roleId == 2){
                    holder.tvNoAuthority.setVisibility(View.VISIBLE);
                    holder.tvStaffEdit.setVisibility(View.GONE);
                    holder.tvStaffForbidden.setVisibility(View.GONE);
                    holder.tvStaffDelete.setVisibility(View.GONE);
                }
                else{

                    // is_roleauth is checked only for other roles: 1 locks the row, and 0 unlocks
                    // it unless the row's role id string equals the viewer's role_id.
                    int isRoleAuth = Integer.parseInt(staffData.getIs_roleauth());
                    if(isRoleAuth==1){ //无权操作
                        holder.tvNoAuthority.setVisibility(View.VISIBLE);
                        holder.tvStaffEdit.setVisibility(View.GONE);
                        holder.tvStaffForbidden.setVisibility(View.GONE);
                        holder.tvStaffDelete.setVisibility(View.GONE);
                    }
                    else if(isRoleAuth == 0){
                        //相同角色本人员工不可操作
                        if(staffData.getRoleid().equals(loginData.role_id)){
                            holder.tvNoAuthority.setVisibility(View.VISIBLE);
                            holder.tvStaffEdit.setVisibility(View.GONE);
                            holder.tvStaffForbidden.setVisibility(View.GONE);
                            holder.tvStaffDelete.setVisibility(View.GONE);
                        }
                        else{
                            holder.tvNoAuthority.setVisibility(View.GONE);
                            holder.tvStaffEdit.setVisibility(View.VISIBLE);
                            holder.tvStaffForbidden.setVisibility(View.VISIBLE);
                            holder.tvStaffDelete.setVisibility(View.VISIBLE);
                        }

                    }
                }

            }

            // Status 0 hides the disabled icon and shows the toggle with one label; status 1 shows
            // the icon and the other label. The tag records which of the two is showing, as 0 or
            // 1.
            int status = Integer.parseInt(staffData.getStatus());
            if(status==0){
                holder.ivDisable.setVisibility(View.GONE);
                holder.tvStaffForbidden.setText("禁用");
                holder.tvStaffForbidden.setTag(0);
            }
            else if(status==1){
                holder.ivDisable.setVisibility(View.VISIBLE);
                holder.tvStaffForbidden.setText("启用");
                holder.tvStaffForbidden.setTag(1);
            }

            // Each bind replaces the three click listeners, so a recycled holder keeps no handler
            // from its previous row, and each handler reports the position from this bind.
            holder.tvStaffEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onEditClicked(position);
                    }
                }
            });

            // The tag is read back right after being set, so the click reports the status shown at
            // bind time. Without a tag set by this bind or an earlier one on the same holder, the
            // row's own status is reported.
            final Object statusTag = holder.tvStaffForbidden.getTag();
            final int status_ = statusTag != null ? (int) statusTag : status;
            holder.tvStaffForbidden.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onStatusToggled(position, status_);
                    }
                }
            });

            holder.tvStaffDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onDeleteClicked(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return staffList != null ? staffList.size() : 0;
    }

    /**
     * The adapter reports only which row and which action; any request or list update is left to
     * the implementer.
     */
    public interface OnStaffActionListener {
        /**
         * status is the 0 or 1 shown at bind time, that is, the row's state before the toggle, not
         * the requested new state.
         */
        void onStatusToggled(int position, int status);

        void onEditClicked(int position);

        void onDeleteClicked(int position);
    }

    static class StaffManageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_staff_name)
        TextView tvStaffName;
        @BindView(R.id.tv_staff_mobile)
        TextView tvStaffMobile;
        @BindView(R.id.tv_staff_role)
        TextView tvStaffRole;
        @BindView(R.id.tv_staff_edit)
        TextView tvStaffEdit;
        @BindView(R.id.tv_staff_forbidden)
        TextView tvStaffForbidden;
        @BindView(R.id.tv_staff_delete)
        TextView tvStaffDelete;
        @BindView(R.id.iv_disable)
        ImageView ivDisable;
        @BindView(R.id.tv_no_authority)
        TextView tvNoAuthority;

        public StaffManageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
