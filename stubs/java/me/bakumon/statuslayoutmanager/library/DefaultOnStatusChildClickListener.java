package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * Replacement for StatusLayoutManager's listener base, which no registry serves: ignores every
 * click unless overridden.
 */
public class DefaultOnStatusChildClickListener implements OnStatusChildClickListener {

    @Override
    public void onEmptyChildClick(View view) {
    }

    @Override
    public void onErrorChildClick(View view) {
    }

    @Override
    public void onCustomerChildClick(View view) {
    }
}
