/*
 * Shows tables as numbered cells for choosing one table. onBindViewHolder stores each cell's
 * enabled state as a Boolean tag on its TextView, and the click handler reads that tag. The chosen
 * table is held both in the board's selector flag and in selectedBoard, which applyBoardStyle
 * re-learns during binding. A valid click moves the flag, refreshes every row and then reports the
 * table and its position.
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
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.bean.OrderForGuestBean;

import java.util.ArrayList;

public class ChoiceTablePopAdapter extends RecyclerView.Adapter<ChoiceTablePopAdapter.ChoiceTablePopViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<OrderForGuestBean.OrderForGuestData.BoardData> boardList;
    private OnTableSelectListener listener;
    /**
     * The current pick, or null. It is set during binding from a selector flag and again on click.
     */
    private OrderForGuestBean.OrderForGuestData.BoardData selectedBoard;

    public ChoiceTablePopAdapter(Context context, ArrayList<OrderForGuestBean.OrderForGuestData.BoardData> boardList) {
        this.inflater = LayoutInflater.from(context);
        this.boardList = boardList;
    }

    public void setOnTableSelectListener(OnTableSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ChoiceTablePopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceTablePopViewHolder(inflater.inflate(R.layout.item_choice_pop_table,parent,false));
    }

    @Override
    public void onBindViewHolder(final ChoiceTablePopViewHolder holder, final int position) {
        final OrderForGuestBean.OrderForGuestData.BoardData boardData = boardList.get(position);
        int status = boardData.status;
        // Reset first because the holder may be recycled from an occupied table; only status 2
        // turns the marker back on.
        holder.occupyIv.setVisibility(View.GONE);
        switch (status){
            // Status 0 and 3 are drawn grey and tagged false, so clicks on them are ignored.
            // Status 1 and 2 are tagged true through applyBoardStyle, and status 2 also shows the
            // occupied marker.
            case 0:
            case 3:
                holder.tableNumTv.setTag(false);
                holder.tableNumTv.setBackgroundResource(R.drawable.bg_gray_square);
                holder.tableNumTv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_BEBEBE));
                break;
            case 1: // 可用
                applyBoardStyle(holder, boardData);
                break;
            case 2: // 占用
                holder.occupyIv.setVisibility(View.VISIBLE);
                applyBoardStyle(holder, boardData);
                break;
        }
        holder.tableNumTv.setText(boardData.board_num);
        holder.tableNumTv.setOnClickListener(v -> {
            // A click on the board already selected does nothing: there is no redraw and no
            // listener call.
            if (selectedBoard == null || !selectedBoard.equals(boardData)) {
                // The tag read here is the one stored by the latest bind of this holder, so a
                // table with status 0 or 3 never becomes selected.
                boolean enabled = (boolean) holder.tableNumTv.getTag();
                if (enabled) {
                    // Example: with table A selected, tapping enabled table B clears A's flag,
                    // sets B's and stores B. It then rebinds all rows and calls the listener with
                    // B and the position B was bound at.
                    if (selectedBoard == null) {
                        boardData.selector = true;
                        selectedBoard = boardData;
                    } else {
                        selectedBoard.selector = false;
                        boardData.selector = true;
                        selectedBoard = boardData;
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onTableSelected(boardData, position);
                    }
                }
            }
        });
    }

    /**
     * Marks the cell as tappable, then styles it as selected or unselected. Finding a set selector
     * here also makes that board selectedBoard, so a list that arrives with one flagged board
     * behaves as if that board had been tapped.
     */
    private void applyBoardStyle(ChoiceTablePopViewHolder holder, OrderForGuestBean.OrderForGuestData.BoardData boardData) {
        holder.tableNumTv.setTag(true);
        if (boardData.selector) {
            selectedBoard = boardData;
            holder.tableNumTv.setBackgroundResource(R.drawable.bg_choice_pop_table_num_press);
            holder.tableNumTv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.colorWhite));
        } else {
            holder.tableNumTv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_FD6E01));
            holder.tableNumTv.setBackgroundResource(R.drawable.bg_good_edit_press);
        }
    }

    @Override
    public int getItemCount() {
        return boardList == null ? 0 : boardList.size();
    }

    class ChoiceTablePopViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.table_num_tv)
        TextView tableNumTv;
        @BindView(R.id.occupy_iv)
        ImageView occupyIv;
        public ChoiceTablePopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public interface OnTableSelectListener{
        void onTableSelected(OrderForGuestBean.OrderForGuestData.BoardData selectedBoard, int position);
    }
}
