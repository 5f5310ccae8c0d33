/*
 * Builds an ItemTouchHelper around a new GoodsTouchCallback and exposes the long-press drag switch
 * for goods lists.
 */
package com.cyvilor.cmfoodchain.view.drag.touch;

import com.cyvilor.cmfoodchain.view.decoration.TouchCallback;
import com.cyvilor.cmfoodchain.view.decoration.TouchCallbackWrapper;

/**
 * ItemTouchHelper for GoodsAdapter
 */

public class GoodsTouchHelper extends TouchCallbackWrapper {

    /**
     * Typed reference to the callback created in the constructor, needed because
     * setItemViewSwipeEnabled exists only on TouchCallback.
     */
    private final TouchCallback touchCallback;

    public GoodsTouchHelper(TouchCallback.ItemActionListener listener) {
        super(new GoodsTouchCallback(listener));
        touchCallback = (TouchCallback) getCallback();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        // Changes what the callback's isLongPressDragEnabled() returns from now on.
        touchCallback.setItemViewSwipeEnabled(swipeEnabled);
    }
}
