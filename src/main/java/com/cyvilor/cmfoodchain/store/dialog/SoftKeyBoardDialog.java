/*
 * Shows a numeric keypad as a full-width dialog at the bottom of the screen. The host is taken as
 * the KeyClickListener in onAttach when it implements the interface. Each digit key reports its
 * digit with an empty action, and the delete key reports an empty key with the action "delete".
 * The listener is cleared in onDestroyView, so presses are no longer reported once the view is
 * torn down.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

/**
 * 虚拟键盘.
 */
public class SoftKeyBoardDialog extends DialogFragment implements View.OnClickListener {

  @BindView(R.id.key_1_tv)
  TextView key1Tv;
  @BindView(R.id.key_2_tv)
  TextView key2Tv;
  @BindView(R.id.key_3_tv)
  TextView key3Tv;
  @BindView(R.id.key_4_tv)
  TextView key4Tv;
  @BindView(R.id.key_5_tv)
  TextView key5Tv;
  @BindView(R.id.key_6_tv)
  TextView key6Tv;
  @BindView(R.id.key_7_tv)
  TextView key7Tv;
  @BindView(R.id.key_8_tv)
  TextView key8Tv;
  @BindView(R.id.key_9_tv)
  TextView key9Tv;
  @BindView(R.id.key_0_tv)
  TextView key0Tv;
  @BindView(R.id.key_delete_tv)
  LinearLayout keyDeleteTv;

  private Unbinder binder;
  /**
   * Stays null when the host context does not implement KeyClickListener, and then every key press
   * is ignored.
   */
  private KeyClickListener listener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof KeyClickListener) {
      this.listener = (KeyClickListener) context;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
    // Anchors the window to the bottom edge and stretches it to the full screen width.
    lp.gravity = Gravity.BOTTOM;
    lp.width = ScreenUtils.getScreenWidth();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    // The animation style is used for the window's enter and exit transitions.
    getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
    // Tapping outside the keypad cancels it.
    getDialog().setCanceledOnTouchOutside(true);
    // attachToRoot is false because the dialog adds the returned view to its own window.
    View view = inflater.inflate(R.layout.layout_soft_keyboard_dialog, container, false);
    binder = ButterKnife.bind(this, view);
    // Listeners are attached only after binding, since the key fields are null until then.
    setupKeyListeners();
    return view;
  }

  private void setupKeyListeners() {
    key0Tv.setOnClickListener(this);
    key1Tv.setOnClickListener(this);
    key2Tv.setOnClickListener(this);
    key3Tv.setOnClickListener(this);
    key4Tv.setOnClickListener(this);
    key5Tv.setOnClickListener(this);
    key6Tv.setOnClickListener(this);
    key7Tv.setOnClickListener(this);
    key8Tv.setOnClickListener(this);
    key9Tv.setOnClickListener(this);
    keyDeleteTv.setOnClickListener(this);
  }

  @Override
  public void onDestroyView() {
    if (null != binder) {
      binder.unbind();
    }
    if (null != listener) {
      // Drops the reference to the host when the view goes away.
      listener = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onClick(View v) {
    // Keys are told apart by view id; each of the ten digit ids sends its own digit as a string.
    switch (v.getId()) {
      case R.id.key_0_tv:
        if (null != listener) {
          listener.onKeyPressed("0", "");
        }
        break;
      case R.id.key_1_tv:
        if (null != listener) {
          listener.onKeyPressed("1", "");
        }
        break;
      case R.id.key_2_tv:
        if (null != listener) {
          listener.onKeyPressed("2", "");
        }
        break;
      case R.id.key_3_tv:
        if (null != listener) {
          listener.onKeyPressed("3", "");
        }
        break;
      case R.id.key_4_tv:
        if (null != listener) {
          listener.onKeyPressed("4", "");
        }
        break;
      case R.id.key_5_tv:
        if (null != listener) {
          listener.onKeyPressed("5", "");
        }
        break;
      case R.id.key_6_tv:
        if (null != listener) {
          listener.onKeyPressed("6", "");
        }
        break;
      case R.id.key_7_tv:
        if (null != listener) {
          listener.onKeyPressed("7", "");
        }
        break;
      case R.id.key_8_tv:
        if (null != listener) {
          listener.onKeyPressed("8", "");
        }
        break;
      case R.id.key_9_tv:
        if (null != listener) {
          listener.onKeyPressed("9", "");
        }
        break;
      // The delete key sends an empty key string, so receivers need to check the action to tell it
      // apart from a digit.
      case R.id.key_delete_tv:
        if (null != listener) {
          listener.onKeyPressed("", "delete");
        }
        break;
      default:
        break;
    }
  }

  /**
   * key click listener.
   */
  public interface KeyClickListener {

    /**
     * key is a single digit from "0" to "9" with action "", or "" with action "delete".
     */
    void onKeyPressed(String key, String action);
  }
}
