/*
 * Lists tables by board number, colouring each label by its selector flag, and reports taps to the
 * listener given at construction. Unlike the single-choice adapters, it never changes selector
 * itself. The listener gets only the tapped position, and any selection change and refresh are
 * left to it.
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
import com.cyvilor.cmfoodchain.store.bean.TablePositionBean;

import java.util.List;

public class TableListAdapter extends RecyclerView.Adapter<TableListAdapter.TableViewHolder> {
    private List<TablePositionBean.TablePositionData> tablePositions;
    private Context context;

    private OnTableClickListener listener;

    /**
     * Leaves context, list and listener null; with a null list getItemCount returns 0 and no rows
     * are requested.
     */
    public TableListAdapter() {
    }

    public TableListAdapter(Context context, List<TablePositionBean.TablePositionData> tablePositions, OnTableClickListener listener) {
        this.context = context;
        this.tablePositions = tablePositions;
        this.listener = listener;
    }

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TableViewHolder(LayoutInflater.from(context).inflate(R.layout.item_problem_module, parent, false));
    }

    @Override
    public void onBindViewHolder(final TableViewHolder holder, final int position) {
        if(tablePositions!=null&&tablePositions.size()>0){
            TablePositionBean.TablePositionData data = tablePositions.get(position);
            holder.tvProblemModule.setText(data.board_num);
            // One colour resource marks a selected table, another marks the rest; both are set on
            // every bind, so recycled rows do not keep a stale colour.
            if(data.selector)
                holder.tvProblemModule.setTextColor(context.getResources().getColor(R.color.color_FF650C));
            else holder.tvProblemModule.setTextColor(context.getResources().getColor(R.color.color_36383A));
            // Every bound row gets the same white background, whatever a recycled view had before.
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound.
                    if(listener!=null){
                        listener.onTableClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tablePositions!=null?tablePositions.size():0;
    }

    public interface OnTableClickListener{
        void onTableClick(int position);
    }

    static class TableViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_problem_module)
        TextView tvProblemModule;

        public TableViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
