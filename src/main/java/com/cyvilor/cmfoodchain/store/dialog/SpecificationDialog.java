/*
 * Lets the user edit a food item's specifications and remarks as two rows of toggle chips, each
 * row ending in an add button. The item arrives as a parcelable argument together with a list
 * position, and its space and remark JSON strings are parsed into specList and remarkList, which
 * back the chips. Checking a chip or tapping an add button opens a child editor dialog. That
 * editor's save or delete callback updates the matching list and rebuilds the chip row. Confirm
 * writes both lists back as JSON into the bean and passes it, with the position, to the registered
 * listener.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.AddFoodBean;
import com.cyvilor.cmfoodchain.store.bean.GoodSpecBean;
import com.cyvilor.cmfoodchain.store.bean.RemarksBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.view.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 编辑规格（口味）
 *
 */

public class SpecificationDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, EditGoodSpecificationDialog.SpecDialogListener, ShortcutRemarksDialog.RemarksActionListener {

    /**
     * Holds one CheckBox per spec followed by the add-spec button; flowRemark below holds the same
     * arrangement for remarks.
     */
    @BindView(R.id.flow_spec)
    FlowLayout flowSpec;
    @BindView(R.id.flow_Layout_remark)
    FlowLayout flowRemark;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    private ToastHelper toastHelper;
    private Unbinder unbinder;
    /**
     * Filled only through setOnConfirmListener, so it stays null unless the host registers one;
     * onDetach clears it.
     */
    private OnSpecificationConfirmListener onConfirmListener;
    private AddFoodBean foodBean;
    /**
     * The spec chip that is currently checked, or null; the check listener uses it to keep at most
     * one spec chip checked.
     */
    private CheckBox checkedSpecBox;
    private Gson gson;
    /**
     * The latest editors shown; each show call replaces the reference and each dismiss helper
     * nulls it.
     */
    private EditGoodSpecificationDialog specDialog;
    private ShortcutRemarksDialog remarkDialog;

    /**
     * Remark-row counterpart of checkedSpecBox, maintained by remarkCheckListener.
     */
    private CheckBox checkedRemarkBox;
    /**
     * Index handed back with the edited bean; -1 means no index arrived, and confirm then does
     * nothing.
     */
    private int position = -1;
    /**
     * Working copies that the editor callbacks change; they are written back into the bean only on
     * confirm.
     */
    private List<GoodSpecBean.GoodSpecData> specList = new ArrayList<>();
    private ArrayList<RemarksBean.RemarkData> remarkList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastHelper = new ToastHelper(getActivity());
        // Without arguments foodBean stays null and position stays -1; if the bundle lacks "pos",
        // getInt yields 0 rather than -1.
        if (getArguments() != null) {
            foodBean = getArguments().getParcelable("addFoodBean");
            position = getArguments().getInt("pos");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, which is why
        // this runs before the inflated view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_specification, container, false);

        // initData touches the bound views, so binding has to come first.
        unbinder = ButterKnife.bind(this, view);

        initData();

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Centres the window and sets its width to the screen width less ScreenUtils.dp2px(30).
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30);
    }

    @Override
    public void onDetach() {
        // Unbinding nulls the bound view fields, so no code here may touch flowSpec, flowRemark or
        // confirmTv after detach.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (onConfirmListener != null) {
            onConfirmListener = null;
        }

        super.onDetach();
    }

    public void setOnConfirmListener(OnSpecificationConfirmListener listener) {
        onConfirmListener = listener;
    }

    public interface OnSpecificationConfirmListener {
        void onSpecificationConfirm(AddFoodBean foodBean, int pos);

    }

    /**
     * The bean and position travel in the arguments bundle, so onCreate can read them again when
     * the framework recreates the fragment.
     */
    public static SpecificationDialog newInstance(AddFoodBean foodBean, int pos) {
        SpecificationDialog dialog = new SpecificationDialog();
        Bundle args = new Bundle();
        args.putParcelable("addFoodBean", foodBean);
        args.putInt("pos", pos);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Fills the working lists from the bean's JSON and draws both rows. When a parse gives null or
     * an empty list, the working list stays empty and its row shows only the add button.
     */
    private void initData() {
        gson = new Gson();
        confirmTv.setOnClickListener(this);
        List<GoodSpecBean.GoodSpecData> localSpecs = gson.fromJson(foodBean.space, new TypeToken<List<GoodSpecBean.GoodSpecData>>() {
        }.getType());
        if (localSpecs != null && localSpecs.size() > 0) {
            specList.clear();
            specList.addAll(localSpecs);
        }
        List<RemarksBean.RemarkData> localRemarkList = gson.fromJson(foodBean.remark, new TypeToken<List<RemarksBean.RemarkData>>() {
        }.getType());
        if (localRemarkList != null && localRemarkList.size() > 0) {
            remarkList.clear();
            remarkList.addAll(localRemarkList);
        }
        refreshSpecViews(specList);
        refreshRemarkViews(remarkList);
    }


    private void refreshSpecViews(List<GoodSpecBean.GoodSpecData> specList) {
        flowSpec.removeAllViews();
        if (specList != null && specList.size() > 0) {
            // Loops one step past the end, so the add button is always the last child. With two
            // specs, i = 0 and 1 add chips, and i = 2 adds the button and stops, giving three
            // children. A null or empty list gets only the button.
            for (int i = 0; i < specList.size() + 1; i++) {
                if (i == specList.size()) {
                    addSpecAddButton();
                    break;
                }
                addSpecView(specList.get(i));
            }
        } else {
            addSpecAddButton();
        }
    }

    /**
     * Same layout rule as refreshSpecViews, applied to remarks; the parameter named specList holds
     * the remark list here.
     */
    private void refreshRemarkViews(ArrayList<RemarksBean.RemarkData>
                                            specList) {
        flowRemark.removeAllViews();
        if (specList != null && specList.size() > 0) {
            for (int i = 0; i < specList.size() + 1; i++) {
                if (i == specList.size()) {
                    addRemarkAddButton();
                    break;
                }
                addRemarkView(specList.get(i));
            }
        } else {
            addRemarkAddButton();
        }
    }

    private void addSpecAddButton() {
        TextView moreSortBtn = new TextView(getContext());
        LinearLayout.LayoutParams moreSortBtnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        moreSortBtnParams.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(10), 0, 0);
        moreSortBtn.setLayoutParams(moreSortBtnParams);
        moreSortBtn.setPadding(ScreenUtils.dp2px(32), ScreenUtils.dp2px(13), ScreenUtils.dp2px(32), ScreenUtils.dp2px(13));
        moreSortBtn.setText(R.string.goods_add_spec);
        moreSortBtn.setBackgroundResource(R.drawable.selector_add_good_category);
        moreSortBtn.setOnClickListener(this);
        // onClick matches this id to open the spec editor with a blank spec; the remark add button
        // uses -222 in the same way.
        moreSortBtn.setId(-111);
        flowSpec.addView(moreSortBtn);
    }

    private void addSpecView(GoodSpecBean.GoodSpecData data) {
        CheckBox button = new CheckBox(getContext());
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(10), 0, 0);
        button.setLayoutParams(btnParams);
        button.setPadding(ScreenUtils.dp2px(20), ScreenUtils.dp2px(10), ScreenUtils.dp2px(20), ScreenUtils.dp2px(10));

        // The tag carries the spec object itself, so the check listener can pass it straight to
        // the editor, and the editor's callback can be matched against specList.
        button.setTag(data);
        button.setText(data.specification_name);
        button.setTextColor(getResources().getColorStateList(R.color.selector_good_category_text_color));
        button.setBackgroundResource(R.drawable.selector_bg_good_category);
        // Every rebuild starts with all chips unchecked; earlier selection is not restored.
        button.setChecked(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // A transparent button drawable hides the check mark, so the chip shows only its selector
        // background and text colour state.
        button.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        button.setOnCheckedChangeListener(this);
        flowSpec.addView(button);
    }

    private void addRemarkAddButton() {
        TextView moreSortBtn = new TextView(getContext());
        LinearLayout.LayoutParams moreSortBtnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        moreSortBtnParams.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(10), 0, 0);
        moreSortBtn.setLayoutParams(moreSortBtnParams);
        moreSortBtn.setPadding(ScreenUtils.dp2px(32), ScreenUtils.dp2px(13), ScreenUtils.dp2px(32), ScreenUtils.dp2px(13));
        moreSortBtn.setText(R.string.label_tv_add_remarks);
        moreSortBtn.setBackgroundResource(R.drawable.selector_add_good_category);
        moreSortBtn.setOnClickListener(this);
        moreSortBtn.setId(-222);
        flowRemark.addView(moreSortBtn);
    }


    private void addRemarkView(RemarksBean.RemarkData data) {
        CheckBox button = new CheckBox(getContext());
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(10), 0, 0);
        button.setLayoutParams(btnParams);
        button.setPadding(ScreenUtils.dp2px(20), ScreenUtils.dp2px(10), ScreenUtils.dp2px(20), ScreenUtils.dp2px(10));
        button.setTag(data);
        button.setText(data.getNote_name());
        button.setTextColor(getResources().getColorStateList(R.color.selector_good_category_text_color));
        button.setChecked(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setBackgroundResource(R.drawable.selector_bg_good_category);
        button.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        // Remark chips use their own listener, so their selection is tracked in checkedRemarkBox,
        // apart from the spec row.
        button.setOnCheckedChangeListener(remarkCheckListener);
        flowRemark.addView(button);
    }


    /**
     * Builds a fresh remark editor for the given remark and shows it as a child fragment,
     * registering this dialog as its listener after show. The reference is kept so
     * dismissRemarkDialog can close it.
     */
    private void showRemarkDialog(RemarksBean.RemarkData remarkData) {
        remarkDialog = ShortcutRemarksDialog.newInstance(remarkData);
        if (!remarkDialog.isAdded()) {
            remarkDialog.show(getChildFragmentManager(), "remarkDialog");
            remarkDialog.setListener(this);
        } else {
            remarkDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissRemarkDialog() {
        if (remarkDialog != null) {
            remarkDialog.dismissAllowingStateLoss();
            remarkDialog = null;
        }
    }

    /**
     * Spec counterpart of showRemarkDialog; here the listener is set before the editor is shown.
     */
    private void showSpecDialog(GoodSpecBean.GoodSpecData data) {
        specDialog = EditGoodSpecificationDialog.newInstance(data);
        specDialog.setListener(this);
        if (!specDialog.isAdded()) {
            specDialog.show(getChildFragmentManager(), "specDialog");
        } else {
            specDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissSpecDialog() {
        if (specDialog != null) {
            specDialog.dismissAllowingStateLoss();
            specDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The two add buttons are told apart by the negative ids given to them when they were
        // built, and the confirm view by its resource id.
        switch (v.getId()) {
            case -222:
                showRemarkDialog(new RemarksBean.RemarkData());
                break;
            case -111:
                showSpecDialog(new GoodSpecBean.GoodSpecData());
                break;
            case R.id.confirm_tv:
                // Requires both a listener and a real position; otherwise the tap does nothing.
                if (onConfirmListener != null && position != -1) {
                    for (int i = 0; i < specList.size(); i++) {
                    }
                    // Overwrites the bean's JSON fields with the edited lists before handing the
                    // bean from the arguments to the listener.
                    foodBean.space = gson.toJson(specList);
                    foodBean.remark = gson.toJson(remarkList);
                    onConfirmListener.onSpecificationConfirm(foodBean, position);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps a single checked spec chip and opens the editor for it. Chips start unchecked, so the
     * first check finds checkedSpecBox null, records the chip and opens the editor. Checking
     * another chip unchecks the old one first. That re-enters this method for the old chip with
     * isChecked false, which sets checkedSpecBox to null. Only then is the new chip recorded.
     * Unchecking the recorded chip just clears the field.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setChecked(isChecked);
        if (checkedSpecBox == null) {
            checkedSpecBox = (CheckBox) buttonView;
            showSpecDialog(buttonView.getTag() == null ? new GoodSpecBean.GoodSpecData() : (GoodSpecBean.GoodSpecData) buttonView.getTag());
        } else {
            if (isChecked) {
                // Must come before the reassignment, because the callback it triggers nulls
                // checkedSpecBox.
                checkedSpecBox.setChecked(false);
                checkedSpecBox = (CheckBox) buttonView;
                showSpecDialog(buttonView.getTag() == null ? new GoodSpecBean.GoodSpecData() : (GoodSpecBean.GoodSpecData) buttonView.getTag());
            } else {
                checkedSpecBox = null;
            }
        }
    }

    /**
     * Remark-row mirror of onCheckedChanged, using checkedRemarkBox and the remark editor, with
     * the same ordering rule when switching chips.
     */
    private CompoundButton.OnCheckedChangeListener remarkCheckListener = (buttonView, isChecked) -> {
        buttonView.setChecked(isChecked);
        if (checkedRemarkBox == null) {
            checkedRemarkBox = (CheckBox) buttonView;
            showRemarkDialog(buttonView.getTag() == null ? new RemarksBean.RemarkData() : (RemarksBean.RemarkData) buttonView.getTag());
        } else {
            if (isChecked) {
                checkedRemarkBox.setChecked(false);
                checkedRemarkBox = (CheckBox) buttonView;
                showRemarkDialog(buttonView.getTag() == null ? new RemarksBean.RemarkData() : (RemarksBean.RemarkData) buttonView.getTag());
            } else {
                checkedRemarkBox = null;
            }
        }
    };

    // 删除备注
    @Override
    public void onRemarkDelete(RemarksBean.RemarkData data) {
        Logger.log("remark", "delete");
        // Closes the editor first; a null remark only closes it. Removal relies on RemarkData
        // equality, and the row is rebuilt afterwards.
        dismissRemarkDialog();
        if (data != null) {
            remarkList.remove(data);
            refreshRemarkViews(remarkList);
        }
    }

    // 保存备注
    @Override
    public void onRemarkSave(RemarksBean.RemarkData data) {
        Logger.log("remark", "commit");
        dismissRemarkDialog();
        if (data != null) {
            // Repeated options are removed from the saved remark's option list in place before the
            // merge.
            ArrayList<RemarksBean.RemarkData.OptionBean> optionBeans = removeDuplicateOptions(data.getOption());
            boolean contain = false;
            // A remark in the list that equals the saved one is updated field by field, so it
            // keeps its place and its chip position.
            for (RemarksBean.RemarkData remark : remarkList) {
                if (remark.equals(data)) {
                    contain = true;
                    remark.tag = data.tag;
                    remark.setId(data.getId());
                    remark.setNote_name(data.getNote_name());
                    remark.setOption(optionBeans);
                    break;
                }
            }
            // A new remark gets a tag equal to the list size before it is added, for example "2"
            // when two remarks already exist, and goes to the end.
            if (!contain) {
                data.tag = "" + remarkList.size();
                remarkList.add(data);
            }
            refreshRemarkViews(remarkList);
        }
    }


    @Override
    public void onSpecSaved(GoodSpecBean.GoodSpecData data) {
        dismissSpecDialog();
        if (data != null) {
            boolean contain = false;
            // A spec that equals the saved one is updated field by field in place, which keeps its
            // chip position.
            for (GoodSpecBean.GoodSpecData spec : specList) {
                if (spec.equals(data)) {
                    contain = true;
                    spec.tag = data.tag;
                    spec.id = data.id;
                    spec.change_price = data.change_price;
                    spec.type = data.type;
                    spec.specification_name = data.specification_name;
                    break;
                }
            }
            // A new spec is tagged with the list size before it is added, for example "3" when
            // three specs exist, and is appended.
            if (!contain) {
                data.tag = "" + specList.size();
                specList.add(data);
            }
            refreshSpecViews(specList);
        }
    }

    @Override
    public void onSpecDeleted(GoodSpecBean.GoodSpecData data) {
        // Matching relies on GoodSpecData equality. The row is rebuilt even when nothing matched,
        // and the editor is closed last.
        if (specList.contains(data)) {
            specList.remove(data);
        }
        refreshSpecViews(specList);
        dismissSpecDialog();
    }

    /**
     * Unchecking the recorded spec chip fires onCheckedChanged with false, which clears
     * checkedSpecBox, so the next check starts fresh.
     */
    @Override
    public void onDismissed() {
        if (checkedSpecBox != null) {
            checkedSpecBox.setChecked(false);
        }
    }

    /**
     * Removes repeated options in place while keeping first-seen order: the LinkedHashSet drops
     * later equal entries, then the list is refilled from it. For options A, B, A the list becomes
     * A, B. Equality follows OptionBean's equals and hashCode. The list it was given is the one
     * returned.
     */
    public ArrayList removeDuplicateOptions(ArrayList<RemarksBean.RemarkData.OptionBean> beans) {
        Set<RemarksBean.RemarkData.OptionBean> set = new LinkedHashSet<RemarksBean.RemarkData.OptionBean>();
        set.addAll(beans);
        beans.clear();
        beans.addAll(set);
        return beans;
    }

}
