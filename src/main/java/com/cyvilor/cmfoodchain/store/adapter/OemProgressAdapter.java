/*
 * Fills a RecyclerView with item_oem_progress rows. The count is fixed at six and binding writes
 * nothing, so every row shows the layout exactly as inflated.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;

public class OemProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;


    public OemProgressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout's params while leaving
        // RecyclerView to attach the view itself.
        return new OemProgressViewHolder(inflater.inflate(R.layout.item_oem_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    }


    @Override
    public int getItemCount() {
        // Fixed count, independent of any list.
        return 6;
    }

    class OemProgressViewHolder extends RecyclerView.ViewHolder {

        public OemProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
