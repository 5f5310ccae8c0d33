/*
 * Edits one global specification: its name and one of three pricing types, with the result
 * returned through OnSpecificationActionListener. newInstance stores the SpecificationData in the
 * arguments and onCreate reads it back. initViews then fills in the name, checks the radio button
 * for the stored type and fills the price field for that type. Checking a radio button runs
 * onCheckedChanged, which sets priceType, enables only that type's inputs and unchecks the other
 * two buttons through selectPriceType. For the add-or-subtract type, a popup below the checkbox
 * sets addSubMode, which decides the sign written to change_price, and confirm writes the fields
 * into the same SpecificationData before calling onSave.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;

/**
 * 全局 - 规格管理 - 编辑
 */

public class GlobalSpecificationDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private int selectedType;    // 1 - 价格不变 2 - 在现价基础上加减 3 - 单独定价
    /**
     * onCheckedChanged and the confirm check both rely on priceType, and 0 means no type has been
     * chosen yet.
     */
    private int priceType = 0;   // 1 - 价格不变 2 - 在现价基础上加减 3 - 单独定价
    private ToastHelper toast;
    /**
     * Holds "add" or "sub". On confirm it decides whether the step price is stored as typed or
     * with a leading minus.
     */
    private String addSubMode = "add";
    /**
     * Holds the most recent popup opened from the add/sub checkbox so that onDismiss can close it.
     */
    private PopupWindow addSubPopup;
    private OnSpecificationActionListener listener;
    private GlobalSpecBean.GlobalSpecData.SpecificationData specData;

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
    @BindView(R.id.rl_make_price)
    RelativeLayout rlMakePrice;

    private Unbinder unbinder;

    public void setListener(OnSpecificationActionListener listener) {
        this.listener = listener;
    }

    /**
     * The key "spec_data" must match the one read back in onCreate.
     */
    public static GlobalSpecificationDialog newInstance(GlobalSpecBean.GlobalSpecData.SpecificationData specData) {
        GlobalSpecificationDialog dialog = new GlobalSpecificationDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("spec_data", specData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Uses the same sizing as the remarks dialog: the screen width less 20dp, centred.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F);
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if(arguments != null){
            specData = arguments.getParcelable("spec_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_edit_good_specification, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches and the back key are both blocked, so within this class the dialog
        // closes only from the delete branch.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK){
                return true;
            }
            return false;
        });
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // This section is hidden before anything else and is not shown again anywhere in this
        // class.
        rlMakePrice.setVisibility(View.GONE);

        toast = new ToastHelper(getActivity());

        okTv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        problemIv.setOnClickListener(this);

        // Listeners are attached before the stored type is applied below, so the setChecked calls
        // there already run onCheckedChanged and set priceType and the input focus state.
        noChangeRb.setOnCheckedChangeListener(this);
        addSubPriceCb.setOnCheckedChangeListener(this);
        priceOneCupRb.setOnCheckedChangeListener(this);
        onBasisPriceRb.setOnCheckedChangeListener(this);

        // The AppUtils filter arrays limit what can be typed into the two amount fields.
        onCupPriceEt.setFilters(AppUtils.maxAmount30000Filters);
        addPriceEt.setFilters(AppUtils.maxAmount10000Filters);

        if(specData != null){
            nameEt.setText(specData.specification_name);
            String type = specData.type;
            // An empty or null type gives 0, which leaves every radio button unchecked. Any other
            // value must be a numeric string.
            priceType = Integer.parseInt(TextUtils.isEmpty(type) ? "0" : type);

            // In each case, the selectPriceType call repeats what onCheckedChanged has just done
            // for the checked button.
            switch (priceType){
                case 1:
                    noChangeRb.setChecked(true);
                    selectPriceType(onBasisPriceRb, priceOneCupRb, 1);
                    break;

                case 2:
                    onBasisPriceRb.setChecked(true);
                    selectPriceType(noChangeRb, priceOneCupRb, 2);

                    String changePrice = specData.change_price;
                    if(!TextUtils.isEmpty(changePrice)){
                        // A minus anywhere marks subtract mode, and every minus is removed for
                        // display. For example, "-3.5" shows 3.5 with the minus icon, while "2"
                        // shows 2 with the plus icon.
                        if(changePrice.contains("-")){
                            addSubMode = "sub";
                            String subStr = changePrice.replace("-", "");
                            addPriceEt.setText(subStr);
                            addSubPriceCb.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.icon_selector_reduce_press), null, getActivity().getResources().getDrawable(R.drawable.selector_price_add_sub), null);
                        }else{
                            addSubMode = "add";
                            addPriceEt.setText(changePrice);
                            addSubPriceCb.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.icon_selector_plus_press), null, getActivity().getResources().getDrawable(R.drawable.selector_price_add_sub), null);
                        }
                    }

                    break;

                case 3:
                    priceOneCupRb.setChecked(true);
                    // For a standalone price, change_price holds the price itself.
                    onCupPriceEt.setText(specData.change_price);
                    selectPriceType(onBasisPriceRb, noChangeRb, 3);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.delete_iv:
                if(listener != null)
                    listener.onDelete(specData);
                dismiss();
                break;

            case R.id.ok_tv:
                // All three fields are read up front, but only the field that matches priceType is
                // checked and stored.
                String stepPrice = addPriceEt.getText().toString().trim();
                String cupPrice = onCupPriceEt.getText().toString().trim();
                String specName = nameEt.getText().toString().trim();
                if(TextUtils.isEmpty(specName)){
                    toast.showToast("规格名称不能为空");
                    return;
                }
                if(priceType == 0){
                    toast.showToast("请选择价格类型");
                    return;
                }
                // Type and name are written into specData before the price checks, so a later
                // price error returns with those two fields already changed.
                specData.type = String.valueOf(priceType);
                specData.specification_name = specName;
                if(priceType == 2){
                    if(TextUtils.isEmpty(stepPrice)){
                        toast.showToast("请填写规格价格");
                        return;
                    }
                    // In subtract mode a step of "3" is stored as "-3", and in add mode it is
                    // stored as "3". Type 1 leaves change_price as it was.
                    specData.change_price = "add".equals(addSubMode) ? stepPrice : "-" + stepPrice;
                }else if(priceType == 3){
                    if(TextUtils.isEmpty(cupPrice)){
                        toast.showToast("请填写规格价格");
                        return;
                    }
                    try {
                        // The price must parse as a double and must not equal zero. "0.00" is
                        // rejected as zero, and "abc" ends in the catch with a different message.
                        // The value stored is the trimmed text, not the parsed number.
                        double cupPriceValue = Double.valueOf(cupPrice);
                        if(cupPriceValue == 0){
                            toast.showToast("规格价格不能为0");
                            return;
                        }
                    } catch (Exception e) {
                        toast.showToast("请输入正确的规格价格");
                        return;
                    }
                    specData.change_price = cupPrice;
                }

                // This branch does not dismiss, so the dialog stays open after onSave.
                if(listener != null)
                    listener.onSave(specData);
                break;

            case R.id.problem_iv:
                // Explains that the current price is the one set on the product edit page, or the
                // price after the strike-through.
                toast.showToast("现价指在商品编辑页面设置的价格或划线后价格");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only checked transitions act. The unchecks sent by selectPriceType and by the popup come
        // back here with false and are ignored.
        if(isChecked){
            switch (compoundButton.getId()){
                case R.id.no_change_rb:
                    priceType = 1;
                    // Type 1 locks every price input.
                    addSubPriceCb.setClickable(false);
                    AppUtils.setEditTextFocusable(addPriceEt, false);
                    AppUtils.setEditTextFocusable(onCupPriceEt, false);
                    selectPriceType(onBasisPriceRb, priceOneCupRb, 1);
                    break;

                case R.id.on_basis_price_rb:
                    priceType = 2;
                    // Type 2 enables only the add/sub toggle and the step price field.
                    addSubPriceCb.setClickable(true);
                    AppUtils.setEditTextFocusable(addPriceEt, true);
                    AppUtils.setEditTextFocusable(onCupPriceEt, false);
                    selectPriceType(noChangeRb, priceOneCupRb, 2);
                    break;

                case R.id.price_one_cup_rb:
                    priceType = 3;
                    // Type 3 enables only the standalone price field.
                    addSubPriceCb.setClickable(false);
                    AppUtils.setEditTextFocusable(addPriceEt, false);
                    AppUtils.setEditTextFocusable(onCupPriceEt, true);
                    selectPriceType(onBasisPriceRb, noChangeRb, 3);
                    break;

                case R.id.add_sub_price_cb:
                    // The popup opens when the checkbox becomes checked. Closing the popup
                    // unchecks it again, so the next tap reopens the popup.
                    addSubPopup = showAddSubPopup();
                    break;
            }
        }
    }

    /**
     * Mutual exclusion among the three radio buttons is kept here by hand: the chosen type is
     * recorded and the other two buttons are unchecked.
     */
    private void selectPriceType(RadioButton currentRb, RadioButton removeRb, int type) {
        selectedType = type;
        currentRb.setChecked(false);
        removeRb.setChecked(false);
    }

    /**
     * 增加减少
     */
    private PopupWindow showAddSubPopup() {
        // A new popup is built each time the checkbox becomes checked.
        PopupWindow popupWindow = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_add_sub_more, null);
        TextView addTv = view.findViewById(R.id.add_tv);
        TextView subTv = view.findViewById(R.id.sub_tv);
        addTv.setOnClickListener(v -> {
            addSubMode = "add";
            // Unchecking the checkbox lets the next tap check it again and reopen the popup. The
            // icon on its left switches to plus.
            addSubPriceCb.setChecked(false);
            addSubPriceCb.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.icon_selector_plus_press), null, getActivity().getResources().getDrawable(R.drawable.selector_price_add_sub), null);
            popupWindow.dismiss();
        });
        subTv.setOnClickListener(v -> {
            addSubMode = "sub";
            addSubPriceCb.setChecked(false);
            // Same as the add option, but stores subtract mode and shows the minus icon.
            addSubPriceCb.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.icon_selector_reduce_press), null, getActivity().getResources().getDrawable(R.drawable.selector_price_add_sub), null);
            popupWindow.dismiss();
        });
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches close the popup, which then runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(() -> {
            // The null check covers a popup that closes after onDetach has unbound the views.
            if (addSubPriceCb != null)
                addSubPriceCb.setChecked(false);
        });
        // The popup is shown directly below the checkbox and 2dp lower.
        popupWindow.showAsDropDown(addSubPriceCb, 0, ScreenUtils.dpToPx(2.0F));
        return popupWindow;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies the listener, then closes any popup that is still open so it does not outlive
        // the dialog.
        if(listener != null)
            listener.onDismissed();
        if(addSubPopup != null)
            addSubPopup.dismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        // Drops the listener and then releases the bound views.
        if(listener != null)
            listener = null;
        if(unbinder != null)
            unbinder.unbind();
        super.onDetach();
    }

    /**
     * onSave receives specData after the confirm branch has written the type, the name and, for
     * types 2 and 3, change_price. onDelete receives it as it stands, and onDismissed fires on
     * each dismissal.
     */
    public interface OnSpecificationActionListener{
        void onSave(GlobalSpecBean.GlobalSpecData.SpecificationData specData);
        void onDelete(GlobalSpecBean.GlobalSpecData.SpecificationData specData);
        void onDismissed();
    }
}
