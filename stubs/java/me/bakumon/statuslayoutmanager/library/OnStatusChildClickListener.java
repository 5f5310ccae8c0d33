package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * Replacement for StatusLayoutManager's click listener, which no registry serves: told of clicks
 * on the click views of the empty, error and custom layouts.
 */
public interface OnStatusChildClickListener {

    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
