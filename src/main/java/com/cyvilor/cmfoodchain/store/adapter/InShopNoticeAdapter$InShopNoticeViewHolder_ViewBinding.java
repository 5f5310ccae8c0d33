/*
 * Connects the title, content, show/hide and delete views of a notice row to an
 * InShopNoticeViewHolder, and unbind clears them again. All four views are looked up as TextView,
 * and the target reference marks whether the holder is still bound.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class InShopNoticeAdapter$InShopNoticeViewHolder_ViewBinding implements Unbinder {
  private InShopNoticeAdapter.InShopNoticeViewHolder target;

  public InShopNoticeAdapter$InShopNoticeViewHolder_ViewBinding(
      InShopNoticeAdapter.InShopNoticeViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView raises an exception quoting the field text.
    target.noticeTitleTv = Utils.findRequiredViewAsType(
        source, R.id.notice_title_tv, "field 'noticeTitleTv'", TextView.class);
    target.noticeContentTv = Utils.findRequiredViewAsType(
        source, R.id.notice_content_tv, "field 'noticeContentTv'", TextView.class);
    target.showHideTv = Utils.findRequiredViewAsType(
        source, R.id.show_hide_tv, "field 'showHideTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(
        source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InShopNoticeAdapter.InShopNoticeViewHolder target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTitleTv = null;
    target.noticeContentTv = null;
    target.showHideTv = null;
    target.deleteTv = null;
  }
}
