/*
 * Lists selectable time entries. Each row shows its times text, and its colours depend on the
 * entry's isCheck flag: a checked row gets white text on an orange-tinted background, an unchecked
 * row dark text on white. A tap reports the row's view and position through IndexCallback. The
 * adapter never changes isCheck itself, so the callback owner must update the flags and refresh
 * the list to move the highlight.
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
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.bean.AuthTimeBean;

import java.util.List;

public class AuthTimeAdapter extends RecyclerView.Adapter<AuthTimeAdapter.AuthTimeViewHolder> {
    private Context mContext;
    private IndexCallback listener;

    private List<AuthTimeBean> authTimes;

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    public AuthTimeAdapter(Context context, List<AuthTimeBean> authTimes) {
        this.mContext = context;
        this.authTimes = authTimes;
    }

    @Override
    public AuthTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
            LayoutInflater.from(mContext).inflate(R.layout.item_auth_time, parent, false);
        return new AuthTimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AuthTimeViewHolder holder, final int position) {
        AuthTimeBean authTimeBean = authTimes.get(position);
        // Both branches set the text and background colours, so a reused row never keeps the
        // colours of the entry it showed before.
        holder.tvTime.setText(authTimeBean.times);
        if (authTimeBean.isCheck) {
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_FFCB85));
        } else {
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.color_36383A));
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        }
        // The position is captured when the row is bound. If the list changes, rebind the rows so
        // taps report current indices.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return authTimes == null ? 0 : authTimes.size();
    }


    public static class AuthTimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;

        public AuthTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
