/*
 * Lists role names as tappable rows, colours each name by the role's selector flag, and reports
 * taps to a listener by position. onCreateViewHolder and onBindViewHolder only delegate to the
 * public createRoleViewHolder and bindRole, so all row setup lives in those two methods. The list
 * is held by reference, so callers that change it must notify the adapter themselves.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.RoleManagerBean;

import java.util.ArrayList;

public class RoleAdapter extends RecyclerView.Adapter {

    private OnRoleClickListener listener;
    private ArrayList<RoleManagerBean.RoleManagerData> roles;
    private Context context;

    public RoleAdapter(Context context, ArrayList<RoleManagerBean.RoleManagerData> roles) {
        this.context = context;
        this.roles = roles;
    }

    public void setListener(OnRoleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createRoleViewHolder is the only factory used and always returns
        // a RoleViewHolder.
        bindRole((RoleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRoleViewHolder(parent, viewType);
    }

    static class RoleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_problem_module)
        TextView tvProblemModule;

        public RoleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public RoleViewHolder createRoleViewHolder(ViewGroup parent, int viewType) {
        return new RoleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_problem_module, parent, false));
    }

    public void bindRole(RoleViewHolder holder, final int position) {
        // With a null or empty list getItemCount is 0, so this guard only matters when bindRole is
        // called directly.
        if (roles != null && roles.size() > 0) {
            RoleManagerBean.RoleManagerData role = roles.get(position);
            holder.tvProblemModule.setText(role.role);
            // Selected roles get the highlight colour and the rest get the default text colour;
            // both branches set a colour, so a recycled row does not keep the previous one.
            if (role.selector) {
                holder.tvProblemModule.setTextColor(context.getResources().getColor(R.color.color_FF650C));
            } else {
                holder.tvProblemModule.setTextColor(context.getResources().getColor(R.color.color_36383A));
            }

            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is captured at bind time, so it goes stale if items move
                        // without a rebind.
                        listener.onRoleClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return roles != null ? roles.size() : 0;
    }


    public interface OnRoleClickListener {
        void onRoleClick(int position);
    }
}
