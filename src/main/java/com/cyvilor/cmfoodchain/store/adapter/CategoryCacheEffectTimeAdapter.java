/*
 * Edits a list of work-time ranges, one row per range with start text, end text and a delete icon.
 * The adapter only displays the WorkTimeData items and reports taps; deleting or choosing a time
 * is left to the listener, which then has to change the list and notify the adapter itself.
 * Placeholder prompts are held in the data as ordinary start_time and end_time text and recognised
 * by comparing the shown text.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.CategoryCachePrintBean;

import java.util.ArrayList;

public class CategoryCacheEffectTimeAdapter extends RecyclerView.Adapter<CategoryCacheEffectTimeAdapter.CategoryCacheEffectTime> {
    private Context context;
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData> workTimes;
    /**
     * May be null; each click handler reads it at tap time, so it can be set before or after rows
     * are bound.
     */
    private OnWorkTimeActionListener listener;

    public void setListener(OnWorkTimeActionListener listener) {
        this.listener = listener;
    }

    public CategoryCacheEffectTimeAdapter(Context context, ArrayList<CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData> workTimes) {
        this.context = context;
        this.workTimes = workTimes;
    }

    @Override
    public CategoryCacheEffectTime onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryCacheEffectTime(LayoutInflater.from(context).inflate(R.layout.item_print_category_cache_effect_time, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryCacheEffectTime holder, int position) {
        final CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData workTimeData = workTimes.get(position);
        holder.tvStartTime.setText(workTimeData.start_time);
        holder.tvEndTime.setText(workTimeData.end_time);
        // placeholder text is shown greyed out
        if ("请选择开始时间".equals(holder.tvStartTime.getText().toString())) {
            holder.tvStartTime.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        } else {
            holder.tvStartTime.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        if ("请选择结束时间".equals(holder.tvEndTime.getText().toString())) {
            holder.tvEndTime.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        } else {
            holder.tvEndTime.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        // Listeners are reattached on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.ivDeleteTime.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteWorkTime(workTimeData);
            }
        });
        holder.tvStartTime.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectWorkTime(workTimeData);
            }
        });
        // Start and end taps both call onSelectWorkTime with the same item, so the callback alone
        // cannot tell which field was tapped.
        holder.tvEndTime.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectWorkTime(workTimeData);
            }
        });
    }


    @Override
    public int getItemCount() {
        return workTimes == null ? 0 : workTimes.size();
    }

    static class CategoryCacheEffectTime extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_start_time)
        AppCompatTextView tvStartTime;
        @BindView(R.id.tv_end_time)
        AppCompatTextView tvEndTime;
        @BindView(R.id.iv_delete_time)
        AppCompatImageView ivDeleteTime;

        public CategoryCacheEffectTime(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks receive the row's data object from the list itself, not its position.
     */
    public interface OnWorkTimeActionListener {
        void onDeleteWorkTime(CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData workTimeData);

        void onSelectWorkTime(CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData workTimeData);
    }
}
