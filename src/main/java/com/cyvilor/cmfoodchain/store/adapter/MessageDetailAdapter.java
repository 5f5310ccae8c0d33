/*
 * Lists the content text of message entries in a RecyclerView, one item_message_detail row per
 * entry. The list is kept by reference. updateMessages can replace or extend it, and every call
 * ends by refreshing the whole list.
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
import com.cyvilor.cmfoodchain.message.bean.MessageTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.MessageDetailViewHolder>{
    private LayoutInflater inflater;
    private List<MessageTypeBean.MessageTypeData> messages;

    public MessageDetailAdapter(Context context, List<MessageTypeBean.MessageTypeData> messages){
        inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    @Override
    public MessageDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message_detail, parent, false);
        return new MessageDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageDetailViewHolder holder, int position) {
        // Only the content field of the entry is shown; its other fields are not used.
        String content = messages.get(position).content;
        holder.messageContentTv.setText(content);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * null is accepted here. With remove true, null empties the adapter, so getItemCount returns
     * 0. Without remove, null is treated as an empty list, so only the refresh happens. Example:
     * holding 3 entries and appending 2 gives 5 rows.
     */
    public void updateMessages(List<MessageTypeBean.MessageTypeData> messages, boolean remove){
        if(remove){
            this.messages = messages;
        }else{
            List<MessageTypeBean.MessageTypeData> newMessages;
            if(messages == null){
                newMessages = new ArrayList<>();
            }else{
                newMessages = messages;
            }
            if(this.messages == null){
                this.messages = new ArrayList<>();
            }
            this.messages.addAll(newMessages);
        }
        notifyDataSetChanged();
    }

    class MessageDetailViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.message_content_tv)
        TextView messageContentTv;
        View rootView;
        public MessageDetailViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

}
