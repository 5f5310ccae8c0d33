/*
 * Shows two fixed rows of ticket types for one PrintTicketTypeData. Row 0 shows the foreground
 * list and row 1 the background list, each with a title, a select-all checkbox and a nested list
 * driven by PrintTicketTypeSubAdapter. Checks flow both ways through the shared data object. A
 * tick in the nested list sets the item's checked flag and calls back here to recompute the row's
 * select-all flag. A press on the select-all box rewrites every item's flag and rebinds the row.
 * Until setTicketTypeData gets a non-null value, binding does nothing.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.PrintTicketTypeBean;

import java.util.ArrayList;

public class PrintTicketTypeAdapter extends RecyclerView.Adapter<PrintTicketTypeAdapter.PrintTicketTypeViewHolder> {

    private Context context;
    /**
     * The nested adapters receive its foreground and background lists by reference, so checked
     * flags they write on items are the ones scanned here.
     */
    private PrintTicketTypeBean.PrintTicketTypeData ticketTypeData;

    /**
     * Rebinds both rows. With null, onBindViewHolder skips its whole body, so the views keep
     * whatever they last showed.
     */
    public void setTicketTypeData(PrintTicketTypeBean.PrintTicketTypeData ticketTypeData) {
        this.ticketTypeData = ticketTypeData;
        notifyDataSetChanged();
    }

    public PrintTicketTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PrintTicketTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrintTicketTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_print_ticket_type, parent, false));
    }

    @Override
    public void onBindViewHolder(PrintTicketTypeViewHolder holder, int position) {
        if (ticketTypeData != null)
        {
            // A recycled holder already carries its nested adapter, which is reused. Only a fresh
            // holder gets a new one.
            PrintTicketTypeSubAdapter adapter = (PrintTicketTypeSubAdapter) holder.recyclerView.getAdapter();
            if(adapter == null)
                adapter = new PrintTicketTypeSubAdapter(context);

            // Set anew on each bind so the lambda captures this row's position and holder.
            // isChecked arrives untyped and is cast to Boolean. On a check, the row's list is
            // scanned and allChecked stays true only if no item is unchecked. For example, with
            // flags [true, false, true] the loop breaks at index 1 with false, and an empty list
            // leaves it true. On an uncheck, the row flag is cleared at once without scanning.
            adapter.setListener((isChecked, index) ->
            {
                boolean allChecked = true;
                if((Boolean) isChecked)
                {
                    if(position==0)
                    {
                        ArrayList<PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData> dataList = ticketTypeData.foreground;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (!dataList.get(i).checked)
                            {
                                allChecked = false;
                                break;
                            } else {
                                allChecked = true;
                            }
                        }
                    }
                    else
                    {
                        ArrayList<PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData> dataList = ticketTypeData.background;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (!dataList.get(i).checked)
                            {
                                allChecked = false;
                                break;
                            } else {
                                allChecked = true;
                            }
                        }
                    }

                    // The result is stored in the data so a later rebind restores the box.
                    // setChecked from code is not a press, so the select-all handler below ignores
                    // it.
                    if(position == 0)
                        ticketTypeData.foreground_checked = allChecked;
                    else
                        ticketTypeData.background_checked = allChecked;
                    holder.cbChoiceAll.setChecked(allChecked);
                }
                else
                {
                    if(position == 0)
                        ticketTypeData.foreground_checked = false;
                    else
                        ticketTypeData.background_checked = false;
                    holder.cbChoiceAll.setChecked(false);
                }
            });
            holder.recyclerView.setAdapter(adapter);

            // Position 0 takes the foreground list and any other position the background list.
            // getItemCount limits positions to 0 and 1.
            if(position == 0)
            {
                holder.tvTypeName.setText("建议前台类");
                // The previous bind's listener may still be attached here, but its isPressed guard
                // keeps this setChecked from rewriting the items.
                holder.cbChoiceAll.setChecked(ticketTypeData.foreground_checked);
                adapter.setTicketTypes(ticketTypeData.foreground);
            }
            else
            {
                holder.tvTypeName.setText("建议后厨类");
                holder.cbChoiceAll.setChecked(ticketTypeData.background_checked);
                adapter.setTicketTypes(ticketTypeData.background);
            }

            // Only a real press acts, so the setChecked calls made while binding or from the
            // nested callback do not cascade. A press copies the new state to every item of the
            // row's list, stores it as the row flag, and calls notifyItemChanged so the nested
            // checkboxes are rebound with the new flags.
            holder.cbChoiceAll.setOnCheckedChangeListener((buttonView, isChecked) ->
            {
                if(buttonView.isPressed())
                {

                    if(position == 0)
                    {
                        ticketTypeData.foreground_checked = isChecked;
                        ArrayList<PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData> dataList = ticketTypeData.foreground;
                        if(dataList.size() > 0)
                        {
                            for (PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData typeData : dataList) {
                                typeData.checked = isChecked;
                            }
                        }
                        notifyItemChanged(0);
                    }
                    else
                    {
                        ticketTypeData.background_checked = isChecked;
                        ArrayList<PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData> dataList = ticketTypeData.background;
                        if(dataList.size() > 0)
                        {
                            for (PrintTicketTypeBean.PrintTicketTypeData.TicketTypeData typeData : dataList) {
                                typeData.checked = isChecked;
                            }
                        }
                        notifyItemChanged(1);
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // Always two rows, whatever the data holds.
        return 2;
    }

    static class PrintTicketTypeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_type_name)
        TextView tvTypeName;
        @BindView(R.id.cb_choice_all)
        CheckBox cbChoiceAll;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public PrintTicketTypeViewHolder(View view) {
            super(view);
            // Binding must come first because the layout manager is set on the bound recyclerView
            // field.
            ButterKnife.bind(this, view);
            // The nested list does not scroll on its own
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }
}
