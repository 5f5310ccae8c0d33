/*
 * Builds role management rows, each showing the role's name, a permission description chosen by
 * numeric role id, an optional warning tip and, for some roles, an edit bar. The current login
 * data is read once when the adapter is created and decides whether the edit bar is offered on
 * role id 1 rows. Taps on the list, add, edit and delete views go to one listener as the role plus
 * an operation string. setRoles swaps in a new list and redraws every row.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.bean.RoleManagerBean;

import java.util.List;

/**
 * 角色管理的适配器
 */

public class RoleManageAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private OnRoleManageActionListener listener;
    private List<RoleManagerBean.RoleManagerData> roles;
    /**
     * A snapshot taken in the constructor; a later change of login does not reach this adapter
     * unless it is recreated.
     */
    private LoginBean.LoginData loginData;

    public RoleManageAdapter(Context context, List<RoleManagerBean.RoleManagerData> roles) {
        inflater = LayoutInflater.from(context);
        this.roles = roles;
        loginData = BaseApplication.getInstance().getLoginData();
    }

    public void setListener(OnRoleManageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRoleManage((RoleManageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRoleManageViewHolder(parent, viewType);
    }

    class RoleManageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rule_name_tv)
        TextView ruleNameTv;
        @BindView(R.id.permission_tv)
        TextView permissionTv;
        @BindView(R.id.tip_tv)
        TextView tipTv;
        @BindView(R.id.rule_lis_tv)
        TextView ruleLisTv;
        @BindView(R.id.add_user_tv)
        TextView addUserTv;
        @BindView(R.id.edit_ll)
        LinearLayout editLl;
        @BindView(R.id.edit_role_tv)
        TextView editRoleTv;
        @BindView(R.id.delete_role_tv)
        TextView deleteRoleTv;
        @BindView(R.id.edit2_ll)
        LinearLayout edit2Ll;

        public RoleManageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public RoleManageViewHolder createRoleManageViewHolder(ViewGroup parent, int viewType) {
        return new RoleManageViewHolder(inflater.inflate(R.layout.item_role_manage, parent, false));
    }

    public void bindRoleManage(RoleManageViewHolder holder, final int position) {
        final RoleManagerBean.RoleManagerData data = roles.get(position);
        String role_id = data.roleid;
        String role = data.role;
        String group_name = data.group_name;

        holder.ruleNameTv.setText(role);

        // Both bars start hidden on each bind, because rows are recycled and only some branches
        // below show one of them.
        holder.editLl.setVisibility(View.GONE);
        holder.edit2Ll.setVisibility(View.GONE);

        // The role id must be a decimal integer string; a null or non-numeric id makes parseInt
        // throw while binding. For example, "193" selects the delivery branch and "5" falls
        // through to default.
        switch (Integer.parseInt(role_id)) {
            case 1:
                holder.permissionTv.setText("拥有所有门店的所有权限；不可添加或删除其他副店主");
                holder.permissionTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_333333));
                // Only a merchant login sees the edit bar on role id 1 rows.
                if (loginData.merchant) {
                    holder.editLl.setVisibility(View.VISIBLE);
                } else {
                    holder.editLl.setVisibility(View.GONE);
                }
                holder.tipTv.setVisibility(View.VISIBLE);
                holder.tipTv.setText("*副店主拥有仅次于店主的权限，请谨慎添加");

                break;
            case 2:
                holder.permissionTv.setText("拥有权限：单个门店所有权限");
                holder.permissionTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_333333));
                holder.tipTv.setVisibility(View.VISIBLE);
                holder.tipTv.setText("*经理拥有单个门店的最高权限，请谨慎添加");
                break;
            // Role 193 gets fixed text, no tip and, through the reset above, no edit bar.
            case 193:
                holder.permissionTv.setText("拥有权限：外卖配送权限");
                holder.permissionTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_666666));
                holder.tipTv.setVisibility(View.GONE);
                break;
            default:
                // Any other id describes its permissions with the group name after the fixed
                // prefix, and shows the second edit bar instead of the first.
                holder.permissionTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_666666));
                holder.permissionTv.setText(String.format("拥有权限：%s", group_name));
                holder.tipTv.setVisibility(View.GONE);
                holder.edit2Ll.setVisibility(View.VISIBLE);
                break;
        }

        // The operation strings list, add, edit and delete tell the listener which action was
        // tapped on which role.
        holder.ruleLisTv.setOnClickListener(view ->{
            if(listener != null){
                listener.onRoleAction(data,"list");
            }
        });

        holder.addUserTv.setOnClickListener(view ->{
            if(listener != null){
                listener.onRoleAction(data,"add");
            }
        });

        holder.editRoleTv.setOnClickListener(view -> listener.onRoleAction(data,"edit"));
        holder.deleteRoleTv.setOnClickListener(view -> listener.onRoleAction(data,"delete"));
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return roles == null ? 0 : roles.size();
    }

    /**
     * Replaces the list reference and refreshes all rows; item positions are not diffed.
     */
    public void setRoles(List<RoleManagerBean.RoleManagerData> roles) {
        this.roles = roles;
        notifyDataSetChanged();
    }

    public interface OnRoleManageActionListener {
        void onRoleAction(RoleManagerBean.RoleManagerData data, String op);
    }
}
