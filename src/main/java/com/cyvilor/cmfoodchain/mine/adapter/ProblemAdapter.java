/*
 * Lists problem modules by name, coloring entries whose isChose flag is set with color_FF650C and
 * the rest with color_36383A. The flag is read at bind time, so changing the highlight means
 * updating the flag and rebinding. Taps only report the position to an optional
 * OnProblemClickListener.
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
import com.cyvilor.cmfoodchain.mine.bean.ProblemModuleListBean;

import java.util.ArrayList;

public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ProblemViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor; a null list yields zero items.
     */
    private ArrayList<ProblemModuleListBean.ModuleData> modules;
    private OnProblemClickListener listener;

    public void setOnItemClickListener(OnProblemClickListener listener) {
        this.listener = listener;
    }

    public ProblemAdapter(Context context, ArrayList<ProblemModuleListBean.ModuleData> modules) {
        this.context = context;
        this.modules = modules;
    }

    @Override
    public ProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProblemViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_problem_module, parent, false));
    }

    @Override
    public void onBindViewHolder(ProblemViewHolder holder, final int position) {
        // Same guard as getItemCount: a null or empty list binds nothing.
        if (modules != null && modules.size() > 0) {
            ProblemModuleListBean.ModuleData data = modules.get(position);
            holder.tvProblemModule.setText(data.getModule_name());
            // Both branches set a color, so a recycled holder never keeps the previous row's
            // highlight.
            if (data.isChose()) {
                holder.tvProblemModule.setTextColor(context.getResources().getColor(R.color.color_FF650C));
            } else {
                holder.tvProblemModule.setTextColor(context.getResources().getColor(R.color.color_36383A));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the one fixed when the row was bound.
                    if (listener != null) listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modules != null ? modules.size() : 0;
    }

    static class ProblemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_problem_module)
        TextView tvProblemModule;

        public ProblemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnProblemClickListener {
        void onItemClick(int position);
    }
}
