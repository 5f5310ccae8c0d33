/*
 * Gives a RecyclerView a fixed set of twelve keyboard cells, each inflated from the keyboard item
 * layout with its text and image views bound by ButterKnife. No data backs the cells, and binding
 * leaves each cell exactly as inflated.
 */
package com.cyvilor.cmfoodchain.order.adapter;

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

public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyBoardViewHolder> {

    private Context context;

    @Override
    public int getItemCount() {
        // The count is constant, so twelve cells show no matter what else changes.
        return 12;
    }

    @Override
    public KeyBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter takes no context in a constructor, so it keeps the parent's context from the
        // latest view creation.
        context = parent.getContext();
        // Passing false attaches nothing now; RecyclerView adds the view to the parent itself.
        return new KeyboardAdapter.KeyBoardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_keyboard, parent, false));
    }

    @Override
    public void onBindViewHolder(KeyBoardViewHolder holder, int position) {
    }

    public static class KeyBoardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_num_keyboard)
        TextView tvNumKeyboard;
        @BindView(R.id.iv_keyboard)
        ImageView ivKeyboard;

        public KeyBoardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
