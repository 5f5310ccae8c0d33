/*
 * Implements ViewPager.OnPageChangeListener with all three callbacks empty, so a subclass can
 * override only the ones it uses.
 */
package com.cyvilor.cmfoodchain.common;

import android.support.v4.view.ViewPager;

public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
