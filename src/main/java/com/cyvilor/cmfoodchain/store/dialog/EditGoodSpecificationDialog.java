/*
 * Shows a modal dialog for editing one goods specification: its name and one of three price types,
 * with a signed price change for type 2 and a fixed price for type 3. The spec object arrives
 * through the fragment arguments and initViews loads it into the views. When OK is tapped it is
 * written back and handed to SpecDialogListener; delete hands it over and dismisses. The three
 * radio buttons are kept exclusive by hand in onCheckedChanged and updateModeSelection. The sign
 * of the type-2 price is picked from a small popup anchored to the checkbox, and views are bound
 * in onCreateView and unbound in onDetach.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GoodSpecBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * Handles clicks on OK, delete and the help icon, and checked changes on the three radio buttons
 * and the sign checkbox.
 */
public class EditGoodSpecificationDialog extends DialogFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.no_change_rb)
    RadioButton noChangeRb;
    @BindView(R.id.on_basis_price_rb)
    RadioButton onBasisPriceRb;
    @BindView(R.id.problem_iv)
    ImageView problemIv;
    @BindView(R.id.add_sub_price_cb)
    CheckBox addSubPriceCb;
    @BindView(R.id.add_price_et)
    EditText addPriceEt;
    @BindView(R.id.price_one_cup_rb)
    RadioButton priceOneCupRb;
    @BindView(R.id.on_cup_price_et)
    EditText onCupPriceEt;
    @BindView(R.id.ok_tv)
    TextView okTv;

    private Unbinder unbinder;
    /**
     * Receives the save, delete and dismiss callbacks; the caller sets it with setListener and
     * onDetach clears it.
     */
    private SpecDialogListener listener;
    private ToastHelper toast;
    /**
     * The spec being edited, read from the "spec_data" argument in onCreate; OK mutates this same
     * object before passing it on.
     */
    private GoodSpecBean.GoodSpecData specData;
    /**
     * Sign menu most recently opened, kept so onDismiss can close it together with the dialog.
     */
    private PopupWindow addSubPopup;
    /**
     * Sign of the type-2 price, "add" or "sub"; any value other than "add" puts a minus in front
     * of the price on save.
     */
    private String addSubMode = "add";
    /**
     * Selected price type: 0 until a radio button is checked, then 1, 2 or 3; OK refuses to save
     * while it is 0.
     */
    private int type;
    /**
     * Type last passed to updateModeSelection.
     */
    private int lastType;

    public void setListener(SpecDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the spec into the arguments so that onCreate can read it back, including when the
     * fragment is recreated.
     */
    public static EditGoodSpecificationDialog newInstance(GoodSpecBean.GoodSpecData specData) {
        EditGoodSpecificationDialog fragment = new EditGoodSpecificationDialog();
        Bundle args = new Bundle();
        args.putParcelable("spec_data", specData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callbacks to the host: onSpecSaved after a valid OK, onSpecDeleted just before the dialog is
     * dismissed, and onDismissed from onDismiss.
     */
    public interface SpecDialogListener {
        void onSpecSaved(GoodSpecBean.GoodSpecData specData);

        void onSpecDeleted(GoodSpecBean.GoodSpecData specData);

        void onDismissed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Dialog width is the screen width less 20 dp; for example, a 1080 px screen at density 3
        // loses 60 px and gets 1020 px.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(20.0F);
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments specData stays null, and initViews leaves the form blank with type 0.
        if (args != null) {
            specData = args.getParcelable("spec_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_good_specification, container);
        // The no-title feature is requested here, before the content view is installed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither an outside touch nor the back key closes the dialog, because the key listener
        // consumes KEYCODE_BACK; it stays up until delete is tapped or dismiss is called.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Binding has to come before initViews, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        toast = new ToastHelper(getActivity());
        okTv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        problemIv.setOnClickListener(this);
        noChangeRb.setOnCheckedChangeListener(this);
        addSubPriceCb.setOnCheckedChangeListener(this);
        priceOneCupRb.setOnCheckedChangeListener(this);
        onBasisPriceRb.setOnCheckedChangeListener(this);
        // Input filters from AppUtils restrict what the two price fields accept.
        onCupPriceEt.setFilters(AppUtils.cupPriceFilters);
        addPriceEt.setFilters(AppUtils.addPriceFilters);

        // The listeners are attached above before this prefill, so each setChecked below that
        // changes a button's state also runs onCheckedChanged, which sets type and the fields'
        // focusability.
        if (specData != null) {
            nameEt.setText(specData.specification_name);
            // A stored type outside 1–3 leaves every radio button unchecked, though type keeps
            // that value.
            type = specData.type;
            switch (type) {
                case 1:
                    noChangeRb.setChecked(true);
                    updateModeSelection(onBasisPriceRb, priceOneCupRb, 1);
                    break;
                case 2:
                    onBasisPriceRb.setChecked(true);
                    updateModeSelection(noChangeRb, priceOneCupRb, 2);
                    String changePrice = specData.change_price;
                    if (!TextUtils.isEmpty(changePrice)) {
                        // A stored "-3" selects "sub" and shows "3", while "3" selects "add" and
                        // is shown unchanged; replace strips every minus sign.
                        if (changePrice.contains("-")) {
                            addSubMode = "sub";
                            changePrice = changePrice.replace("-", "");
                            addPriceEt.setText(changePrice);
                            // The left drawable shows the current sign; the right drawable is the
                            // same for both signs.
                            addSubPriceCb.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.icon_selector_reduce_press), null,
                                    getActivity().getResources().getDrawable(R.drawable.selector_price_add_sub), null);
                        } else {
                            addSubMode = "add";
                            addPriceEt.setText(changePrice);
                            addSubPriceCb.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.icon_selector_plus_press), null,
                                    getActivity().getResources().getDrawable(R.drawable.selector_price_add_sub), null);
                        }
                    }
                    break;
                case 3:
                    priceOneCupRb.setChecked(true);
                    onCupPriceEt.setText(specData.change_price);
                    updateModeSelection(onBasisPriceRb, noChangeRb, 3);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.problem_iv:
                toast.showToast("现价指在商品编辑页面设置的价格或划线后价格");
                break;
            // Delete hands the spec to the listener first and then closes the dialog.
            case R.id.delete_iv:
                if (listener != null) {
                    listener.onSpecDeleted(specData);
                }
                dismiss();
                break;
            case R.id.ok_tv:
                // Both price fields are read and trimmed up front, but only the one matching type
                // is used.
                String changePrice = addPriceEt.getText().toString().trim();
                String onCupPrice = onCupPriceEt.getText().toString().trim();
                String specName = nameEt.getText().toString().trim();
                // Each failed check shows a toast and breaks out of the switch, leaving the dialog
                // open for correction.
                if (TextUtils.isEmpty(specName)) {
                    toast.showToast("规格名称不能为空");
                    break;
                }
                if (type == 0) {
                    toast.showToast("请选择价格类型");
                    break;
                }
                // Name and type are stored on specData before the type-specific price checks below
                // run.
                specData.type = type;
                specData.specification_name = specName;
                if (type == 2) {
                    if (TextUtils.isEmpty(changePrice)) {
                        toast.showToast("请填写规格价格");
                        break;
                    }
                    // 加减
                    if (!"add".equals(addSubMode))
                        changePrice = "-" + changePrice;
                    // For example, "2.5" with the minus sign chosen is saved as "-2.5".
                    specData.change_price = changePrice;
                } else if (type == 3) {
                    if (TextUtils.isEmpty(onCupPrice)) {
                        toast.showToast("请填写规格价格");
                        break;
                    }
                    // Type 3 needs a number other than zero: "0.00" parses to 0.0 and is refused,
                    // and text that Double.valueOf cannot parse lands in the catch.
                    try {
                        double priceVal = Double.valueOf(onCupPrice);
                        if (priceVal == 0.0d) {
                            toast.showToast("规格价格不能为0");
                            break;
                        }
                    } catch (Exception e) {
                        toast.showToast("请输入正确的规格价格");
                        break;
                    }
                    // The trimmed text is stored, not the parsed double.
                    specData.change_price = onCupPrice;
                }
                // Type 1 leaves change_price as it was, and saving does not dismiss the dialog.
                if (listener != null) {
                    listener.onSpecSaved(specData);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking is handled; the uncheck callbacks caused by updateModeSelection and by the
        // sign menu fall through.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.add_sub_price_cb:
                    // Closing the popup unchecks the box again, so the next tap checks it and
                    // reopens the menu.
                    addSubPopup = showAddSubMenu();
                    break;
                case R.id.no_change_rb:
                    type = 1;
                    // Types 1 and 3 make the sign checkbox unclickable so it cannot open the sign
                    // menu, and they lock the price field that does not apply.
                    addSubPriceCb.setClickable(false);
                    AppUtils.setEditTextFocusable(addPriceEt, false);
                    AppUtils.setEditTextFocusable(onCupPriceEt, false);
                    updateModeSelection(onBasisPriceRb, priceOneCupRb, 1);
                    break;
                case R.id.on_basis_price_rb:
                    type = 2;
                    addSubPriceCb.setClickable(true);
                    AppUtils.setEditTextFocusable(addPriceEt, true);
                    AppUtils.setEditTextFocusable(onCupPriceEt, false);
                    updateModeSelection(noChangeRb, priceOneCupRb, 2);
                    break;
                case R.id.price_one_cup_rb:
                    type = 3;
                    addSubPriceCb.setClickable(false);
                    AppUtils.setEditTextFocusable(addPriceEt, false);
                    AppUtils.setEditTextFocusable(onCupPriceEt, true);
                    updateModeSelection(onBasisPriceRb, noChangeRb, 3);
                    break;
            }
        }
    }

    /**
     * Unchecks both passed buttons, which are the two other than the one just chosen, and so keeps
     * the three exclusive; type is recorded in lastType.
     */
    private void updateModeSelection(RadioButton needSetButton, RadioButton cancelButton, int type) {
        lastType = type;
        needSetButton.setChecked(false);
        cancelButton.setChecked(false);
    }

    /**
     * Builds a popup with add and sub entries and shows it 2 dp below the sign checkbox, creating
     * a new popup on every call. Each entry sets addSubMode, unchecks the box, swaps the box's
     * left drawable to the matching icon and closes the popup.
     */
    private PopupWindow showAddSubMenu() {
        final PopupWindow popup = new PopupWindow(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_add_sub_more, null);
        TextView addTV = inflate.findViewById(R.id.add_tv);
        TextView subTV = inflate.findViewById(R.id.sub_tv);
        addTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSubMode = "add";
                addSubPriceCb.setChecked(false);
                addSubPriceCb.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.icon_selector_plus_press), null,
                        getActivity().getResources().getDrawable(R.drawable.selector_price_add_sub), null);
                popup.dismiss();
            }
        });
        subTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSubMode = "sub";
                addSubPriceCb.setChecked(false);
                addSubPriceCb.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.icon_selector_reduce_press), null,
                        getActivity().getResources().getDrawable(R.drawable.selector_price_add_sub), null);
                popup.dismiss();
            }
        });
        popup.setContentView(inflate);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside close the popup, and its dismiss listener then unchecks the box.
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Null once the views are unbound, when the dialog's own onDismiss closes the popup.
                if (addSubPriceCb != null) {
                    addSubPriceCb.setChecked(false);
                }
            }
        });
        int offsetY = ScreenUtils.dp2px(2.0F);
        popup.showAsDropDown(addSubPriceCb, 0, offsetY);
        return popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The host hears onDismissed before the open sign menu, if there is one, is closed.
        if (listener != null) {
            listener.onDismissed();
        }
        if (addSubPopup != null) {
            addSubPopup.dismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        // After this, the listener and the bound view fields are null, which the popup's dismiss
        // listener checks for.
        if (listener != null) {
            listener = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetach();
    }
}
