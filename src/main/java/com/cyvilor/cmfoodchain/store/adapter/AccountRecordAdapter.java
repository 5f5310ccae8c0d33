/*
 * Shows trading records in a list, one row each, holding the payment icon, name, time, amount and
 * status. onBindViewHolder first picks the icon from the payment code and the time from the finish
 * time, falling back to the creation time. It then branches on whether the record is a store trade
 * or a takeout order, because the two kinds use different status codes and icons. Row taps report
 * the row's position to an optional listener.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.bean.TradingRecordBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;

import java.util.ArrayList;

public class AccountRecordAdapter extends RecyclerView.Adapter<AccountRecordAdapter.AccountRecordViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; a null list gives zero rows.
     */
    private ArrayList<TradingRecordBean.TradingRecordData> records;
    /**
     * Optional: while null, row taps do nothing.
     */
    private RecordItemClickListener itemClickListener;

    public void setItemClickListener(RecordItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AccountRecordAdapter(Context context, ArrayList<TradingRecordBean.TradingRecordData> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public AccountRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountRecordViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_account_record, parent, false));
    }

    @Override
    public void onBindViewHolder(AccountRecordViewHolder holder, final int position) {
        if (records == null || records.size() <= 0) return;
        TradingRecordBean.TradingRecordData record = records.get(position);
        String payType = record.pay_type;
        if (!TextUtils.isEmpty(payType)) {
            // A non-numeric pay_type makes parseInt throw. Codes other than 1 to 3, and an empty
            // pay_type, do not set the image.
            switch (Integer.parseInt(payType)) {
                case 1:// 微信
                    holder.ivStore.setImageResource(R.drawable.record_icon_new_wechat);
                    break;
                case 2:// 支付宝
                    holder.ivStore.setImageResource(R.drawable.record_icon_new_alipay);
                    break;
                case 3:// 现金
                    holder.ivStore.setImageResource(R.drawable.record_icon_new_cash);
                    break;
            }
        }
        String finishtime = record.finishtime;
        // Timestamps are in seconds, so they are multiplied by 1000 to get milliseconds:
        // "1500000000" becomes 1500000000000. When finishtime is empty, createtime is used
        // instead, and a non-numeric value makes Long.valueOf throw.
        finishtime = !TextUtils.isEmpty(finishtime) ? AppUtils.formatTimestamp(Long.valueOf(finishtime) * 1000, "yyyy年MM月dd日  HH:mm:ss")
                : AppUtils.formatTimestamp(Long.valueOf(record.createtime) * 1000, "yyyy年MM月dd日  HH:mm:ss");
        holder.tvCreateTime.setText(TextUtils.isEmpty(finishtime) ? "" : finishtime);
        holder.tvMoney.setText(record.pay_amount);
        // is_waimai "0" is a store trade and "1" is a takeout order. Any other value leaves the
        // name, status and icon unset.
        if ("0".equals(record.is_waimai)) {// 普通门店交易记录
            String employeeName = record.employee_name;
            // The employee's name is shown when present; otherwise the customer's nick_name is
            // shown.
            if (TextUtils.isEmpty(employeeName)) {
                holder.tvStoreName.setText(record.nick_name);
            } else {
                holder.tvStoreName.setText(employeeName);
            }
            // An empty order_status is treated as an unlisted code; the dine-in or takeaway icon
            // and the click listener are still set.
            // For store trades, 2 means completed and 0 means failed. Unlisted codes clear the
            // status text.
            switch (TextUtils.isEmpty(record.order_status) ? -1 : Integer.parseInt(record.order_status)) {
                case 0:
                    holder.tvStatus.setText("交易失败");
                    break;
                case 1:
                    holder.tvStatus.setText("交易中");
                    break;
                case 2:
                    holder.tvStatus.setText("交易完成");
                    break;
                case 7:
                    holder.tvStatus.setText("已退款");
                    break;
                case 8:
                    holder.tvStatus.setText("退款中");
                    break;
                default:
                    holder.tvStatus.setText("");
                    break;
            }
            if ("1".equals(record.is_takeout)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_takeaway);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set first or the icon does not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvStoreName.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_forhere);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvStoreName.setCompoundDrawables(null, null, drawable, null);
            }
        } else if ("1".equals(record.is_waimai)) {// 外卖订单交易记录
            holder.tvStoreName.setText(record.nick_name);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_orderfood);
            // Bounds are set for the same reason as in the store branch.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvStoreName.setCompoundDrawables(null, null, drawable, null);
            // An empty status is treated as an unlisted code and clears the status text.
            // For takeout orders, 1 means completed and 0 means cancelled, unlike the store codes
            // above. 7 and 8 mean refunded and refunding in both.
            switch (TextUtils.isEmpty(record.status) ? -1 : Integer.parseInt(record.status)) {
                case 2:
                    holder.tvStatus.setText("待商家接单");
                    break;
                case 3:
                    holder.tvStatus.setText("商家已接单");
                    break;
                case 4:
                    holder.tvStatus.setText("正在配送中");
                    break;
                case 1:
                    holder.tvStatus.setText("订单已完成");
                    break;
                case 0:
                    holder.tvStatus.setText("订单已取消");
                    break;
                case 7:
                    holder.tvStatus.setText("订单已退款");
                    break;
                case 8:
                    holder.tvStatus.setText("订单退款中");
                    break;
                default:
                    holder.tvStatus.setText("");
                    break;
            }
        }
        // The lambda captures the position passed at bind time, and that position is what gets
        // reported.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to bind one.
        return records != null ? records.size() : 0;
    }

    static class AccountRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_store)
        ImageView ivStore;
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public AccountRecordViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface RecordItemClickListener {
        void onItemClick(int position);
    }
}
