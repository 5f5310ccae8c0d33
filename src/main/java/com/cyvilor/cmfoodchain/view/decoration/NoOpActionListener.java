/*
 * Listener that ignores every swipe and refuses every move; onItemMove returns false, so onMove
 * reports that nothing moved.
 */
package com.cyvilor.cmfoodchain.view.decoration;

public class NoOpActionListener implements TouchCallback.ItemActionListener{
    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }
}
