/*
 * Sets up ItemTouchHelper for drag reordering. getMovementFlags picks drag and swipe directions
 * from the list's layout manager, and onMove and onSwiped pass adapter positions to an
 * ItemActionListener. clearView paints an item white once it is released. Touch never starts a
 * swipe, and whether a long press starts a drag follows the flag set through
 * setItemViewSwipeEnabled. Subclasses add a drag highlight in onSelectedChanged.
 */
package com.cyvilor.cmfoodchain.view.decoration;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback for dragging items in a RecyclerView (实现拖拽效果).
 * Moves and swipes are passed on to an {@link ItemActionListener}.
 */

public abstract class TouchCallback extends ItemTouchHelper.Callback {

    /**
     * Read by isLongPressDragEnabled(); long-press drag is off until setItemViewSwipeEnabled(true)
     * is called. Swiping stays off.
     */
    private boolean swipeEnabled = false;
    private boolean longPressEnabled = false;

    /**
     * May be null; then every move is refused and swipes are ignored.
     */
    private ItemActionListener listener;

    public TouchCallback(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setItemViewSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Always false, so touch never starts a swipe, even where getMovementFlags allows swipe
     * directions.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //if RecyclerView is GridLayoutManager (checked first, since it extends LinearLayoutManager)
        if (layoutManager instanceof GridLayoutManager) {
            // Grid lists drag in all four directions and have no swipe directions.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        //if RecyclerView is LinearLayout
        else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // In a horizontal list, items drag left or right and the swipe flags take the
                // cross axis; the vertical case below mirrors this.
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }
        }
        // Any other layout manager, including none at all, gets 0, so no item can be dragged or
        // swiped.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's answer is returned as is; true tells ItemTouchHelper that the item now
        // sits at the target's position.
        return listener != null ? listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition()) : false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.onItemSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs when an interaction ends and undoes the drag highlight that subclasses set in
        // onSelectedChanged.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
    }


    /**
     * Implementations receive adapter positions; the boolean from onItemMove becomes onMove's
     * result.
     */
    public interface ItemActionListener {

        void onItemSwiped(int position);

        boolean onItemMove(int fromPosition, int toPosition);

    }
}
