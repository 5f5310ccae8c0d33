/*
 * Binds payment notification rows for a RecyclerView. Each row shows the shop name, a time, the
 * amount with a plus sign and an icon chosen by pay type, plus a date header that appears only
 * where the day changes. onBindViewHolder reads the row and, for every row after the first, the
 * one above it, so header visibility depends on list order. setData either swaps in a new list on
 * refresh or appends to the current one, then redraws everything.
 */
package com.cyvilor.cmfoodchain.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.bean.NotificationBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself, not a copy, so appending in setData also changes that
     * caller's list; it may be null.
     */
    private List<NotificationBean.NotificationData> notifications;

    public NotificationAdapter(Context context, List<NotificationBean.NotificationData> notifications) {
        this.inflater = LayoutInflater.from(context);
        this.notifications = notifications;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(inflater.inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationBean.NotificationData data = notifications.get(position);
        String money = data.pay_amount;

        // finishtime is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // since any value above 2,147,483 seconds would overflow an int product.
        String time = AppUtils.formatTimestamp(data.finishtime * 1000L, "MM-dd HH:mm");
        String storeCashierPoint = data.shop_name;
        String tipTime = AppUtils.formatTimestamp(data.finishtime * 1000L, "yy年MM月dd日");
        // The date header is shown only when the day differs from the previous item
        if (position == 0) {
            holder.tipTimeTv.setVisibility(View.VISIBLE);
        } else {
            // Example: if rows 2 and 3 format to the same day, row 3 hides its header, while a row
            // on the next day shows it.
            NotificationBean.NotificationData preData = notifications.get(position - 1);
            String preDate = AppUtils.formatTimestamp(preData.finishtime * 1000L, "yy年MM月dd日");
            if (tipTime.equals(preDate)) {
                holder.tipTimeTv.setVisibility(View.GONE);
            } else {
                holder.tipTimeTv.setVisibility(View.VISIBLE);
            }
        }

        // Codes 1, 2 and 3 pick the three payment icons; any other code, including 0, shows the
        // default round head image.
        switch (data.pay_type) {
            case 1:
                holder.iconIv.setImageResource(R.drawable.icon_new_wechat);
                break;
            case 2:
                holder.iconIv.setImageResource(R.drawable.icon_new_alipay);
                break;
            case 3:
                holder.iconIv.setImageResource(R.drawable.icon_cash);
                break;
            default:
                holder.iconIv.setImageResource(R.drawable.icon_default_round_head_image);
                break;
        }

        // The text is set even when the header is hidden, so a recycled holder always overwrites
        // the old date.
        holder.tipTimeTv.setText(tipTime);
        holder.timeTv.setText(time);
        // Example: a pay_amount of "12.50" shows as "+12.50", and a null amount shows "+null".
        holder.moneyTv.setText(String.format("+%s", money));
        holder.storeCashierPointTv.setText(storeCashierPoint);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return notifications == null ? 0 : notifications.size();
    }

    public void setData(List<NotificationBean.NotificationData> notifications, boolean isRefresh) {
        // A null page is ignored entirely and triggers no redraw.
        if (notifications != null) {
            if (isRefresh) {
                this.notifications = notifications;
            } else {
                // Appending to a null list first creates an empty one, so load-more works before
                // any refresh.
                if (this.notifications == null) {
                    this.notifications = new ArrayList<>();
                }
                this.notifications.addAll(notifications);
            }
            // A full redraw also rebinds the first appended row, whose header is decided by
            // comparing it with the last old row.
            notifyDataSetChanged();
        }
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tip_time_tv)
        TextView tipTimeTv;
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.store_cashier_point_tv)
        TextView storeCashierPointTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.center_ll)
        LinearLayout centerLl;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.top_rl)
        RelativeLayout topRl;

        public NotificationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
