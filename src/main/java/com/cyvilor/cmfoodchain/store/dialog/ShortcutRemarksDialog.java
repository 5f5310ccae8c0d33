/*
 * Lets the user edit one remark record, made up of a name and a list of option entries shown in a
 * two-column grid through RemarksAdapter. The record comes in through the fragment arguments, is
 * read back in onCreate, and setupViews copies it into the views and the shared options list. The
 * adapter's add, delete and change callbacks change that list and copy typed text from visible
 * rows back into it. The OK button collects the row texts, checks them, writes them into the
 * record and passes it to RemarksActionListener. The delete icon reports the record and closes the
 * dialog.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.adapter.RemarksAdapter;
import com.cyvilor.cmfoodchain.store.bean.RemarksBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

import java.util.ArrayList;

/**
 * dialog -> shortcut remarks.
 */

public class ShortcutRemarksDialog extends DialogFragment implements View.OnClickListener,
    RemarksAdapter.OnRemarksActionListener {

  @BindView(R.id.iv_delete)
  ImageView ivDelete;
  @BindView(R.id.edit_remarks_name)
  EditText editRemarksName;
  @BindView(R.id.recycler_view_remarks)
  RecyclerView recyclerViewRemarks;
  @BindView(R.id.tv_ok)
  TextView tvOk;

  private Unbinder binder;
  /**
   * Set through setListener and may stay null, in which case the delete and save callbacks are
   * skipped.
   */
  private RemarksActionListener listener;
  private GridLayoutManager layoutManager;
  private RemarksAdapter adapter;
  private ToastHelper toastUtils;
  /**
   * The record to edit; on a successful save it is changed in place and handed back.
   */
  private RemarksBean.RemarkData remarkData;
  private String remarkId = null;
  /**
   * Shared with the adapter, so adapter positions match list indices. It is the record's own list
   * when getOption() is non-null, and a new list otherwise.
   */
  private ArrayList<RemarksBean.RemarkData.OptionBean> options;

  /**
   * new instance.
   *
   * @param remarksData remarksData
   * @return ShortcutRemarksDialog
   */
  public static ShortcutRemarksDialog newInstance(RemarksBean.RemarkData remarksData) {
    // Putting the record in the arguments lets it survive fragment recreation; the "spec_data" key
    // must match the one read in onCreate.
    ShortcutRemarksDialog fragment = new ShortcutRemarksDialog();
    Bundle args = new Bundle();
    args.putParcelable("spec_data", remarksData);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // set dialog parameters.
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    // For example, on a 1080 px screen where 20 dp is 60 px, the width is 1020 px, which leaves a
    // 30 px margin on each side once centred.
    params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F);
    params.gravity = Gravity.CENTER;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      remarkData = bundle.getParcelable("spec_data");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_shortcut_remarks, container);

    // setup dialog.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    getDialog().setCanceledOnTouchOutside(false);
    // Returning true for the back key consumes it, so back does not close the dialog. Together
    // with the outside-touch setting above, the delete icon is left as the exit shown here.
    getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    // Binding must come before setupViews, which uses the bound views.
    binder = ButterKnife.bind(this, view);
    setupViews();
    return view;
  }

  private void setupViews() {
    toastUtils = new ToastHelper(getActivity());
    ivDelete.setOnClickListener(this);
    tvOk.setOnClickListener(this);

    // Two columns, with vertical scrolling turned off, so the grid does not scroll on its own.
    layoutManager = new GridLayoutManager(getContext(), 2) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    layoutManager.setSmoothScrollbarEnabled(true);
    recyclerViewRemarks.setLayoutManager(layoutManager);

    if (null != remarkData) {
      remarkId = remarkData.getId();
      editRemarksName.setText(remarkData.getNote_name());
      // A null option list from the record becomes an empty list, so the size checks below have a
      // list to work on.
      options = remarkData.getOption() == null ? new ArrayList<>() : remarkData.getOption();
    }

    adapter = new RemarksAdapter(getContext(), options);
    adapter.setListener(this);
    recyclerViewRemarks.setAdapter(adapter);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_delete:
        if (null != listener && remarkData != null) {
          listener.onRemarkDelete(remarkData);
        }
        dismiss();
        break;
      case R.id.tv_ok:
        if (null != layoutManager) {
          // findViewByPosition returns null for rows that are not laid out, so only attached rows
          // are read. The cast expects each row root to be a RelativeLayout whose first child is
          // the EditText.
          for (int i = 0; i < options.size(); i++) {
            RelativeLayout view = (RelativeLayout) layoutManager.findViewByPosition(i);
            if (null != view) {
              EditText editText = (EditText) view.getChildAt(0);
              options.get(i).setRemarks(editText.getText().toString());
            }
          }
        }

        //  verify data.
        String remarkName = editRemarksName.getText().toString().trim();
        if (TextUtils.isEmpty(remarkName)) {
          toastUtils.showToast("备注名称不能为空");
          return;
        }
        if (options.size() <= 0) {
          toastUtils.showToast("备注选项不能为空");
          return;
        }
        boolean isRemarkOk = true;
        // The loop stops at the first option whose trimmed text is empty. For example, with
        // options "a", " ", "b", it stops at index 1.
        for (int i = 0; i < options.size(); i++) {
          if (TextUtils.isEmpty(options.get(i).getRemarks().trim())) {
            isRemarkOk = false;
            break;
          }
        }
        if (!isRemarkOk) {
          toastUtils.showToast("备注选项名称不能为空");
          return;
        }

        // The same record object that came in through the arguments receives the new name and
        // options.
        remarkData.setNote_name(remarkName);
        remarkData.setOption(options);
        if (null != listener) {
          listener.onRemarkSave(remarkData);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDetach() {
    // binder is null if the view was never created, so unbinding is skipped then.
    if (null != binder) {
      binder.unbind();
    }
    super.onDetach();
  }

  @Override
  public void onAddRemarks(int position) {
    if (layoutManager != null) {
      for (int i = 0; i < options.size(); i++) {
        RelativeLayout view = (RelativeLayout) layoutManager.findViewByPosition(i);
        if (null != view) {
          EditText editText = (EditText) view.getChildAt(0);
          options.get(i).setRemarks(editText.getText().toString());
        }
      }
    }

    options.add(position, new RemarksBean.RemarkData.OptionBean());
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDeleteRemarks(int position) {
    // After removal by index, the bean's option list is rebuilt from options when it is a separate
    // list.
    options.remove(position);
    // This compares references, not contents, so the record's list is only rebuilt when options is
    // a different object.
    if (remarkData.getOption() != options) {
      remarkData.getOption().clear();
      if (options != null && options.size() > 0) {
        remarkData.getOption().addAll(options);
      }
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onRemarksChanged(int position) {
    if (layoutManager != null) {
      RelativeLayout view = (RelativeLayout) layoutManager.findViewByPosition(position);
      if (null != view && options.size() > position) {
        EditText editText = (EditText) view.getChildAt(0);
        options.get(position).setRemarks(editText.getText().toString());
      }
    }
  }

  /**
   * 设置点击事件.
   *
   * @param listener RemarksActionListener
   */
  public void setListener(RemarksActionListener listener) {
    // The listener lives only in this field and not in the arguments, so a recreated fragment
    // starts with it null.
    this.listener = listener;
  }

  /**
   * 备注-点击事件 -- interface.
   */
  public interface RemarksActionListener {

    /**
     * Receives the record as it was loaded, without the unsaved edits, just before the dialog
     * closes.
     */
    void onRemarkDelete(RemarksBean.RemarkData remark);

    /**
     * Receives the record after its name and options have been replaced by the checked values.
     */
    void onRemarkSave(RemarksBean.RemarkData remark);
  }
}
