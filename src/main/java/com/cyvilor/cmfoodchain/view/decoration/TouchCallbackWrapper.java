/*
 * ItemTouchHelper that also keeps the callback it was built with, so subclasses can read it back
 * through getCallback and call methods their callback type adds.
 */
package com.cyvilor.cmfoodchain.view.decoration;

import android.support.v7.widget.helper.ItemTouchHelper;

public class TouchCallbackWrapper extends ItemTouchHelper {

    private ItemTouchHelper.Callback callback;

    public TouchCallbackWrapper(ItemTouchHelper.Callback callback) {
        super(callback);
        this.callback = callback;
    }

    public ItemTouchHelper.Callback getCallback() {
        return callback;
    }
}
