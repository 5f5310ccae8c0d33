/*
 * Edits one global goods property, identified by the spec id from the Intent: its title, its
 * specification and remark chips, and the menus, categories and goods it applies to. loadSpecList
 * fetches the menu tree with the spec and note lists, and refreshSpecViews and refreshRemarkViews
 * rebuild the two flow rows from those lists. Tapping a chip or an add button opens an edit
 * dialog, and its onSave and onDelete callbacks change specList or noteList in place and redraw
 * the row. Saving turns the checked tree into category and goods id lists and posts them with
 * everything else in one request; the screen closes when the server reports success.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecBean;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecListBean;
import com.cyvilor.cmfoodchain.store.dialog.FixTitleDialog;
import com.cyvilor.cmfoodchain.store.dialog.GlobalRemarksDialog;
import com.cyvilor.cmfoodchain.store.dialog.GlobalSpecificationDialog;
import com.cyvilor.cmfoodchain.utils.DensityUtils;
import com.cyvilor.cmfoodchain.utils.LogUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.FlowLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 全局规格设置
 */

public class GlobalSpecSettingActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener, FixTitleDialog.TitleEditListener, GlobalRemarksDialog.OnRemarksActionListener, GlobalSpecificationDialog.OnSpecificationActionListener {
    @BindView(R.id.tv_chose_menu)
    TextView tvChoseMenu;
    @BindView(R.id.tv_chose_category)
    TextView tvChoseCategory;
    @BindView(R.id.tv_chose_product)
    TextView tvChoseProduct;
    @BindView(R.id.flow_spec)
    FlowLayout flowSpec;
    @BindView(R.id.flow_remark)
    FlowLayout flowRemark;
    private FixTitleDialog fixTitleDialog;
    /**
     * Title now shown, first from the Intent and then from onTitleEdited; while it is null,
     * tapping the title does nothing.
     */
    private String specialTitle;
    private GlobalRemarksDialog remarksDialog;
    /**
     * Menu, category and goods tree with is_check flags, replaced by every successful fetch; while
     * it is null, the three picker buttons ignore taps and save ends without posting.
     */
    private ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData> menuList;
    /**
     * Changed in place by the spec dialog callbacks and serialized whole on save.
     */
    private ArrayList<GlobalSpecBean.GlobalSpecData.SpecificationData> specList;
    private ArrayList<GlobalSpecBean.GlobalSpecData.NoteData> noteList;
    /**
     * Spec chip whose dialog is open, or null; the check listener keeps at most one spec chip
     * checked.
     */
    private CheckBox specCheckBox;
    /**
     * Same single-selection state as specCheckBox, for the remark chips.
     */
    private CheckBox noteCheckBox;
    private GlobalSpecificationDialog specDialog;
    /**
     * Both id lists are cleared and rebuilt by collectCheckedIds before each submit.
     */
    private List<Integer> categoryIds = new ArrayList<>();
    private List<Integer> goodsIds = new ArrayList<>();
    /**
     * Property id from the Intent; when it is empty, neither loadSpecList nor onRestart fetches
     * anything.
     */
    private String specId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_spec_setting;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            specialTitle = intent.getStringExtra("special_title");
            specId = intent.getStringExtra("spec_id");
            setTitleText(specialTitle);
        }
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are
        // set to the icon's own size before it goes right of the title.
        Drawable drawable = getResources().getDrawable(R.drawable.set_icon_edit);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTv.setCompoundDrawables(null, null, drawable, null);
        setRightMenu(new int[]{R.string.text_save}, false);
        // 可选菜品分类商品
        tvChoseMenu.setOnClickListener(this);
        tvChoseCategory.setOnClickListener(this);
        tvChoseProduct.setOnClickListener(this);
        loadSpecList();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its title bar clicks first; the switch then covers this screen's
        // own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_tv:
                if (specialTitle != null) {
                    showFixTitleDialog(specialTitle);
                }
                break;
            // Loading is shown before collecting; collectCheckedIds hides it itself when no tree
            // is loaded, otherwise the submitSetting callbacks hide it.
            case R.id.save_tv:
                showLoading("提交中", false);
                collectCheckedIds();
                break;
            // The picker screens get the tree and the spec id through the Intent and save their
            // checks to the server themselves. onRestart reads the tree again, so what they saved
            // is what collectCheckedIds later reads.
            case R.id.tv_chose_menu:
                // With no tree loaded, or an empty one, the tap is ignored with no message.
                if (menuList != null && menuList.size() > 0) {
                    startActivity(new Intent(this, GlobalMenuActivity.class)
                            .putParcelableArrayListExtra("global_data", menuList).putExtra("spec_id", specId));
                }
                break;
            case R.id.tv_chose_category:
                // Marks a menu checked when any of its categories is checked, on the same objects
                // later put in the Intent. For example, menu A with is_check false and category A1
                // checked becomes checked, and the picker opens; with no checked menu at all, the
                // empty toast shows instead.
                if (menuList != null && menuList.size() > 0) {
                    for (int i = 0; i < menuList.size(); i++) {
                        GlobalSpecListBean.GlobalSpecListData.MenuData menuData = menuList.get(i);
                        for (GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData categoryData : menuData.category) {
                            if (categoryData.is_check) {
                                menuData.is_check = true;
                                break;
                            }
                        }
                    }
                    boolean hasChecked = false;
                    for (int i = 0; i < menuList.size(); i++) {
                        if (menuList.get(i).is_check) {
                            hasChecked = true;
                            break;
                        }
                    }
                    if (!hasChecked) {
                        showEmptyToast();
                    } else {
                        startActivity(new Intent(this, GlobalCategoryActivity.class)
                                .putParcelableArrayListExtra("global_data", menuList).putExtra("spec_id", specId));
                    }
                }
                break;
            case R.id.tv_chose_product:
                // The goods picker needs at least one checked menu and then at least one checked
                // category in any menu, each missing case showing the empty toast; only the spec
                // id is passed, not the tree.
                if (menuList != null && menuList.size() > 0) {
                    boolean hasMenuCheck = false;
                    boolean hasCategoryCheck = false;
                    for (int i = 0; i < menuList.size(); i++) {
                        if (menuList.get(i).is_check) {
                            hasMenuCheck = true;
                            break;
                        }
                    }
                    if (!hasMenuCheck) {
                        showEmptyToast();
                    } else {
                        // The inner break leaves only the current menu's loop, but once
                        // hasCategoryCheck is true it stays true.
                        for (int i = 0; i < menuList.size(); i++) {
                            List<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> categoryDatas = menuList.get(i).category;
                            for (int j = 0; j < categoryDatas.size(); j++) {
                                if (categoryDatas.get(j).is_check) {
                                    hasCategoryCheck = true;
                                    break;
                                }
                            }
                        }
                        if (!hasCategoryCheck) {
                            showEmptyToast();
                        } else {
                            startActivity(new Intent(this, GlobalProductActivity.class).putExtra("spec_id", specId));
                        }
                    }
                }
                break;
            // -2 and -1 are the ids given to the remark and spec add buttons; a new empty data
            // object opens the dialog blank, and onSave appends it when no list entry equals it.
            case -2:
                showRemarkDialog(new GlobalSpecBean.GlobalSpecData.NoteData());
                break;
            case -1:
                showSpecDialog(new GlobalSpecBean.GlobalSpecData.SpecificationData());
                break;
            default:
                break;
        }
    }

    /**
     * A checked category sends only its own id and none of its goods; goods are collected only
     * from unchecked categories, and menu flags are not sent. Example: category 5 checked with
     * goods 11 and 12 checked, category 6 unchecked with good 13 checked, gives categoryIds [5]
     * and goodsIds [13].
     */
    private void collectCheckedIds() {
        // 选中的ids
        categoryIds.clear();
        goodsIds.clear();
        // Without a loaded tree, the spinner shown by the save click is hidden and nothing is
        // posted.
        if (menuList == null) {
            hideLoading();
            return;
        }
        for (GlobalSpecListBean.GlobalSpecListData.MenuData menuData : menuList) {
            for (GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData categoryData : menuData.category) {
                if (categoryData.is_check) {
                    categoryIds.add(Integer.valueOf(categoryData.category_id));
                } else {
                    for (GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData goodData : categoryData.goods) {
                        if (goodData.is_check) {
                            goodsIds.add(Integer.valueOf(goodData.goods_id));
                        }
                    }
                }
            }
        }
        submitSetting();
    }

    /**
     * The name is read from the title view, so a rename from the dialog is what gets saved. Name,
     * spec and note JSON are URL-encoded, while the id lists go as plain JSON arrays such as "[5]"
     * and "[13]".
     */
    private void submitSetting() {
        Map<String, Object> submitMaps = new HashMap<>();
        submitMaps.put("property_id", specId);
        submitMaps.put("property_name", URLEncoder.encode(titleTv.getText().toString()));
        submitMaps.put("spec", URLEncoder.encode(new Gson().toJson(specList)));
        submitMaps.put("note", URLEncoder.encode(new Gson().toJson(noteList)));
        submitMaps.put("category_id", new Gson().toJson(categoryIds));
        submitMaps.put("goods_id", new Gson().toJson(goodsIds));
        ApiClient.getInstance().post("/cater/setgoodsproperty", submitMaps, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // Callbacks can arrive after the screen is gone, so the destroyed check comes
                // before any view or toast work. On success the server message is shown and the
                // screen closes; on a false result it stays open with the message.
                if (!GlobalSpecSettingActivity.this.destroyed) {
                    GlobalSpecSettingActivity.this.hideLoading();
                    if (response != null && response.body() != null) {
                        BaseBean bean = response.body();
                        if (bean.result) {
                            GlobalSpecSettingActivity.this.toastUtil.showToast(bean.msg);
                            GlobalSpecSettingActivity.this.finish();
                        } else {
                            GlobalSpecSettingActivity.this.toastUtil.showToast(bean.msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!GlobalSpecSettingActivity.this.destroyed) {
                    GlobalSpecSettingActivity.this.hideLoading();
                }
            }
        });
    }

    /**
     * Uses a custom layout centered on screen rather than a text toast.
     */
    private void showEmptyToast() {
        Toast emptyToast = new Toast(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_toast_custom, null);
        emptyToast.setView(rootView);
        emptyToast.setDuration(Toast.LENGTH_LONG);
        emptyToast.setGravity(Gravity.CENTER, 0, 0);
        emptyToast.show();
    }

    /**
     * Replaces the tree and both lists and rebuilds both chip rows. A false result or null data
     * leaves the fields unchanged and the rows are never built, so not even the add buttons
     * appear.
     */
    private void loadSpecList() {
        if (!TextUtils.isEmpty(specId)) {
            showLoading("加载中...", false);
            Map<String, Object> goodsPmap = new HashMap<>();
            goodsPmap.put("property_id", specId);
            ApiClient.getInstance().post("/cater/getgoodslistbyproperty", goodsPmap, this, new JsonCallback<GlobalSpecListBean>(GlobalSpecListBean.class) {
                @Override
                public void onSuccess(Response<GlobalSpecListBean> response) {
                    if (!GlobalSpecSettingActivity.this.destroyed) {
                        GlobalSpecSettingActivity.this.hideLoading();
                        if (response != null && response.body() != null) {
                            GlobalSpecListBean globalSpecListBean = response.body();
                            if (globalSpecListBean.result) {
                                GlobalSpecListBean.GlobalSpecListData globalSpecListData = globalSpecListBean.data;
                                if (globalSpecListData != null) {
                                    menuList = globalSpecListData.menu;
                                    specList = globalSpecListData.specification;
                                    refreshSpecViews(specList);
                                    noteList = globalSpecListData.note;
                                    refreshRemarkViews(noteList);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Response<GlobalSpecListBean> response) {
                    super.onError(response);
                    if (!GlobalSpecSettingActivity.this.destroyed) {
                        GlobalSpecSettingActivity.this.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Back from a picker screen: only the menu tree is read again, so specs and remarks edited
     * here and not yet saved stay as they are.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (TextUtils.isEmpty(specId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("property_id", specId);
        ApiClient.getInstance().post("/cater/getgoodslistbyproperty", params, this, new JsonCallback<GlobalSpecListBean>(GlobalSpecListBean.class) {
            @Override
            public void onSuccess(Response<GlobalSpecListBean> response) {
                // This refresh has no spinner and no error handling of its own; a failed or false
                // response keeps the previous tree.
                if (destroyed || response == null || response.body() == null) {
                    return;
                }
                GlobalSpecListBean bean = response.body();
                if (bean.result && bean.data != null && bean.data.menu != null) {
                    menuList = bean.data.menu;
                }
            }
        });
    }

    /**
     * Any earlier rename dialog is dismissed first, so only one shows at a time.
     */
    private void showFixTitleDialog(String specialTitle) {
        if (fixTitleDialog != null) {
            fixTitleDialog.dismissAllowingStateLoss();
        }
        fixTitleDialog = FixTitleDialog.newInstance(specialTitle);
        fixTitleDialog.setListener(this);
        if (!fixTitleDialog.isAdded()) {
            fixTitleDialog.show(getSupportFragmentManager(), "fixTitleDialog");
        } else {
            fixTitleDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onTitleEdited(String title) {
        specialTitle = title;
        setTitleText(specialTitle);
    }

    /**
     * Clears the row, adds one chip per spec in list order, then the add button last. For example,
     * with two specs, i=0 and i=1 add chips and i=2 adds the button and returns; a null or empty
     * list gives only the button.
     */
    private void refreshSpecViews(ArrayList<GlobalSpecBean.GlobalSpecData.SpecificationData> specList) {
        flowSpec.removeAllViews();
        if (specList != null && specList.size() > 0) {
            for (int i = 0; i < specList.size() + 1; i++) {
                if (i == specList.size()) {
                    addSpecAddButton();
                    return;
                }
                GlobalSpecBean.GlobalSpecData.SpecificationData specData = specList.get(i);
                addSpecView(specData);
            }
        } else {
            addSpecAddButton();
        }
    }

    /**
     * The id -1 routes taps to the add-spec case in onClick; its margins match the chips' margins.
     */
    private void addSpecAddButton() {
        TextView specAddImg = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dp2px(16f), DensityUtils.dp2px(10f), 0, 0);
        specAddImg.setLayoutParams(params);
        specAddImg.setPadding(DensityUtils.dp2px(32f), DensityUtils.dp2px(13f), DensityUtils.dp2px(32f), DensityUtils.dp2px(13f));
        specAddImg.setText(R.string.goods_add_spec);
        specAddImg.setBackgroundResource(R.drawable.selector_add_good_category);
        specAddImg.setOnClickListener(this);
        specAddImg.setId(-1);
        flowSpec.addView(specAddImg);
    }

    /**
     * The tag holds the list entry itself, so the dialog and later equals matching work on that
     * entry. The transparent button drawable hides the check mark, leaving the background selector
     * to show the checked state.
     */
    private void addSpecView(GlobalSpecBean.GlobalSpecData.SpecificationData specData) {
        CheckBox specCheckBox = new CheckBox(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dp2px(16f), DensityUtils.dp2px(10f), 0, 0);
        specCheckBox.setLayoutParams(params);
        specCheckBox.setPadding(DensityUtils.dp2px(20f), DensityUtils.dp2px(10f), DensityUtils.dp2px(20f), DensityUtils.dp2px(10f));
        specCheckBox.setTag(specData);
        specCheckBox.setText(specData.specification_name);
        ColorStateList csl = getResources().getColorStateList(R.color.selector_good_category_text_color);
        specCheckBox.setTextColor(csl);
        specCheckBox.setBackgroundResource(R.drawable.selector_bg_good_category);
        specCheckBox.setChecked(false);
        specCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        specCheckBox.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        specCheckBox.setOnCheckedChangeListener(this);
        flowSpec.addView(specCheckBox);
    }

    /**
     * Same layout rule as refreshSpecViews: one remark chip per note in order, then the add button
     * last.
     */
    private void refreshRemarkViews(ArrayList<GlobalSpecBean.GlobalSpecData.NoteData> noteList) {
        flowRemark.removeAllViews();
        // 暂无备注
        if (noteList != null && noteList.size() > 0) {
            for (int i = 0; i < noteList.size() + 1; i++) {
                if (i == noteList.size()) {
                    addRemarkAddButton();
                    return;
                }
                GlobalSpecBean.GlobalSpecData.NoteData noteData = noteList.get(i);
                addRemarkView(noteData);
            }
        } else {
            addRemarkAddButton();
        }
    }

    /**
     * The id -2 routes taps to the add-remark case in onClick.
     */
    private void addRemarkAddButton() {
        TextView remarkAddImg = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dp2px(16f), DensityUtils.dp2px(10f), 0, 0);
        remarkAddImg.setLayoutParams(params);
        remarkAddImg.setPadding(DensityUtils.dp2px(32f), DensityUtils.dp2px(13f), DensityUtils.dp2px(32f), DensityUtils.dp2px(13f));
        remarkAddImg.setText(R.string.label_tv_add_remarks);
        remarkAddImg.setBackgroundResource(R.drawable.selector_add_good_category);
        remarkAddImg.setOnClickListener(this);
        remarkAddImg.setId(-2);
        flowRemark.addView(remarkAddImg);
    }

    /**
     * Unlike the spec chips, remark chips report to noteCheckListener rather than to the activity.
     */
    private void addRemarkView(GlobalSpecBean.GlobalSpecData.NoteData noteData) {
        CheckBox remarkCheckBox = new CheckBox(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dp2px(16f), DensityUtils.dp2px(10f), 0, 0);
        remarkCheckBox.setLayoutParams(params);
        remarkCheckBox.setPadding(DensityUtils.dp2px(20f), DensityUtils.dp2px(10f), DensityUtils.dp2px(20f), DensityUtils.dp2px(10f));
        remarkCheckBox.setTag(noteData);
        remarkCheckBox.setText(noteData.note_name);
        ColorStateList csl = getResources().getColorStateList(R.color.selector_good_category_text_color);
        remarkCheckBox.setTextColor(csl);
        remarkCheckBox.setChecked(false);
        remarkCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        remarkCheckBox.setBackgroundResource(R.drawable.selector_bg_good_category);
        remarkCheckBox.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        remarkCheckBox.setOnCheckedChangeListener(noteCheckListener);
        flowRemark.addView(remarkCheckBox);
    }

    /**
     * Keeps one spec chip selected and opens its dialog. Trace: A is current and B gets checked;
     * A.setChecked(false) re-enters here with false, which clears specCheckBox, and then B becomes
     * current and its dialog opens. Unchecking the current chip only clears the field.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setChecked(isChecked);
        if (specCheckBox == null) {
            specCheckBox = (CheckBox) buttonView;
            showSpecDialog(buttonView.getTag() == null ? new GlobalSpecBean.GlobalSpecData.SpecificationData() : (GlobalSpecBean.GlobalSpecData.SpecificationData) buttonView.getTag());
        } else {
            if (isChecked) {
                specCheckBox.setChecked(false);
                specCheckBox = (CheckBox) buttonView;
                showSpecDialog(buttonView.getTag() == null ? new GlobalSpecBean.GlobalSpecData.SpecificationData() : (GlobalSpecBean.GlobalSpecData.SpecificationData) buttonView.getTag());
            } else {
                specCheckBox = null;
            }
        }
    }

    /**
     * A new dialog is made for each call, with this activity as listener for save, delete and
     * dismiss.
     */
    private void showSpecDialog(GlobalSpecBean.GlobalSpecData.SpecificationData tag) {
        specDialog = GlobalSpecificationDialog.newInstance(tag);
        specDialog.setListener(this);
        if (!specDialog.isAdded()) {
            specDialog.show(getSupportFragmentManager(), "");
        } else {
            specDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Nulling the field makes later calls do nothing until another dialog is shown.
     */
    private void dismissSpecDialog() {
        if (specDialog != null) {
            specDialog.dismissAllowingStateLoss();
            specDialog = null;
        }
    }

    /**
     * Same flow as showSpecDialog, but for remarks, with the listener attached after show.
     */
    private void showRemarkDialog(GlobalSpecBean.GlobalSpecData.NoteData tag) {
        remarksDialog = GlobalRemarksDialog.newInstance(tag);
        if (!remarksDialog.isAdded()) {
            remarksDialog.show(getSupportFragmentManager(), "");
            remarksDialog.setListener(this);
        } else {
            remarksDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissRemarkDialog() {
        if (remarksDialog != null) {
            remarksDialog.dismissAllowingStateLoss();
            remarksDialog = null;
        }
    }

    /**
     * Same single-selection logic as onCheckedChanged, kept in noteCheckBox for the remark row.
     */
    private CompoundButton.OnCheckedChangeListener noteCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            buttonView.setChecked(isChecked);
            if (noteCheckBox == null) {
                noteCheckBox = (CheckBox) buttonView;
                showRemarkDialog(buttonView.getTag() == null ? new GlobalSpecBean.GlobalSpecData.NoteData() : (GlobalSpecBean.GlobalSpecData.NoteData) buttonView.getTag());
            } else {
                if (isChecked) {
                    noteCheckBox.setChecked(false);
                    noteCheckBox = (CheckBox) buttonView;
                    showRemarkDialog(buttonView.getTag() == null ? new GlobalSpecBean.GlobalSpecData.NoteData() : (GlobalSpecBean.GlobalSpecData.NoteData) buttonView.getTag());
                } else {
                    noteCheckBox = null;
                }
            }
        }
    };

    @Override
    public void onDelete(GlobalSpecBean.GlobalSpecData.NoteData tag) {
        LogUtils.log("remark", "delete");
        dismissRemarkDialog();
        if (tag != null) {
            noteList.remove(tag);
            refreshRemarkViews(noteList);
        }
    }

    @Override
    public void onSave(GlobalSpecBean.GlobalSpecData.NoteData tag) {
        dismissRemarkDialog();
        if (tag != null) {
            ArrayList<GlobalSpecBean.GlobalSpecData.NoteData.OptionData> optionDatas = dedupeOptions(tag.option);
            for (GlobalSpecBean.GlobalSpecData.NoteData noteData : noteList) {
                if (noteData.equals(tag)) {
                    noteData.id = tag.id;
                    noteData.note_name = tag.note_name;
                    noteData.option = optionDatas;
                    refreshRemarkViews(noteList);
                    return;
                }
            }
            noteList.add(tag);
            refreshRemarkViews(noteList);
        }
    }

    /**
     * LinkedHashSet drops duplicates by equals and hashCode and keeps first-seen order, so [a, b,
     * a] becomes [a, b]. The list passed in is emptied and refilled, and that same list is
     * returned.
     */
    public ArrayList dedupeOptions(ArrayList<GlobalSpecBean.GlobalSpecData.NoteData.OptionData> optionList) {
        Set set = new LinkedHashSet();
        set.addAll(optionList);//往set中添加ArrayList中的元素
        optionList.clear();
        optionList.addAll(set);
        return optionList;
    }

    @Override
    public void onSave(GlobalSpecBean.GlobalSpecData.SpecificationData tag) {
        dismissSpecDialog();
        if (tag != null) {
            for (GlobalSpecBean.GlobalSpecData.SpecificationData specData : specList) {
                if (specData.equals(tag)) {
                    specData.id = tag.id;
                    specData.change_price = tag.change_price;
                    specData.type = tag.type;
                    specData.specification_name = tag.specification_name;
                    refreshSpecViews(specList);
                    return;
                }
            }
            specList.add(tag);
            refreshSpecViews(specList);
        }
    }

    @Override
    public void onDelete(GlobalSpecBean.GlobalSpecData.SpecificationData tag) {
        if (specList.contains(tag)) {
            specList.remove(tag);
        }
        refreshSpecViews(specList);
        dismissSpecDialog();
    }

    @Override
    public void onDismissed() {
        if (specCheckBox != null) {
            specCheckBox.setChecked(false);
        }
        if (noteCheckBox != null) {
            noteCheckBox.setChecked(false);
        }
    }

}
