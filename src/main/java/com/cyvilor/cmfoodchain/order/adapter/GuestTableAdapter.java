/*
 * Lists tables in a RecyclerView, where each row shows a table's board_num and reports a tap with
 * the tapped TableData. Unlike the cart, category and goods adapters, the click callback carries
 * no position.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.bean.GuestTableBean;

import java.util.ArrayList;

public class GuestTableAdapter extends RecyclerView.Adapter<GuestTableAdapter.GuestTableViewHolder> {

    private Context context;
    private ArrayList<GuestTableBean.TableData> tables;
    private OnTableClickListener listener;

    public interface OnTableClickListener {
        void onTableClick(GuestTableBean.TableData table);
    }

    public GuestTableAdapter(Context context, ArrayList<GuestTableBean.TableData> tables) {
        this.context = context;
        this.tables = tables;
    }

    @Override
    public GuestTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuestTableViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guest_table, parent, false));
    }

    @Override
    public void onBindViewHolder(GuestTableViewHolder holder, int position) {
        final GuestTableBean.TableData table = tables.get(position);
        holder.tvTable.setText(table.board_num);

        // The table is captured on each bind, so a recycled row reports the table it currently
        // shows. The listener is read only when the row is tapped.
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) listener.onTableClick(table);
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tables == null ? 0 : tables.size();
    }

    static class GuestTableViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_table)
        TextView tvTable;

        GuestTableViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This can be set or replaced at any time, because taps read the field only when they happen.
     */
    public void setListener(OnTableClickListener listener) {
        this.listener = listener;
    }

}
