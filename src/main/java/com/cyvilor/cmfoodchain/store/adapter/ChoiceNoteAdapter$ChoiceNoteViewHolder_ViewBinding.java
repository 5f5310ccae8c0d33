/*
 * Binds the note name text and the FlowLayout holding the option boxes of a ChoiceNoteViewHolder
 * to views in the row layout by id, and nulls both on unbind.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.FlowLayout;

public class ChoiceNoteAdapter$ChoiceNoteViewHolder_ViewBinding implements Unbinder {
  private ChoiceNoteAdapter.ChoiceNoteViewHolder target;

  public ChoiceNoteAdapter$ChoiceNoteViewHolder_ViewBinding(
      ChoiceNoteAdapter.ChoiceNoteViewHolder target, View source) {
    this.target = target;

    target.noteNameTv = Utils.findRequiredViewAsType(source, R.id.note_name_tv, "field 'noteNameTv'", TextView.class);
    // The FlowLayout is a custom view type, so the type check fails at bind time if option_fl is
    // declared as another class in the layout.
    target.optionFl = Utils.findRequiredViewAsType(source, R.id.option_fl, "field 'optionFl'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceNoteAdapter.ChoiceNoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteNameTv = null;
    target.optionFl = null;
  }
}
