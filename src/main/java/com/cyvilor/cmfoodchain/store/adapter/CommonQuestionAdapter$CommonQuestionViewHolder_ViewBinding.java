/*
 * Connects a CommonQuestionAdapter.CommonQuestionViewHolder to the number label, question
 * checkbox, answer text and clickable row layout of an item_common_question view, and releases
 * them on unbind.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CommonQuestionAdapter$CommonQuestionViewHolder_ViewBinding implements Unbinder {
  private CommonQuestionAdapter.CommonQuestionViewHolder target;

  public CommonQuestionAdapter$CommonQuestionViewHolder_ViewBinding(
      CommonQuestionAdapter.CommonQuestionViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the stated class. A missing view or
    // a wrong type throws an exception whose message uses the quoted field text.
    target.tvSequenceNumber = Utils.findRequiredViewAsType(source, R.id.tv_sequence_number, "field 'tvSequenceNumber'", TextView.class);
    target.cbQuestion = Utils.findRequiredViewAsType(source, R.id.cb_question, "field 'cbQuestion'", CheckBox.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonQuestionAdapter.CommonQuestionViewHolder target = this.target;
    // Clearing target first means a second unbind throws here rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSequenceNumber = null;
    target.cbQuestion = null;
    target.tvAnswer = null;
    target.llQuestion = null;
  }
}
