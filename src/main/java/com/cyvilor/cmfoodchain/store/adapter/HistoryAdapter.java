/*
 * Feeds history rows inflated from item_history to a RecyclerView. Each row's views are reached
 * through a HistoryViewHolder bound by ButterKnife. The context given to the constructor is used
 * only for inflating rows.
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

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    private Context context;

    public HistoryAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take the parent's layout parameters
        // while the RecyclerView does the attaching.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * The holder binds its fields in its constructor, so each inflated row is looked up once and
     * its fields are reused when the holder is recycled.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_operate_user)
        TextView tvOperateUser;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_into)
        ImageView ivInto;
        @BindView(R.id.tv_record)
        TextView tvRecord;
        @BindView(R.id.view_line)
        View viewLine;

        public HistoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
