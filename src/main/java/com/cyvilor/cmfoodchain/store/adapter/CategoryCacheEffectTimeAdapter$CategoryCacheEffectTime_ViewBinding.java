/*
 * Connects the start-time text, end-time text and delete icon of a work-time row to the holder's
 * fields, and clears them on unbind. The holder reference is nulled first, so after one unbind any
 * later call throws IllegalStateException rather than clearing an already detached holder.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CategoryCacheEffectTimeAdapter$CategoryCacheEffectTime_ViewBinding implements Unbinder {
    private CategoryCacheEffectTimeAdapter.CategoryCacheEffectTime holder;

    public CategoryCacheEffectTimeAdapter$CategoryCacheEffectTime_ViewBinding(CategoryCacheEffectTimeAdapter.CategoryCacheEffectTime holder, View view) {
        this.holder = holder;
        // Lookups are by id in the inflated row; a missing id or a view of another type fails
        // here, when the holder is created, not later at bind time.
        holder.tvStartTime = Utils.findRequiredViewAsType(view, R.id.tv_start_time, "field 'tvStartTime'", AppCompatTextView.class);
        holder.tvEndTime = Utils.findRequiredViewAsType(view, R.id.tv_end_time, "field 'tvEndTime'", AppCompatTextView.class);
        holder.ivDeleteTime = Utils.findRequiredViewAsType(view, R.id.iv_delete_time, "field 'ivDeleteTime'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        CategoryCacheEffectTimeAdapter.CategoryCacheEffectTime holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.tvStartTime = null;
        holder.tvEndTime = null;
        holder.ivDeleteTime = null;
    }
}
