/*
 * Lists spec entries by property_name, shows an effect badge only on entries with is_effect set,
 * and appends one tip row after them. Each spec row offers fix, bind and delete actions, which
 * pass the spec object itself, not a position, to OnSpecActionListener. The tip row has no data
 * bound to it.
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
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecBean;

import java.util.ArrayList;

public class GlobalSpecListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder: 0 marks a
     * spec row and 1 the trailing tip row.
     */
    private final int itemType = 0;
    private final int tipType = 1;
    private Context context;
    /**
     * May be null; the adapter then shows only the tip row.
     */
    private ArrayList<GlobalSpecBean.GlobalSpecData> specList;

    private OnSpecActionListener listener;

    public interface OnSpecActionListener {
        void onFixSpec(GlobalSpecBean.GlobalSpecData data);
        void onBindSpec(GlobalSpecBean.GlobalSpecData data);
        void onDeleteSpec(GlobalSpecBean.GlobalSpecData data);
    }

    public GlobalSpecListAdapter(Context context, ArrayList<GlobalSpecBean.GlobalSpecData> specList) {
        this.context = context;
        this.specList = specList;
    }

    public void setListener(OnSpecActionListener listener) {
        this.listener = listener;
    }

    // the item after the last spec is the tip row
    @Override
    public int getItemViewType(int position) {
        // Example: with 2 specs, positions 0 and 1 are itemType and position 2 is tipType; with a
        // null list, position 0 is the tip.
        return position == (specList == null ? 0 : specList.size()) ? tipType : itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return viewType == tipType ?
                new TipViewHolder(LayoutInflater.from(context).inflate(R.layout.item_global_spec_tip, parent, false)) :
                new GlobalSpecListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_global_spec_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Tip rows skip binding entirely because nothing in them depends on the data.
        if (viewHolder instanceof GlobalSpecListViewHolder) {
            GlobalSpecListViewHolder holder = (GlobalSpecListViewHolder) viewHolder;
            GlobalSpecBean.GlobalSpecData data = specList.get(position);
            holder.tvSpecName.setText(data.property_name);
            // Both branches set the visibility, so a recycled row never keeps the badge from the
            // spec it showed earlier.
            if (data.is_effect) {
                holder.tvSpecEffect.setVisibility(View.VISIBLE);
            } else {
                holder.tvSpecEffect.setVisibility(View.GONE);
            }
            // Each lambda captures this bind's data, so a recycled row's buttons act on the spec
            // it now shows.
            holder.tvFixSpec.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFixSpec(data);
                }
            });
            holder.tvBindSpec.setOnClickListener(v -> {
                if(listener != null) {
                    listener.onBindSpec(data);
                }
            });
            holder.tvDeleteSpec.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeleteSpec(data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of specs, which matches the last position that getItemViewType
        // maps to the tip row.
        return specList == null ? 1 : specList.size() + 1;
    }



    static class TipViewHolder extends RecyclerView.ViewHolder {
        public TipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class GlobalSpecListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_spec_name)
        TextView tvSpecName;
        @BindView(R.id.tv_spec_effect)
        TextView tvSpecEffect;
        @BindView(R.id.tv_fix_spec)
        TextView tvFixSpec;
        @BindView(R.id.tv_bind_spec)
        TextView tvBindSpec;
        @BindView(R.id.tv_delete_spec)
        TextView tvDeleteSpec;
        public GlobalSpecListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
