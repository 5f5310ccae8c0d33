/*
 * Lists a store's tables, each row in either normal mode with action buttons or edit mode with a
 * text field for the table number. getItemViewType derives the mode from the item's selector flag,
 * so switching mode means setting the flag and notifying the row, and RecyclerView then binds the
 * other holder type. The adapter handles entering edit mode itself. Every other action goes to a
 * TableOperateListener as a type string: "edit", "delete", "status", "bang", or an empty string
 * for the lookOem button. selectedData holds the item most recently put into edit mode.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.bean.TablePositionBean;

import java.util.List;

public class TableManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<TablePositionBean.TablePositionData> tables;
    private TableOperateListener listener;
    /**
     * The item last switched to edit mode by the edit icon. It is null until the first tap and is
     * also read by the confirm button.
     */
    private TablePositionBean.TablePositionData selectedData;

    public TableManageAdapter(Context context, List<TablePositionBean.TablePositionData> tables) {
        inflater = LayoutInflater.from(context);
        this.tables = tables;
    }

    @Override
    public int getItemViewType(int position) {
        // 2: table in edit mode, 1: normal table
        return tables.get(position).selector ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the edit layout, matching the two values getItemViewType
        // returns.
        return viewType == 1 ? new TableNormalViewHolder(inflater.inflate(R.layout.item_table_manage, parent, false)) : new TableEditViewHolder(inflater.inflate(R.layout.item_edit_table_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Uses the type of the holder RecyclerView actually supplied, so each cast below matches
        // the holder's class.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            bindNormalHolder((TableNormalViewHolder) holder, i);
        } else if (viewType == 2) {
            bindEditHolder((TableEditViewHolder) holder, i);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindEditHolder(final TableEditViewHolder holder, final int i) {
        final TablePositionBean.TablePositionData data = tables.get(i);
        String board_num = data.board_num;
        holder.tableNumEt.setText(board_num);

        holder.confirmTv.setOnClickListener((v) -> {
            // The flag is cleared before the empty check, so it is reset even when blank input
            // returns early without a callback.
            selectedData.selector = false;
            String s = holder.tableNumEt.getText().toString().trim();
            if (TextUtils.isEmpty(s)) return;
            // The trimmed text goes as msg, e.g. " 12 " is sent as "12". This handler does not
            // notify the row itself.
            if (listener != null) listener.onTableOperate(data, "edit", s, i);
        });

        holder.lookOemTv.setOnClickListener((v) -> {
            // Same empty type as the normal-mode button, so the type alone does not tell the
            // listener which mode the tap came from.
            if (listener != null) listener.onTableOperate(data, "", "", i);
        });

        holder.tableNumEt.setOnTouchListener((v, event) -> {
            // Gives the field focus on the touch. Returning false lets the EditText's own touch
            // handling still run.
            v.requestFocusFromTouch();
            return false;
        });
    }

    private void bindNormalHolder(final TableNormalViewHolder holder, final int i) {
        final TablePositionBean.TablePositionData data = tables.get(i);
        // A bang_num of 0 shows a fixed label. Otherwise %s is replaced by the count, so 3 puts
        // "3" into the label.
        if(data.bang_num == 0){
            holder.TvNumberLabel.setText(String.format("当前未绑定贴牌",data.bang_num));

        } else {
            holder.TvNumberLabel.setText(String.format("当前绑定%s贴牌", data.bang_num));
        }

        String board_num = data.board_num;

        // Status 0 shows the tip icon, labels the toggle as start use, greys the bind text and
        // sets is_bind false. Status 1 is the reverse. Any other value leaves these views as the
        // recycled holder had them and leaves is_bind untouched.
        switch (data.status) {
            case 0:
                holder.disableTipIv.setVisibility(View.VISIBLE);
                holder.disabledTv.setText(R.string.text_start_use);
                // is_bind is written to the item during binding and read later by the bind
                // button's handler, so its value depends on this switch having run.
                data.is_bind = false;
                holder.bindTv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_cccccc));
                break;
            case 1:
                holder.disableTipIv.setVisibility(View.GONE);
                holder.disabledTv.setText(R.string.text_forbidden);
                data.is_bind = true;
                holder.bindTv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_919191));
                break;
        }

        holder.tableNumTv.setText(board_num);

        holder.editIv.setOnClickListener((v) -> {
            // Clears the previous selection's flag so at most one item carries selector. Only row
            // i is notified here.
            if (selectedData != null) selectedData.selector = false;
            data.selector = true;
            selectedData = data;
            // On rebind, getItemViewType now returns 2 for row i, so RecyclerView binds an edit
            // holder in its place.
            notifyItemChanged(i);
        });

        holder.deleteTv.setOnClickListener((v) -> {
            if (listener != null) listener.onTableOperate(data, "delete", "", i);
        });

        holder.disabledTv.setOnClickListener((v) -> {
            if (listener != null) listener.onTableOperate(data, "status", "", i);
        });

        holder.bindTv.setOnClickListener((v) -> {
            // Taps are ignored while is_bind is false, which the switch above sets for status 0.
            if (listener != null && data.is_bind) listener.onTableOperate(data, "bang", "", i);
        });

        holder.lookOemTv.setOnClickListener((v) -> {
            if (listener != null) listener.onTableOperate(data, "", "", i);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return tables == null ? 0 : tables.size();
    }

    public void setTables(List<TablePositionBean.TablePositionData> tables) {
        this.tables = tables;
        // A full refresh, because every position may now refer to a different item.
        notifyDataSetChanged();
    }

    public interface TableOperateListener {
        /**
         * type picks the action. msg carries the new table number only for "edit" and is empty
         * otherwise. position is the index the row had when it was bound.
         */
        void onTableOperate(TablePositionBean.TablePositionData data, String type, String msg, int position);
    }

    public void setListener(TableOperateListener listener) {
        this.listener = listener;
    }

    class TableEditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.look_oem_tv)
        TextView lookOemTv;
        @BindView(R.id.table_num_et)
        EditText tableNumEt;
        @BindView(R.id.confirm_tv)
        TextView confirmTv;
        @BindView(R.id.parent_ll)
        LinearLayout parentLl;


        public TableEditViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Lets the row container take focus, including in touch mode.
            parentLl.setFocusable(true);
            parentLl.setFocusableInTouchMode(true);

        }
    }

    class TableNormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.look_oem_tv)
        TextView lookOemTv;
        @BindView(R.id.table_num_tv)
        TextView tableNumTv;
        @BindView(R.id.edit_iv)
        ImageView editIv;
        @BindView(R.id.bind_tv)
        TextView bindTv;
        @BindView(R.id.disabled_tv)
        TextView disabledTv;
        @BindView(R.id.delete_tv)
        TextView deleteTv;
        @BindView(R.id.disable_tip_iv)
        ImageView disableTipIv;
        @BindView(R.id.tv_number_Label)
        TextView TvNumberLabel;


        public TableNormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
