/*
 * Attaches a ClassificationTouchCallback to a list through ItemTouchHelper and lets the caller
 * switch long-press dragging on or off.
 */
package com.cyvilor.cmfoodchain.view.drag.touch;

import com.cyvilor.cmfoodchain.view.decoration.TouchCallback;
import com.cyvilor.cmfoodchain.view.decoration.TouchCallbackWrapper;

/**
 * ItemTouchHelper for ClassificationAdapter
 */

public class ClassificationTouchHelper extends TouchCallbackWrapper {

    /**
     * The same callback the base class holds, read back with getCallback; the cast cannot fail
     * because the constructor created it.
     */
    private final TouchCallback touchCallback;

    public ClassificationTouchHelper(TouchCallback.ItemActionListener listener) {
        super(new ClassificationTouchCallback(listener));
        touchCallback = (TouchCallback) getCallback();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        // Changes what the callback's isLongPressDragEnabled() returns from now on.
        touchCallback.setItemViewSwipeEnabled(swipeEnabled);
    }


}
