/*
 * Binds the two notice EditText fields of CreateInShopNoticeActivity to their layout views after
 * the base title bindings, and clears them again on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class CreateInShopNoticeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CreateInShopNoticeActivity target;

  public CreateInShopNoticeActivity_ViewBinding(CreateInShopNoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class; the
    // quoted field name goes into that error.
    target.noticeTitleEt = Utils.findRequiredViewAsType(source, R.id.notice_title_et, "field 'noticeTitleEt'", EditText.class);
    target.noticeContentEt = Utils.findRequiredViewAsType(source, R.id.notice_content_et, "field 'noticeContentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateInShopNoticeActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail fast instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTitleEt = null;
    target.noticeContentEt = null;

    super.unbind();
  }
}
