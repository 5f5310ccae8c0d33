/*
 * Shows an editable list of remark options followed by one extra add row, so the item count is the
 * list size plus one, or one when the list is null. Each remark row puts its remarks text in an
 * EditText next to a delete icon, and the add row is a single tap target. User actions go out
 * through OnRemarksActionListener as positions only: add, delete, and changes that leave the text
 * non-empty. The adapter never modifies remarksList itself, so the listener's owner must edit the
 * list and notify the adapter.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecBean;

import java.util.ArrayList;

public class GlobalRemarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean enabled = false;
    private Context context;
    private ArrayList<GlobalSpecBean.GlobalSpecData.NoteData.OptionData> remarksList;
    /**
     * Refers to the remark holder bound most recently; each bind of a remark row overwrites it.
     */
    private RemarksViewHolder currentHolder;

    public GlobalRemarksAdapter(Context context, ArrayList<GlobalSpecBean.GlobalSpecData.NoteData.OptionData> remarksList) {
        this.context = context;
        this.remarksList = remarksList;
    }

    public interface OnRemarksActionListener {
        void onAddRemarks(int position);
        void onDeleteRemarks(int position);
        void onRemarksChanged(int position);
    }

    private OnRemarksActionListener listener;

    // the item after the last remark is the "add" row
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 remarks, positions 0 to 2 are type 0 remark rows and position 3 is type
        // 1; with a null list, position 0 is the add row.
        return remarksList == null || position == remarksList.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return viewType == 0 ?
                new RemarksViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remarks, parent, false)) :
                new AddRemarksViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_remarks, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof AddRemarksViewHolder) {
            AddRemarksViewHolder holder = (AddRemarksViewHolder) viewHolder;
            // The captured position is the list size at bind time, because the add row always
            // comes last.
            holder.tvAddRemarks.setOnClickListener(v -> {
                if(listener != null) {
                    listener.onAddRemarks(position);
                }
            });
        } else if(viewHolder instanceof RemarksViewHolder) {
            currentHolder = (RemarksViewHolder) viewHolder;
            GlobalSpecBean.GlobalSpecData.NoteData.OptionData data = remarksList.get(position);
            // The old watcher must be removed before setText. Otherwise, restoring the text of a
            // recycled row would fire it and report a change for the item the row showed before.
            if (currentHolder.remarksWatcher != null) {
                currentHolder.editSubRemarks.removeTextChangedListener(currentHolder.remarksWatcher);
            }
            currentHolder.editSubRemarks.setText(data.remarks);
            currentHolder.ivDeleteRemarks.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeleteRemarks(position);
                }
            });
            // A fresh watcher captures this row's position. It is attached only after setText, so
            // binding itself never reports a change.
            currentHolder.remarksWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String words = s.toString();
                    if (listener != null) {
                        // Only non-empty text triggers onRemarksChanged, so clearing the field is
                        // not reported. The text itself is not passed on, only the position.
                        if(!TextUtils.isEmpty(words)) {
                            listener.onRemarksChanged(position);
                        }

                    }
                }
            };
            currentHolder.editSubRemarks.addTextChangedListener(currentHolder.remarksWatcher);
        }
    }

    @Override
    public int getItemCount() {
        return remarksList != null ? remarksList.size() + 1 : 1;
    }


    public void setListener(OnRemarksActionListener listener) {
        this.listener = listener;
    }


    static class RemarksViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.edit_sub_remarks)
        EditText editSubRemarks;
        @BindView(R.id.iv_delete_remarks)
        ImageView ivDeleteRemarks;
        TextWatcher remarksWatcher;

        public RemarksViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AddRemarksViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_add_remarks)
        TextView tvAddRemarks;

        public AddRemarksViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
