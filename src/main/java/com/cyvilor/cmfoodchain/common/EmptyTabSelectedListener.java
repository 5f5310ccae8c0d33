/*
 * Implements TabLayout.OnTabSelectedListener with empty select, unselect and reselect callbacks,
 * so subclasses override only what they need.
 */
package com.cyvilor.cmfoodchain.common;

import android.support.design.widget.TabLayout;

public class EmptyTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
