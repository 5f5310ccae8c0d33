package com.cyvilor.cmfoodchain.common;

import android.support.design.widget.TabLayout;

/**
 * Every callback is empty, so subclasses override only the ones they use.
 */
public class EmptyTabSelectedListener implements TabLayout.b {
    @Override
    public void a(TabLayout.e tab) {

    }

    @Override
    public void b(TabLayout.e tab) {

    }

    @Override
    public void c(TabLayout.e tab) {

    }
}
