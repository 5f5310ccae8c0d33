/*
 * Shows a list of remark options as editable rows, followed by one extra row for adding a remark,
 * and reports add, delete and text-change events to a listener by adapter position. getItemCount
 * reserves the last position for the add row, getItemViewType maps that position to type 1, and
 * onCreateViewHolder inflates the matching layout. Each edit row keeps its own text watcher, so
 * rebinding a recycled row can detach the old watcher before new text is set. Typed text is never
 * written back into the option list; listeners receive only the position.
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
import com.cyvilor.cmfoodchain.store.bean.RemarksBean;

import java.util.ArrayList;

public class RemarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean enabled = false;
    private OnRemarksActionListener listener;
    private ArrayList<RemarksBean.RemarkData.OptionBean> remarks;

    /**
     * Points at whichever edit-row holder was bound last; each bind overwrites it, so it does not
     * track any particular row.
     */
    private RemarksViewHolder currentViewHolder;

    public RemarksAdapter(Context context, ArrayList<RemarksBean.RemarkData.OptionBean> remarks) {
        this.context = context;
        this.remarks = remarks;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the trailing add row. For example, with 3
        // options, positions 0 to 2 give type 0 and position 3 gives type 1; a null list makes
        // every position type 1.
        if (this.remarks == null || this.remarks.size() == position) {
            //添加备注
            return 1;
        } else {
            //编辑备注
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new RemarksViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remarks, parent, false));
        } else {
            holder = new AddRemarksViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_remarks, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddRemarksViewHolder) {
            ((AddRemarksViewHolder) holder).tvAddRemarks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddRemarks(position);
                    }
                }
            });
        } else if (holder instanceof RemarksViewHolder) {
            currentViewHolder = (RemarksViewHolder) holder;
            // Reached only for type 0 rows, which exist only when the list is non-null and the
            // position is below its size.
            RemarksBean.RemarkData.OptionBean data = remarks.get(position);
            // Removing the old watcher before setText keeps a recycled row from reporting its new
            // text as a change at the position it was previously bound to.
            if (currentViewHolder.remarksWatcher != null) {
                currentViewHolder.editSubRemarks.removeTextChangedListener(currentViewHolder.remarksWatcher);
            }
            currentViewHolder.editSubRemarks.setText(data.getRemarks());
            currentViewHolder.ivDeleteRemarks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteRemarks(position);
                    }
                }
            });
            currentViewHolder.remarksWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String remark = s.toString();
                    // Empty text is not reported, so clearing a field never calls
                    // onRemarksChanged.
                    if (listener != null && !TextUtils.isEmpty(remark)) {
                        listener.onRemarksChanged(position);
                    }
                }
            };
            // Attached after setText, so filling the field during binding does not fire the
            // callback.
            currentViewHolder.editSubRemarks.addTextChangedListener(currentViewHolder.remarksWatcher);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the add row; a null list still yields that one row.
        return remarks != null ? remarks.size() + 1 : 1;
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

    public interface OnRemarksActionListener {
        void onDeleteRemarks(int pos);

        void onAddRemarks(int pos);

        void onRemarksChanged(int pos);
    }
}
