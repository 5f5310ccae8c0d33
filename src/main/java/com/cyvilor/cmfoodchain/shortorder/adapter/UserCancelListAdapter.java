package com.cyvilor.cmfoodchain.shortorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.shortorder.bean.UserCancelBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;

import java.util.ArrayList;

/**
 * One row per user cancel request. Each row has agree and refuse buttons, a contact action and a
 * whole-row click.
 */
public class UserCancelListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<UserCancelBean.UserCancelData> userCancels;
    private LoginBean.LoginData loginData;
    private UserCancelListAdapter.OrderActionListener orderActionListener;

    public UserCancelListAdapter(Context context, ArrayList<UserCancelBean.UserCancelData> userCancels) {
        this.context = context;
        this.userCancels = userCancels;
        // Login data is read once, when the adapter is built. A later change of login is not seen
        // by an existing adapter.
        loginData = BaseApplication.getInstance().getLoginData();
    }

    @Override
    public UserCancelListAdapter.UserCancelListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCancelListAdapter.UserCancelListViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_user_cancel_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCancelItem((UserCancelListAdapter.UserCancelListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return userCancels == null ? 0 : userCancels.size();
    }

    public void bindCancelItem(UserCancelListAdapter.UserCancelListViewHolder holder, int position) {
        UserCancelBean.UserCancelData data = userCancels.get(position);
        holder.tvCancelReason.setText(data.user_cancel_reason);
        holder.tvOrderId.setText(data.order_id);

        String user_cancel_createtime = data.user_cancel_createtime;
        // When no time is sent, the time text is left unset. A value like "1500000000" in seconds
        // becomes 1500000000000 milliseconds before formatting.
        if (!TextUtils.isEmpty(user_cancel_createtime)) {
            // the server sends seconds, the formatter takes milliseconds
            String time = AppUtils.formatTimestamp(Long.parseLong(user_cancel_createtime) * 1000L, "yyyy-MM-dd HH:mm");
            holder.tvCancelTime.setText(time);
        }

        // Merchants always see the agree/refuse buttons. Anyone else sees them only when
        // can_cancel_waimai is true for that row.
        if (loginData.merchant) {
            holder.llRefuseAgree.setVisibility(View.VISIBLE);
        } else {
            if (data.can_cancel_waimai) {
                holder.llRefuseAgree.setVisibility(View.VISIBLE);
            } else {
                holder.llRefuseAgree.setVisibility(View.GONE);
            }
        }

        // Each click handler reports the position this row was bound at. A null listener makes the
        // click do nothing.
        holder.tvAgree.setOnClickListener(view -> {
            if (orderActionListener != null) {
                orderActionListener.onAgreeOrRefuse(position, true);
            }
        });
        holder.tvRefuse.setOnClickListener(view -> {
            if (orderActionListener != null) {
                orderActionListener.onAgreeOrRefuse(position, false);
            }
        });
        holder.rlContactUser.setOnClickListener(view -> {
            if (orderActionListener != null) {
                orderActionListener.onContactUser(position);
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (orderActionListener != null) {
                orderActionListener.onItemClick(position);
            }
        });
    }

    /**
     * Callbacks take adapter positions. In onAgreeOrRefuse, isAgree is true for the agree button
     * and false for the refuse button.
     */
    public interface OrderActionListener {
        void onItemClick(int position);

        void onContactUser(int position);

        void onAgreeOrRefuse(int position, boolean isAgree);
    }

    public void setOrderActionListener(OrderActionListener orderActionListener) {
        this.orderActionListener = orderActionListener;
    }

    public static class UserCancelListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_contact_user)
        RelativeLayout rlContactUser;
        @BindView(R.id.tv_cancel_reason)
        TextView tvCancelReason;
        @BindView(R.id.tv_order_id)
        TextView tvOrderId;
        @BindView(R.id.tv_cancel_time)
        TextView tvCancelTime;
        @BindView(R.id.tv_refuse)
        TextView tvRefuse;
        @BindView(R.id.tv_agree)
        TextView tvAgree;
        @BindView(R.id.ll_refuse_agree)
        LinearLayout llRefuseAgree;

        public UserCancelListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
