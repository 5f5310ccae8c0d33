/*
 * Lists one row's ticket types as checkboxes, each showing the item's receipt_name and checked
 * flag. The list is held by reference, so a press writes the new state straight into the shared
 * item. It then reports the state and position through the IndexCallback set by the parent, which
 * recomputes its select-all box.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.bean.PrintTicketTypeBean;

import java.util.ArrayList;

public class PrintTicketTypeSubAdapter extends RecyclerView.Adapter<PrintTicketTypeSubAdapter.PrintTicketTypeViewHolder> {

    /**
     * Null until setTicketTypes is called; getItemCount treats null as an empty list.
     */
    private ArrayList<PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData> ticketTypes;
    private IndexCallback listener;
    private Context context;

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }
    public void setTicketTypes(ArrayList<PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData> ticketTypes) {
        this.ticketTypes = ticketTypes;
        notifyDataSetChanged();
    }
    public PrintTicketTypeSubAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PrintTicketTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrintTicketTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_print_ticket_type_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(PrintTicketTypeViewHolder holder, int position) {
        // position is always below ticketTypes.size() because getItemCount reports that size.
        PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData data = ticketTypes.get(position);
        holder.cbTicket.setChecked(data.checked);
        holder.cbTicket.setText(data.receipt_name);

        // Hides the divider under the last item only; with three items, position 2 hides it. Both
        // branches are needed because a recycled holder keeps its previous visibility.
        if(position == (ticketTypes.size()-1))
            holder.viewLineBottom.setVisibility(View.GONE);
        else
            holder.viewLineBottom.setVisibility(View.VISIBLE);

        // Replaced on every bind to capture this item and position. The isPressed check stops the
        // setChecked call above from firing it.
        holder.cbTicket.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if(buttonView.isPressed() && listener != null)
            {
               data.checked = isChecked;
                listener.onIndex(isChecked, position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return ticketTypes==null?0:ticketTypes.size();
    }

    static class PrintTicketTypeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cb_ticket)
        CheckBox cbTicket;
        @BindView(R.id.view_line_bottom)
        View viewLineBottom;

        public PrintTicketTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
