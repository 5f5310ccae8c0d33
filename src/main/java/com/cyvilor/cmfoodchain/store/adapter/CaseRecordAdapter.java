/*
 * Lists cash withdrawal records, one row each, showing the amount, a label built from the record
 * type plus a state suffix, and the creation date. The adapter keeps the caller's list by
 * reference, so the caller must notify it after changing that list. Rows are inflated from
 * item_cash_record and filled in onBindViewHolder, which reads strings from each record and parses
 * status and time itself.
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
import com.cyvilor.cmfoodchain.mine.bean.CashRecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CaseRecordAdapter extends RecyclerView.Adapter<CaseRecordAdapter.CaseRecordViewHolder> {
    private Context context;
    private ArrayList<CashRecordBean.CashRecordData> cashRecords;

    public CaseRecordAdapter(Context context, ArrayList<CashRecordBean.CashRecordData> cashRecords) {
        this.context = context;
        this.cashRecords = cashRecords;
    }

    @Override
    public CaseRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new CaseRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cash_record,parent,false));
    }

    @Override
    public void onBindViewHolder(CaseRecordViewHolder holder, int position){
        if(cashRecords!=null&&cashRecords.size()>0){
            CashRecordBean.CashRecordData cashRecordData = cashRecords.get(position);
            holder.tvCashMoney.setText(cashRecordData.getPrice());
            // Status is parsed as an int, so a non-numeric value throws here. -1 appends the
            // failed suffix, 0 and 1 the in-progress suffix, and any other number, such as 2, the
            // credited-automatically suffix.
            switch ((Integer.parseInt(cashRecordData.getStatus()))){
                case -1:
                    holder.tvCashName.setText(cashRecordData.getType()+"提现失败");
                    break;
                case 0:
                case 1:
                    holder.tvCashName.setText(cashRecordData.getType()+"提现中");
                    break;
                default:
                    holder.tvCashName.setText(cashRecordData.getType()+"自动到账");
                    break;
            }
            // createtime is in seconds
            long createTimeMillis = Long.parseLong(cashRecordData.getCreatetime())*1000L;
            // The pattern gives year, month and day with Chinese unit characters and no time of
            // day; a new formatter is built on every bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            holder.tvTime.setText(simpleDateFormat.format(createTimeMillis));

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows, so no bind runs for it.
        return cashRecords!=null?cashRecords.size():0;
    }


    static class CaseRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_cash_name)
        TextView tvCashName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_cash_money)
        TextView tvCashMoney;

        public CaseRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
