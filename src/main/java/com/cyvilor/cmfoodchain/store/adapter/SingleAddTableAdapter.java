/*
 * Lists tables by their board_num, each with a modify and a delete action. Modify hands the row's
 * TablePositionData to OnTableModifyListener so it can be edited. Delete removes the item from the
 * list passed to the constructor, which is held by reference, so the caller sees the removal
 * without any callback.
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
import com.cyvilor.cmfoodchain.store.bean.TablePositionBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.util.List;

public class SingleAddTableAdapter extends RecyclerView.Adapter<SingleAddTableAdapter.SingleAddTableViewHolder> {

    private List<TablePositionBean.TablePositionData> tables;
    private LayoutInflater inflater;
    private ToastHelper helper;
    private OnTableModifyListener listener;

    /**
     * The inflater and the ToastHelper are built once from the context and kept for the adapter's
     * lifetime.
     */
    public SingleAddTableAdapter(Context context, List<TablePositionBean.TablePositionData> tableNumTv) {
        inflater = LayoutInflater.from(context);
        this.tables = tableNumTv;
        helper = new ToastHelper(context);
    }

    @Override
    public SingleAddTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleAddTableViewHolder(inflater.inflate(R.layout.item_single_add_table, parent, false));
    }

    @Override
    public void onBindViewHolder(SingleAddTableViewHolder holder, int position) {
        TablePositionBean.TablePositionData data = tables.get(position);
        holder.tableNumTv.setText(data.board_num);
        holder.modifyTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onModifyTable(data);
            }
        });
        holder.deleteTableTv.setOnClickListener(v -> {
            // Removal goes by object, not index, so a position gone stale through earlier
            // deletions cannot remove the wrong row; notifyDataSetChanged then redraws everything.
            // The list must support remove, or this call throws.
            tables.remove(data);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return tables == null ? 0 : tables.size();
    }

    public void setListener(OnTableModifyListener listener) {
        this.listener = listener;
    }

    public class SingleAddTableViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.table_num_tv)
        TextView tableNumTv;
        @BindView(R.id.modify_tv)
        TextView modifyTv;
        @BindView(R.id.delete_table_tv)
        TextView deleteTableTv;
        @BindView(R.id.table_sort_iv)
        ImageView tableSortIv;

        public SingleAddTableViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the row's own data object, so edits made to it change the adapter's list in place.
     */
    public interface OnTableModifyListener {
        void onModifyTable(TablePositionBean.TablePositionData data);
    }
}
