/*
 * Shows a list of message entries in a RecyclerView, inflating one item_message row per entry and
 * filling it with a title, content text and a tip icon. The adapter keeps the caller's list by
 * reference, not a copy. updateMessages either swaps in a new list or appends to the current one,
 * then redraws every row. Row taps are passed to an optional OnItemClickListener along with the
 * tapped entry.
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
import com.cyvilor.cmfoodchain.message.bean.MessageTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder>{
    private LayoutInflater inflater;
    private List<MessageTypeBean.MessageTypeData> messages;

    public MessageAdapter(Context context, List<MessageTypeBean.MessageTypeData> messages){
        inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        MessageTypeBean.MessageTypeData data = messages.get(position);
        int editor_id = data.editor_id;
        String title = data.title;
        String content = data.content;
        holder.messageTitleTv.setText(title);
        holder.contentTv.setText(content);
        // The icon is hidden first and shown only when editor_id is 1, so a recycled row that
        // showed it for an earlier entry does not keep it.
        holder.tipIv.setVisibility(View.GONE);
        if(editor_id == 1){
            holder.tipIv.setVisibility(View.VISIBLE);
        }
        // The listener field is read when the row is clicked, not when it is bound, so a listener
        // set after binding still gets clicks; while it is null, taps do nothing.
        holder.rootView.setOnClickListener(v -> {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * With remove true the given list replaces the current one; otherwise its items are appended,
     * and an empty list is created first if none is held. A null argument returns at once,
     * changing nothing and skipping the refresh.
     */
    public void updateMessages(List<MessageTypeBean.MessageTypeData> messages, boolean remove){
        if(messages == null)
            return;
        if(remove){
            this.messages = messages;
        }else{
            if(this.messages == null){
                this.messages = new ArrayList<>();
            }
            // addAll works on whichever list the adapter holds, which may be the one passed to the
            // constructor or to an earlier replace.
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.message_iv)
        ImageView messageIv;
        @BindView(R.id.message_title_tv)
        TextView messageTitleTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.tip_iv)
        ImageView tipIv;
        View rootView;
        public MessageViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    private OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
    public interface OnItemClickListener{
        public void onItemClick(MessageTypeBean.MessageTypeData data);
    }
}
