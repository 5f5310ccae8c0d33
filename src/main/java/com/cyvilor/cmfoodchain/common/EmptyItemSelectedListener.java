/*
 * Implements AdapterView.OnItemSelectedListener with both callbacks empty, so a subclass can
 * override only the one it needs.
 */
package com.cyvilor.cmfoodchain.common;

import android.view.View;
import android.widget.AdapterView;

/**
 * AdapterView.OnItemSelectedListener空实现类
 */
public class EmptyItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
