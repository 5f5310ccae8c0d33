/*
 * Shows category types as tappable labels whose text color and background follow each item's
 * selector flag, and reports taps to a TypeListener. The adapter never changes the flag itself.
 * The listener gets the toggled value, and the look changes only after the data is updated and the
 * rows are bound again.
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
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.bean.ManageTypeBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.util.ArrayList;

public class ManageTypeAdapter extends RecyclerView.Adapter<ManageTypeAdapter.ManageTypeViewHolder> {

    private ToastHelper helper;
    private LayoutInflater inflater;
    private ArrayList<ManageTypeBean.ManageTypeData> types;
    private TypeListener listener;

    public void setListener(TypeListener listener) {
        this.listener = listener;
    }

    public ManageTypeAdapter(Context context, ArrayList<ManageTypeBean.ManageTypeData> types) {
        this.inflater = LayoutInflater.from(context);
        this.types = types;
        helper = new ToastHelper(context);
    }

    @Override
    public ManageTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManageTypeViewHolder(inflater.inflate(R.layout.item_manage_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ManageTypeViewHolder holder, final int position) {
        final ManageTypeBean.ManageTypeData type = types.get(position);
        // The flag is read once at bind time and the click passes its inverse, so a tap on a
        // selected item reports false and a tap on an unselected one reports true.
        final boolean selected = type.selector;
        if (selected) {
            // Colors are resolved through the application context, not the adapter's context.
            holder.typeTv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.colorWhite));
            holder.typeTv.setBackgroundResource(R.drawable.bg_manage_type_press);
        } else {
            holder.typeTv.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_BEBEBE));
            holder.typeTv.setBackgroundResource(R.drawable.bg_manage_type_normal);
        }
        // This reads the same element as type, fetched again from the list.
        holder.typeTv.setText(types.get(position).category_name);
        holder.typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTypeClicked(!selected, type, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.types == null ? 0 : this.types.size();
    }

    /**
     * Replaces the list by reference and redraws every row; a null list gives zero rows.
     */
    public void setData(ArrayList<ManageTypeBean.ManageTypeData> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    class ManageTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type_tv)
        TextView typeTv;

        public ManageTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface TypeListener {
        void onTypeClicked(boolean selected, ManageTypeBean.ManageTypeData type, int position);
    }
}
