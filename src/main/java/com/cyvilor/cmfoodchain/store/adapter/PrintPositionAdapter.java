/*
 * Lists print positions as checkboxes of which at most one stays checked, and tracks that one in
 * selectedData. A press writes is_check into the data, unchecks the earlier selection and rebinds
 * all rows so the views follow the data. Callers can seed the selection through setSelectedData
 * and read the result from the is_check flags.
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
import com.cyvilor.cmfoodchain.store.bean.PrintPositionBean;

import java.util.ArrayList;

public class PrintPositionAdapter extends RecyclerView.Adapter<PrintPositionAdapter.PrintPositionViewHolder> {


    private Context context;
    /**
     * The checked item. It must be the same object as the list entry whose is_check is true, or
     * pressing another row will not clear the old check.
     */
    private PrintPositionBean.PrintPositionData selectedData;
    private ArrayList<PrintPositionBean.PrintPositionData> positions;

    public void setSelectedData(PrintPositionBean.PrintPositionData selectedData) {
        this.selectedData = selectedData;
    }

    public PrintPositionAdapter(Context context, ArrayList<PrintPositionBean.PrintPositionData> positions) {
        this.context = context;
        this.positions = positions;
    }

    @Override
    public PrintPositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrintPositionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_checkbox_right, parent, false));
    }

    @Override
    public int getItemCount() {
        return positions == null ? 0 : positions.size();
    }

    @Override
    public void onBindViewHolder(PrintPositionViewHolder holder, int position) {

        final PrintPositionBean.PrintPositionData data = positions.get(position);
        holder.commonCheckbox.setText(data.print_address);
        // setChecked runs before the new listener is attached, so it can fire the listener left
        // over from this holder's previous bind.
        holder.commonCheckbox.setChecked(data.is_check);
        holder.commonCheckbox.setOnCheckedChangeListener((button, isCheck) -> {
            // isPressed filters out such programmatic changes, so only a user's tap updates the
            // data.
            if (button.isPressed()) {
                data.is_check = isCheck;
                if (selectedData == null) {
                    if (isCheck) {
                        selectedData = data;
                    } else {
                        selectedData = null;
                    }
                } else {
                    // For example, with A selected and B pressed, A.is_check becomes false, B
                    // becomes selectedData, and the refresh unchecks A's row.
                    if (isCheck) {
                        selectedData.is_check = false;
                        selectedData = data;
                    } else {
                        // Unchecking leaves nothing selected.
                        selectedData = null;
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    static class PrintPositionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.common_checkbox)
        CheckBox commonCheckbox;

        public PrintPositionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
