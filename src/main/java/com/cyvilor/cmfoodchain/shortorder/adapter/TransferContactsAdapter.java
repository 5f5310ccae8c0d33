/*
 * Shows a list of RiderData entries as rows of names in a RecyclerView and reports row clicks by
 * index. onCreateViewHolder inflates a row into a TransferContacts holder, and onBindViewHolder
 * passes that holder to bindContact. bindContact writes the employee name and installs a click
 * handler that forwards to the optional IndexCallback.
 */
package com.cyvilor.cmfoodchain.shortorder.adapter;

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
import com.cyvilor.cmfoodchain.shortorder.bean.RiderBean;

import java.util.ArrayList;

public class TransferContactsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is kept as passed in, not copied, so the caller's later changes show up once the
     * adapter is refreshed; a null list counts as empty.
     */
    private ArrayList<RiderBean.RiderData> riders;
    private IndexCallback itemClickListener;

    public TransferContactsAdapter(Context context, ArrayList<RiderBean.RiderData> riders) {
        this.context = context;
        this.riders = riders;
    }

    @Override
    public TransferContacts onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new TransferContacts(
                LayoutInflater.from(context).inflate(R.layout.item_transfer_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContact((TransferContacts) holder, position);
    }

    @Override
    public int getItemCount() {
        return riders == null ? 0 : riders.size();
    }

    public void bindContact(TransferContacts contacts, int position) {
        RiderBean.RiderData data = riders.get(position);
        contacts.tvContacts.setText(data.employee_name);
        // The listener field is read at click time, so setItemClickListener also works after rows
        // are bound; the index sent is the position from the row's last bind.
        contacts.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onIndex(contacts.itemView, position);
            }
        });
    }

    public void setItemClickListener(IndexCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class TransferContacts extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_contacts)
        TextView tvContacts;

        public TransferContacts(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
