/*
 * A DialogFragment that hosts an AddressPickerView in a window at the bottom of the screen, full
 * screen width and 300 dp high. newInstance stores the query type and onCreate reads it back.
 * onCreateView binds the views and adds the picker's view to the frame. A finished choice is
 * passed on to the host Activity, if it implements the listener, and then the dialog closes.
 * onDetach drops the host and cancels the picker's requests.
 */
package com.cyvilor.cmfoodchain.utils.address;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.CityListBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

public class SelectAddressDialog extends DialogFragment implements AddressPickerView.OnAddressSelectedListener {

  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.address_container)
  FrameLayout addressFrame;


  private Unbinder unbinder;
  private AddressPickerView addressPicker;

  private int queryType;

  private AddressPickerView.OnAddressSelectedListener listener;

  /**
   * The query type goes into the arguments so it survives the fragment being recreated; a missing
   * value is read back as 0.
   */
  public static SelectAddressDialog newInstance(int queryType) {
    SelectAddressDialog instance = new SelectAddressDialog();
    Bundle args = new Bundle();
    args.putInt("query_type", queryType);
    instance.setArguments(args);
    return instance;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      queryType = bundle.getInt("query_type", 0);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // This has to run before the dialog's content view is set.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    View dialogView = inflater.inflate(R.layout.dialog_select_address,container,false);
    unbinder = ButterKnife.bind(this,dialogView);

    // This runs after the bind, because it uses titleTv and addressFrame.
    initAddressView();
    return dialogView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Window window = getDialog().getWindow();
    // Sets the window's background, bottom gravity, size and enter/exit animation once the dialog
    // exists.
    window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = ScreenUtils.getScreenWidth();
    params.height = ScreenUtils.dpToPx(300.0F);
    params.windowAnimations = R.style.MenuDialogAnim;
  }

  private void initAddressView() {
    if (queryType == 0) {
      titleTv.setText(R.string.text_choice_p_c_d);
    }
    addressPicker = new AddressPickerView(getContext(),queryType);
    addressPicker.setOnAddressSelectedListener(this);
    addressFrame.addView(addressPicker.getView());
  }

  @Override
  public void onAddressSelected(int queryType, CityListBean.CityData province, CityListBean.CityData city, CityListBean.CityData area, String fullAddress, String selectedId) {
    if (listener != null) {
      listener.onAddressSelected(queryType,province,city,area,fullAddress,selectedId);
    }
    dismiss();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only a host Activity that implements the listener gets the results.
    if (context instanceof AddressPickerView.OnAddressSelectedListener) {
      listener = (AddressPickerView.OnAddressSelectedListener) context;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clearing the listener and cancelling the picker's requests keeps late responses from
    // reaching a detached host.
    listener = null;
    if (addressPicker != null) {
      addressPicker.release();
    }
  }
}
