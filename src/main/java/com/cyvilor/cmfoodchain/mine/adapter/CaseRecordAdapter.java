/*
 * Turns a list of CashRecordData into rows showing the amount, a status label built from the
 * record type, and a creation date. Rows are inflated from item_cash_record, and their views are
 * bound through ButterKnife in the holder. Taps are passed by position to an optional
 * OnCaseRecordClickListener.
 */
package com.cyvilor.cmfoodchain.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.mine.bean.CashRecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CaseRecordAdapter extends RecyclerView.Adapter<CaseRecordAdapter.CaseRecordViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor; a null list gives zero items.
     */
    private ArrayList<CashRecordBean.CashRecordData> records;
    private OnCaseRecordClickListener listener;

    public void setOnItemClickListener(OnCaseRecordClickListener listener) {
        this.listener = listener;
    }

    public CaseRecordAdapter(Context context, ArrayList<CashRecordBean.CashRecordData> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public CaseRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseRecordViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_cash_record, parent, false));
    }

    @Override
    public void onBindViewHolder(CaseRecordViewHolder holder, final int position) {
        // Mirrors getItemCount: a null or empty list binds nothing.
        if (records != null && records.size() > 0) {
            CashRecordBean.CashRecordData data = records.get(position);
            holder.tvCashMoney.setText(data.getPrice());
            // status must be an integer string, or parseInt throws NumberFormatException. A value
            // of -1 labels the row as failed, 0 and 1 as in progress, and any other value, such as
            // 2, as succeeded.
            switch (Integer.parseInt(data.getStatus())) {
                case -1:
                    holder.tvCashName.setText(data.getType() + "提现失败");
                    break;
                case 0:
                case 1:
                    holder.tvCashName.setText(data.getType() + "提现中");
                    break;
                default:
                    holder.tvCashName.setText(data.getType() + "提现成功");
                    break;
            }
            // createtime is in seconds, and multiplying by 1000 gives the milliseconds that
            // SimpleDateFormat expects, so "1500000000" becomes 1500000000000L. A non-numeric
            // value makes parseLong throw.
            long cashTime = Long.parseLong(data.getCreatetime()) * 1000L;
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            holder.tvTime.setText(format.format(cashTime));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the position captured when the row was bound.
                    if (listener != null) listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    static class CaseRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cash_name)
        TextView tvCashName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_cash_money)
        TextView tvCashMoney;

        public CaseRecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCaseRecordClickListener {
        void onItemClick(int position);
    }
}
