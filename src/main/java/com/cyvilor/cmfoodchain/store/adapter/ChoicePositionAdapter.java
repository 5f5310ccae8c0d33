/*
 * Lists print ticket types by their print address and lets the user pick exactly one. The pick is
 * tracked both by each item's selector flag and by selectedData. Binding re-learns selectedData
 * from the flags. A click moves the flag, tells the OnSelectListener and redraws every row.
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
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.bean.PrintTicketTypeBean;

import java.util.ArrayList;

public class ChoicePositionAdapter extends RecyclerView.Adapter<ChoicePositionAdapter.ChoiceMenuViewHolder> {

    private ArrayList<PrintTicketTypeBean.PrintTicketTypeData> dataList;
    private Context context;
    private OnSelectListener listener;
    /**
     * The item whose selector flag is set, or null before any pick. setSelectedData lets a caller
     * preset it, so the first click clears that item's flag.
     */
    private PrintTicketTypeBean.PrintTicketTypeData selectedData;

    public void setSelectedData(PrintTicketTypeBean.PrintTicketTypeData selectedData) {
        this.selectedData = selectedData;
    }

    public ChoicePositionAdapter(Context context, ArrayList<PrintTicketTypeBean.PrintTicketTypeData> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ChoiceMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_permission_choice, parent,false));
    }

    @Override
    public void onBindViewHolder(ChoiceMenuViewHolder holder, int position) {
        final PrintTicketTypeBean.PrintTicketTypeData data = dataList.get(position);
        holder.permissionCb.setText(data.print_address);
        if (data.selector){
            // A list delivered with one selector already true gets that item highlighted and
            // recorded here, so a later click on another item unsets it.
            selectedData = data;
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_FFBC3E));
        }else {
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_818181));
        }
        holder.itemView.setOnClickListener(v -> {
            // Example: with item 0 selected, tapping item 2 clears item 0's flag, sets item 2's,
            // stores item 2 and redraws all rows with item 2 in the highlight colour. Tapping the
            // selected item again clears and re-sets the same flag, so it stays selected and the
            // listener fires again.
            if (selectedData == null){
                data.selector = true;
                selectedData = data;
            }else {
                selectedData.selector = false;
                data.selector = true;
                selectedData = data;
            }
            if(listener != null) {
                listener.onSelected(selectedData);
            }
            // A full refresh is used because two rows change look at once, the old pick and the
            // new one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public static class ChoiceMenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.permission_cb)
        CheckBox permissionCb;

        public ChoiceMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnSelectListener{
        void onSelected(PrintTicketTypeBean.PrintTicketTypeData data);
    }
}
