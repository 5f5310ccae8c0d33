/*
 * Shows printer positions as a checkbox list whose ticks are written straight back into each
 * PositionData's is_check, so the caller reads the choice from its own list. Items flagged
 * is_selected are shown disabled and greyed, keeping their stored check state but not taking new
 * input.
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
import com.cyvilor.cmfoodchain.store.bean.CategoryCachePrintBean;

import java.util.ArrayList;

public class CategoryCachePositionListAdapter extends RecyclerView.Adapter<CategoryCachePositionListAdapter.CategoryCachePositionViewHolder> {
    private Context context;
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.PositionData> positions;

    public CategoryCachePositionListAdapter(Context context, ArrayList<CategoryCachePrintBean.CategoryCachePrintData.PositionData> positions){
        this.context =context;
        this.positions=positions;
    }

    @Override
    public CategoryCachePositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new CategoryCachePositionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_checkbox_left,parent,false));
    }

    @Override
    public void onBindViewHolder(CategoryCachePositionViewHolder holder,int position){
        final CategoryCachePrintBean.CategoryCachePrintData.PositionData positionData = positions.get(position);
        holder.commonCheckbox.setText(positionData.print_address);
        // setChecked runs while a listener from an earlier bind of this recycled row may still be
        // attached; the isPressed test below stops that call from writing into the previous item.
        holder.commonCheckbox.setChecked(positionData.is_check);
        // Disabled rows get no new listener; the old one stays attached but cannot fire from a
        // press, since a disabled checkbox ignores taps.
        if(positionData.is_selected){
            holder.commonCheckbox.setEnabled(false);
            holder.commonCheckbox.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        }else{
            holder.commonCheckbox.setEnabled(true);
            holder.commonCheckbox.setTextColor(context.getResources().getColor(R.color.color_333333));
            // only user clicks update the data, not programmatic setChecked
            holder.commonCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(buttonView.isPressed()){
                    // Writes into the list's own item, so no notify is needed to keep data and
                    // view in step.
                    positionData.is_check=isChecked;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return positions==null?0:positions.size();
    }

    static class CategoryCachePositionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_checkbox)
        CheckBox commonCheckbox;

        public CategoryCachePositionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
