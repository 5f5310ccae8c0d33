/*
 * Highlights a classification row while it is dragged. On drag start the holder is stored and
 * tinted; on return to idle the stored holder is set back to white and forgotten. Moves and swipes
 * still go through the base callback's listener.
 */
package com.cyvilor.cmfoodchain.view.drag.touch;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.adapter.ClassificationAdapter;
import com.cyvilor.cmfoodchain.view.decoration.TouchCallback;

/**
 * callback for ClassificationAdapter
 */

public class ClassificationTouchCallback extends TouchCallback {

    /**
     * Kept between calls because the idle call may pass a null holder instead of the one that was
     * dragged.
     */
    private ClassificationAdapter.ClassificationViewHolder selectedHolder;

    public ClassificationTouchCallback(ItemActionListener listener) {
        super(listener);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) { // enter drag
                // The cast assumes every holder in the list comes from ClassificationAdapter;
                // dragging any other holder type throws ClassCastException.
                selectedHolder = (ClassificationAdapter.ClassificationViewHolder) viewHolder;
                selectedHolder.itemView.setBackgroundColor(BaseApplication.getAppContext().getResources()
                        .getColor(R.color.color_F1F1F1));
            }
        }
        if (selectedHolder != null) {
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                selectedHolder.itemView.setBackgroundColor(Color.WHITE);
                selectedHolder = null;
            }
        }
    }

}
