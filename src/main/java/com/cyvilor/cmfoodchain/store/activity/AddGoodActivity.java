/*
 * An Android screen that creates a new good or edits an existing one, then saves it to the server.
 * The setup hook reads intent extras, prefills the fields and starts server requests for units,
 * specs and remarks. The units response triggers price restoring, which clicks a radio button to
 * set the pricing mode. Specs and remarks live in two shared lists that the dialog callbacks and
 * the category-property merge change; each change rebuilds the matching chip row. On save, onClick
 * validates the input and submitGood builds the parameters, then either posts them directly or
 * first compresses the local photo on a single-thread executor.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseChoosePhotoActivity;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.store.adapter.ImageAdapter;
import com.cyvilor.cmfoodchain.store.adapter.UnitSpinnerAdapter;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecAddBean;
import com.cyvilor.cmfoodchain.store.bean.GoodSpecBean;
import com.cyvilor.cmfoodchain.store.bean.GoodsManagementBean;
import com.cyvilor.cmfoodchain.store.bean.ImageBean;
import com.cyvilor.cmfoodchain.store.bean.RemarksBean;
import com.cyvilor.cmfoodchain.store.bean.UnitBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceGoodCategoryDialog;
import com.cyvilor.cmfoodchain.store.dialog.EditGoodSpecificationDialog;
import com.cyvilor.cmfoodchain.store.dialog.ShortcutRemarksDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ImageCompressor;
import com.cyvilor.cmfoodchain.utils.ImageUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.ApiUrls;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.FlowLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import recycler.coverflow.CoverFlowLayoutManger;
import recycler.coverflow.RecyclerCoverFlow;

/**
 * 创建或修改商品信息
 */

public class AddGoodActivity extends BaseChoosePhotoActivity implements AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
        ChoiceGoodCategoryDialog.OnGoodCategoryListener, EditGoodSpecificationDialog.SpecDialogListener,
        ShortcutRemarksDialog.RemarksActionListener, CoverFlowLayoutManger.OnSelected {

    /**
     * Views bound by ButterKnife in onCreate; each field stays null until ButterKnife.bind has
     * run.
     */
    @BindView(R.id.album_photo_tv)
    TextView albumPhotoTv;
    @BindView(R.id.camera_photo_tv)
    TextView cameraPhotoTv;
    @BindView(R.id.category_ll)
    LinearLayout categoryLl;
    @BindView(R.id.category_tv)
    TextView categoryTv;
    @BindView(R.id.flow_Layout)
    FlowLayout flowLayout;
    @BindView(R.id.flow_Layout_tip)
    FlowLayout flowLayoutTip;
    @BindView(R.id.good_image_iv)
    ImageView goodImageIv;
    @BindView(R.id.good_name_et)
    EditText goodNameEt;
    @BindView(R.id.good_price_et)
    EditText goodPriceEt;
    /**
     * Hidden in take-out mode, so the time-price option cannot be chosen there.
     */
    @BindView(R.id.radio_btn_real_price)
    RadioButton radioBtnRealPrice;
    @BindView(R.id.simple_et)
    EditText simpleEt;
    /**
     * Cover-flow list of server-suggested images, shown in place of goodImageIv after tv_try_img
     * is tapped; its visibility at save time decides which image source is sent.
     */
    @BindView(R.id.speed_recycler)
    RecyclerCoverFlow speedRecycler;
    @BindView(R.id.spinner_unit)
    Spinner spinnerUnit;
    @BindView(R.id.tv_try_img)
    TextView tvTryImg;
    @BindView(R.id.ll_real_price)
    LinearLayout llRealPrice;
    /**
     * The packing-fee rows are visible only in take-out mode; submitGood still reads their text in
     * every mode.
     */
    @BindView(R.id.ll_packing_fee)
    LinearLayout llPackingFee;
    @BindView(R.id.ll_packing_number)
    LinearLayout llPackingNumber;
    @BindView(R.id.view_packing_fee)
    View viewPackingFee;
    @BindView(R.id.edit_packing_fee)
    EditText editPackingFee;
    @BindView(R.id.edit_packing_number)
    EditText editPackingNumber;
    @BindView(R.id.radio_group_price_definition)
    RadioGroup radioGroupPriceDefinition;
    @BindView(R.id.edit_real_price)
    EditText editRealPrice;


    /**
     * Working spec list, shared with the chip row and the spec dialog callbacks; each entry gets
     * its index as a string tag when loaded or added, and the whole list is sent as URL-encoded
     * JSON in "spec".
     */
    private List<GoodSpecBean.GoodSpecData> specs = new ArrayList<>();
    /**
     * Local paths from the photo chooser; only the first entry is previewed and uploaded.
     */
    private List<String> imagePaths;
    /**
     * Working remark list, handled like specs and sent as URL-encoded JSON in "note".
     */
    private ArrayList<RemarksBean.RemarkData> remarks = new ArrayList<>();
    /**
     * The spec chip that is currently checked, or null; it keeps at most one chip checked and lets
     * onDismissed uncheck it.
     */
    private CheckBox selectedSpecBox;
    /**
     * The remark-chip counterpart of selectedSpecBox, kept by remarkBoxListener.
     */
    private CheckBox selectedRemarkBox;
    private EditGoodSpecificationDialog specDialog;
    private ShortcutRemarksDialog remarkDialog;
    private ChoiceGoodCategoryDialog categoryDialog;
    /**
     * The good being edited, taken from the "data" extra; null means a new good, so every request
     * then sends an empty gid.
     */
    private GoodsManagementBean.GoodsManagementData.GoodListData.GoodData good;
    /**
     * Category list passed to the category dialog, copied from the "cate_array" extra with each
     * selector flag cleared.
     */
    private ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> categoryGoods = new ArrayList<>();
    /**
     * Sent as "cid"; taken from the edited good or from the category dialog.
     */
    private String categoryId;
    private UnitSpinnerAdapter unitAdapter;
    private ArrayList<UnitBean.UnitData> units;
    /**
     * True while the time-price radio button is checked; it chooses which price field is validated
     * and whether goods_unit_id is sent.
     */
    private boolean isRealPriceMode;
    /**
     * Unit sent as goods_unit_id in time-price mode; set by the spinner callback or by
     * restoreGoodPrice.
     */
    private UnitBean.UnitData selectedUnit;
    /**
     * The name and price that passed validation in onClick, read later by submitGood.
     */
    private String goodName;
    private String price;
    /**
     * Runs image compression off the main thread, one task at a time; shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set on save: true when the cover flow is showing (local preview hidden), so the chosen
     * server image is sent instead of a local photo.
     */
    private boolean usePickedImage = false;

    /**
     * Supplies the layout resource for the base class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_good;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Used here as the setup hook: it reads extras, configures the views and starts the initial
     * server requests.
     */
    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        // Requests storage permission with request code 105, which photo picking needs.
        requestPermission(105, Permission.STORAGE);
        // header标题
        Intent intent = getIntent();
        // Falls back to the "add good" title when the caller passes no title resource.
        int title = intent.getIntExtra("title", R.string.text_add_good);
        good = intent.getParcelableExtra("data");
        // Read before any request because every request sends it as is_waimai.
        isTakeOut = intent.getBooleanExtra("is_take_out_add",false);
        // Take-out goods use packing fee and count instead of time pricing, so the two groups of
        // views are shown in opposite ways.
        if (isTakeOut) {
            radioBtnRealPrice.setVisibility(View.GONE);
            llPackingFee.setVisibility(View.VISIBLE);
            viewPackingFee.setVisibility(View.VISIBLE);
            llPackingNumber.setVisibility(View.VISIBLE);
        } else {
            radioBtnRealPrice.setVisibility(View.VISIBLE);
            llPackingFee.setVisibility(View.GONE);
            viewPackingFee.setVisibility(View.GONE);
            llPackingNumber.setVisibility(View.GONE);
        }
        // Cleared first so the list holds only this intent's categories, and the selector flags
        // are reset so the dialog opens with nothing selected.
        categoryGoods.clear();
        categoryGoods.addAll(intent.<GoodsManagementBean.GoodsManagementData.GoodListData>getParcelableArrayListExtra("cate_array"));
        if (categoryGoods != null && categoryGoods.size() > 0) {
            for (int i = 0; i < categoryGoods.size(); i++) {
                categoryGoods.get(i).selector = false;
            }
        }
        goodPriceEt.setFilters(AppUtils.PRICE_FILTERS);
        goodPriceEt.addTextChangedListener(new SimpleTextWatcher() {});
        // The adapter keeps this same list object; loadUnits refills it in place and calls
        // notifyDataSetChanged.
        units = new ArrayList<>();
        unitAdapter = new UnitSpinnerAdapter(this, units);
        spinnerUnit.setOnItemSelectedListener(this);
        spinnerUnit.setAdapter(unitAdapter);
        // 已经增加的商品
        if (good != null) {
            goodNameEt.setText(good.goods_name);
            simpleEt.setText(good.goods_desc);
            categoryTv.setText(good.category_name);
            categoryId = good.cid;
            com.bumptech.glide.load.MultiTransformation transformation = new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop());
            // Loads the stored picture center-cropped with a cross-fade, showing the default
            // square picture as a thumbnail while it loads.
            Glide.with(this).load(good.picture)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .thumbnail(Glide.with(this).load(Integer.valueOf(R.drawable.icon_square_default_picture)))
                    .into(goodImageIv);
            // Packing fields are filled only when a packing charge exists; the count is then
            // turned from its number to text.
            String packing = good.packing_charges;
            if (!TextUtils.isEmpty(packing)) {
                editPackingFee.setText(packing);
                editPackingNumber.setText(String.valueOf(good.packing_bucket_num));
            }
        }
        // The price is restored in the units callback, not here, because restoreGoodPrice indexes
        // into the loaded units.
        loadUnits();

        initTitleBar(title);
        bindListeners();
        // An existing good gets its specs from the server; a new good only shows the add-spec
        // button.
        if (good != null) {
            loadGoodSpecs();
        } else {
            handlePhotos(specs);
        }

        // The remark list is still empty at this point, so the refresh draws just the add button
        // until loadGoodRemarks returns.
        loadGoodRemarks();
        refreshRemarkViews(remarks);
        // The suggested-image list and its adapter are created empty; loadGoodImages fills them
        // later.
        images = new ArrayList<>();
        imageAdapter = new ImageAdapter(this, images);
        speedRecycler.setOnItemSelectedListener(this);
        speedRecycler.setAdapter(imageAdapter);
    }

    /**
     * Asks the server for images that match the URL-encoded name; on success it replaces the
     * cover-flow contents, otherwise it shows the server message.
     */
    private void loadGoodImages(String goodName) {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_name", URLEncoder.encode(goodName));
        params.put("is_waimai",isTakeOut);
        ApiClient.getInstance().post("/cater/getmoreimg", params, this
                , new JsonCallback<ImageBean>(ImageBean.class) {
                    @Override
                    public void onSuccess(Response<ImageBean> response) {
                        // Ignores late responses once the activity is destroyed, or when there is
                        // no body.
                        if (destroyed || response == null || response.body() == null) return;
                        ImageBean body = response.body();
                        if (body.result) {
                            images.clear();
                            images.addAll(body.data);
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            toastHelper.show(body.msg);
                        }
                    }
                });
    }

    /**
     * 加载商品规格,适用于已经增加的商品
     */
    private void loadGoodSpecs() {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", good == null ? "" : good.gid);
        params.put("is_waimai",isTakeOut);
        ApiClient.getInstance().post("/cater/getgoodsspec", params, this
                , new JsonCallback<GoodSpecBean>(GoodSpecBean.class) {
                    @Override
                    public void onSuccess(Response<GoodSpecBean> response) {
                        if (destroyed || response.body() == null) return;
                        GoodSpecBean body = response.body();
                        if (body.result) {
                            if (body.data != null && body.data.size() > 0) {
                                for (int i = 0; i < body.data.size(); i++) {
                                    GoodSpecBean.GoodSpecData data = body.data.get(i);
                                    data.tag = "" + i;
                                    specs.add(data);
                                }
                            }
                            handlePhotos(specs);
                        }
                    }
                });
    }

    /**
     * 加载商品单位
     */
    private void loadUnits() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_waimai",isTakeOut);
        ApiClient.getInstance().post("/cater/getgoodsunit", params, this
                , new JsonCallback<UnitBean>(UnitBean.class) {
                    @Override
                    public void onSuccess(Response<UnitBean> response) {
                        if (destroyed || response == null || response.body() == null) return;
                        UnitBean body = response.body();
                        if (body.result) {
                            ArrayList<UnitBean.UnitData> us = body.data;
                            if (us != null && us.size() > 0) {
                                units.clear();
                                units.addAll(us);
                                unitAdapter.notifyDataSetChanged();
                            }
                            restoreGoodPrice();
                        } else {
                            toastHelper.show(body.msg);
                        }
                    }
                });
    }

    /**
     * 恢复已经编辑过的商品的价格
     */
    private void restoreGoodPrice() {
        if (good != null) { // 已经编辑过的商品
            // 单位价格
            String unitId = good.goods_unit_id;
            if (!TextUtils.isEmpty(unitId)) {
                int unitIdV = Integer.parseInt(unitId);
                if (unitIdV > 0) {
                    String linePrice = good.line_price;
                    if (TextUtils.isEmpty(linePrice)) {
                        goodPriceEt.setText(good.price.split("/")[0]);
                        editRealPrice.setText(good.price.split("/")[0]);
                    } else {
                        goodPriceEt.setText(linePrice.split("/")[0]);
                        editRealPrice.setText(linePrice.split("/")[0]);
                    }
                    // good.position must be a valid index into the loaded units, because it picks
                    // both the spinner row and selectedUnit.
                    spinnerUnit.setSelection(good.position);
                    selectedUnit = units.get(good.position);
                    RadioButton btn = (RadioButton) radioGroupPriceDefinition.getChildAt(1);
                    btn.performClick();
                } else {
                    // 标准价格
                    String linePrice = good.line_price;
                    if (TextUtils.isEmpty(linePrice)) {
                        goodPriceEt.setText(good.price.split("/")[0]);
                        editRealPrice.setText(good.price.split("/")[0]);
                    } else {
                        goodPriceEt.setText(linePrice.split("/")[0]);
                        editRealPrice.setText(linePrice.split("/")[0]);
                    }
                    selectedUnit = null;
                    RadioButton btn = (RadioButton) radioGroupPriceDefinition.getChildAt(0);
                    btn.performClick();
                }
            }
        } else { // 新增商品，默认使用标准价格录入
            // New goods start in standard-price mode.
            RadioButton btn = (RadioButton) radioGroupPriceDefinition.getChildAt(0);
            btn.performClick();
        }
    }

    /**
     * The activity is the click listener for these views; onClick tells them apart by id.
     */
    private void bindListeners() {
        categoryLl.setOnClickListener(this);
        albumPhotoTv.setOnClickListener(this);
        cameraPhotoTv.setOnClickListener(this);
        tvTryImg.setOnClickListener(this);
        radioGroupPriceDefinition.setOnCheckedChangeListener(this);
        editPackingFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 删除.后面不能大于2位小数
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        editPackingFee.setText(s);
                        editPackingFee.setSelection(s.length());
                    }
                }

                // 如果第一个数字为.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editPackingFee.setText(s);
                    editPackingFee.setSelection(2);
                }

                // 如果第一个数字为0，后面第一个不是.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    editPackingFee.setText(s.subSequence(0, 1));
                    editPackingFee.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the title and shows a single Save action button.
     */
    private void initTitleBar(int title) {
        setTitleRes(title);
        showActionButtons(new int[]{R.string.text_save}, false);
    }

    /**
     * Rebuilds the spec chip row: one checkbox per spec, then the add button. The loop runs size+1
     * times and breaks at the last index, so the add button always comes last; a null or empty
     * list leaves only the add button.
     */
    private void handlePhotos(List<GoodSpecBean.GoodSpecData> photos) {
        flowLayout.removeAllViews();
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size() + 1; i++) {
                if (i == photos.size()) {
                    addSpecAddButton();
                    break;
                }
                addSpecView(photos.get(i));
            }
        } else {
            addSpecAddButton();
        }
    }

    /**
     * Rebuilds the remark chip row in the same way, with the add-remark button last.
     */
    private void refreshRemarkViews(ArrayList<RemarksBean.RemarkData> remarks) {
        flowLayoutTip.removeAllViews();
        if (remarks != null && remarks.size() > 0) {
            for (int i = 0; i < remarks.size() + 1; i++) {
                if (i == remarks.size()) {
                    addRemarkAddButton();
                    break;
                }
                addRemarkView(remarks.get(i));
            }
        } else {
            addRemarkAddButton();
        }
    }

    /**
     * Builds the add-spec button: 16dp left and 10dp top margin, 32dp by 13dp padding.
     */
    private void addSpecAddButton() {
        TextView iv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(10), 0, 0);
        iv.setLayoutParams(params);
        int padding = ScreenUtils.dp2px(32);
        int vPadding = ScreenUtils.dp2px(13);
        iv.setPadding(padding, vPadding, padding, vPadding);
        iv.setText(R.string.goods_add_spec);
        iv.setBackgroundResource(R.drawable.selector_add_good_category);
        iv.setOnClickListener(this);
        // Id -1 is matched by case -1 in onClick, which opens the spec dialog for a new spec.
        iv.setId(-1);
        flowLayout.addView(iv);
    }

    /**
     * Builds one spec chip. The tag holds the spec object, which the check listener reads to open
     * the dialog for it; the transparent button drawable hides the checkmark, so only the
     * background selector shows the state.
     */
    private void addSpecView(GoodSpecBean.GoodSpecData data) {
        CheckBox view = new CheckBox(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(10), 0, 0);
        view.setLayoutParams(params);
        view.setPadding(ScreenUtils.dp2px(20), ScreenUtils.dp2px(10), ScreenUtils.dp2px(20), ScreenUtils.dp2px(10));
        view.setTag(data);
        view.setText(data.specification_name);
        view.setTextColor(getResources().getColorStateList(R.color.selector_good_category_text_color));
        view.setBackgroundResource(R.drawable.selector_bg_good_category);
        // Unchecked before the listener is attached, so building the chip fires no dialog.
        view.setChecked(false);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        view.setOnCheckedChangeListener(this);
        flowLayout.addView(view);

    }

    private void addRemarkAddButton() {
        TextView iv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(10), 0, 0);
        iv.setLayoutParams(params);
        int padding = ScreenUtils.dp2px(32);
        int vPadding = ScreenUtils.dp2px(13);
        iv.setPadding(padding, vPadding, padding, vPadding);
        iv.setText(R.string.label_tv_add_remarks);
        iv.setBackgroundResource(R.drawable.selector_add_good_category);
        iv.setOnClickListener(this);
        // Id -2 is matched by case -2 in onClick and opens the remark dialog.
        iv.setId(-2);
        flowLayoutTip.addView(iv);
    }

    /**
     * Builds a remark chip; unlike spec chips, it uses remarkBoxListener rather than the activity
     * as its check listener.
     */
    private void addRemarkView(RemarksBean.RemarkData data) {
        CheckBox view = new CheckBox(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(10), 0, 0);
        view.setLayoutParams(params);
        view.setPadding(ScreenUtils.dp2px(20), ScreenUtils.dp2px(10), ScreenUtils.dp2px(20), ScreenUtils.dp2px(10));
        view.setTag(data);
        view.setText(data.getNote_name());
        view.setTextColor(getResources().getColorStateList(R.color.selector_good_category_text_color));
        view.setChecked(false);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setBackgroundResource(R.drawable.selector_bg_good_category);
        view.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        view.setOnCheckedChangeListener(remarkBoxListener);
        flowLayoutTip.addView(view);

    }

    /**
     * Keeps the chosen paths for upload and previews only the first one, using the round-head
     * default image as both placeholder and error image.
     */
    @Override
    protected void onPhotosChosen(final List<String> images) {
        if (images != null && images.size() > 0) {
            Logger.log("AddGoodActivity", ">>>>>>>>>>>>>>>>>>>>>>" + images.get(0));
            imagePaths = images;
            ImageUtils.loadImage(this, images.get(0), R.drawable.icon_default_round_head_image, R.drawable.icon_default_round_head_image, goodImageIv);
        }
    }

    /**
     * On the executor, compresses the first path, puts the Base64 result into goods_img as a JPEG
     * data URI, and then posts the same parameter map.
     */
    private void uploadImagesThenPost(final List<String> images, final Map<String, Object> params) {
        executor.execute(() -> ImageCompressor.getInstance().compress(images.get(0), (base64, file) -> {
            params.put("goods_img", "data:image/jpeg;base64," + base64);
            postGood(params);
        }));
    }

    /**
     * super.onClick runs first so the base class can handle its own views.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.category_ll:
                showCategoryDialog();
                break;
            // Choosing a local photo hides the cover flow and shows the preview again, which later
            // makes the save use the local photo.
            case R.id.album_photo_tv:
                speedRecycler.setVisibility(View.GONE);
                goodImageIv.setVisibility(View.VISIBLE);
                requestAlbumPermission();
                break;
            case R.id.camera_photo_tv:
                speedRecycler.setVisibility(View.GONE);
                goodImageIv.setVisibility(View.VISIBLE);
                checkPhotoPermission("custom_picture");
                break;
            // Save path. The checks run in this order: name, category, price for the active mode,
            // spec totals, packing pair; each failure shows a toast and stops the save.
            case R.id.save_tv:
                String name = goodNameEt.getText().toString();
                String category = categoryTv.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    toastHelper.show("商品名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(category)) {
                    toastHelper.show("商品分类不能为空");
                    return;
                }
                goodName = name;
                if (isRealPriceMode) {
                    String condition = editRealPrice.getText().toString();
                    if (TextUtils.isEmpty(condition)) {
                        toastHelper.show("时价不能为空");
                        return;
                    } else {
                        // Prices below 0.01 are rejected, so "0.001" fails; text that
                        // Double.valueOf cannot parse lands in the catch and shows a different
                        // toast.
                        try {
                            double p = Double.valueOf(condition);
                            if (p < 0.01) {
                                toastHelper.show("价格不能低于0.01");
                                return;
                            }
                        } catch (Exception e) {
                            toastHelper.show("请输入正确价格");
                            return;
                        }
                    }
                    price = condition;
                } else {
                    String priceText = goodPriceEt.getText().toString();
                    if (TextUtils.isEmpty(priceText)) {
                        toastHelper.show("价格不能为空");
                        return;
                    } else {
                        try {
                            double priceValue = Double.valueOf(priceText);
                            if (priceValue < 0.01) {
                                toastHelper.show("价格不能低于0.01");
                                return;
                            }
                        } catch (Exception e) {
                            toastHelper.show("请输入正确价格");
                            return;
                        }
                    }
                    price = priceText;
                }

                // Only type-2 specs are checked, by adding their change_price to the base price; a
                // base of 10 with a change of -12 gives -2, which blocks the save.
                boolean canOperate = true;
                if (specs != null && specs.size() > 0) {
                    for (int i = 0; i < specs.size(); i++) {
                        Logger.log("specList", specs.toString());
                        if (specs.get(i).type == 2) {
                            String changePrice = specs.get(i).change_price;
                            double totalPrice = Double.parseDouble(price) + Double.parseDouble(changePrice);
                            if (totalPrice < 0) {
                                canOperate = false;
                                break;
                            }
                        }
                    }
                }
                if (!canOperate) {
                    toastHelper.show("规格价格有误，请检查后重试");
                    return;
                }

                // The packing fee and count must be given together or not at all, and a count of 0
                // is rejected.
                String packing_fee = editPackingFee.getText().toString();
                String packing_number = editPackingNumber.getText().toString();
                if (!TextUtils.isEmpty(packing_fee) || !TextUtils.isEmpty(packing_number)) {
                    if (TextUtils.isEmpty(packing_fee) || TextUtils.isEmpty(packing_number)) {
                        toastHelper.show("餐盒费和数量必须输入");
                        return;
                    } else {
                        if (Integer.parseInt(packing_number) == 0) {
                            toastHelper.show("数量必须大于0");
                            return;
                        }
                    }
                }

                //是否使用预览照片上传---默认使用此张照片
                if (goodImageIv.getVisibility() == View.GONE) {
                    usePickedImage = true;
                } else if (goodImageIv.getVisibility() == View.VISIBLE) {
                    usePickedImage = false;
                }
                submitGood();
                break;
            case -1: // 添加规格按钮
                showSpecDialog(new GoodSpecBean.GoodSpecData());
                break;
            case -2: // 添加备注按钮
                showRemarkDialog(new RemarksBean.RemarkData());
                break;
            // Resets isImageSelected so the first suggestion becomes the default until the user
            // scrolls to another one. This local goodName shadows the field, which keeps the last
            // saved name.
            case R.id.tv_try_img:
                isImageSelected = false;
                String goodName = goodNameEt.getText().toString();
                if (TextUtils.isEmpty(goodName)) {
                    toastHelper.show("请输入商品名称");
                    return;
                }
                goodImageIv.setVisibility(View.GONE);
                speedRecycler.setVisibility(View.VISIBLE);
                loadGoodImages(goodNameEt.getText().toString());
                break;
        }
    }

    /**
     * Builds the save request from the values validated in onClick. goods_unit_id is added only in
     * time-price mode, so selectedUnit must be set then. Spec and note lists are sent as
     * URL-encoded JSON, or null when empty. The loading dialog shown here is hidden by postGood's
     * callbacks.
     */
    private void submitGood() {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_name", URLEncoder.encode(goodName));
        params.put("gid", good == null ? "" : good.gid);
        if (isRealPriceMode) {
            params.put("goods_unit_id", selectedUnit.getGoods_unit_id());
        }
        params.put("price", price);
        params.put("cid", categoryId);
        params.put("goods_desc", URLEncoder.encode(simpleEt.getText().toString().trim()));
        if (usePickedImage) {
            //如果没有选择推荐照片，则默认使用第一张照片
            if (!isImageSelected && images != null && images.size() > 0) {
                ImageBean.ImageData bean = images.get(0);
                imgId = bean.getImg_id();
                imgKeyId = bean.getImg_key_id();
                picUrl = bean.getPic_url();
                Logger.log("selector", imgId + "---" + imgKeyId + "----" + picUrl);
            }
            params.put("img_id", imgId);
            params.put("img_key_id", imgKeyId);
        }
        if (specs.size() > 0) {
            Gson gson = new Gson();
            String myJson = gson.toJson(specs);
            params.put("spec", URLEncoder.encode(myJson));
        } else {
            params.put("spec", null);
        }

        if (remarks.size() > 0) {
            Gson gson = new Gson();
            String myJson = gson.toJson(remarks);
            params.put("note", URLEncoder.encode(myJson));
        } else {
            params.put("note", null);
        }

        String packing_fee = editPackingFee.getText().toString().trim();
        String packing_number = editPackingNumber.getText().toString().trim();
        // Packing values are sent only when a fee is given; the save check has already made sure
        // the count is present in that case.
        if (!TextUtils.isEmpty(packing_fee)) {
            params.put("packing_charges", packing_fee);
            params.put("packing_bucket_num", packing_number);
        }
        showLoading("保存中...",false);
        // The image is sent in one of three ways: the server image URL, a compressed local photo
        // as a data URI, or an empty string when neither exists.
        if (usePickedImage) {
            params.put("goods_img", picUrl);
            postGood(params);
        } else {
            if (imagePaths != null && imagePaths.size() > 0) {
                uploadImagesThenPost(imagePaths, params);
            } else {
                params.put("goods_img", "");
                postGood(params);
            }
        }
    }

    /**
     * Set by the cover-flow selection and cleared by tv_try_img; when false, submitGood falls back
     * to the first suggestion.
     */
    private boolean isImageSelected = false;
    /**
     * Identifiers and URL of the chosen server image, sent as img_id, img_key_id and goods_img.
     */
    private String imgId;
    private String imgKeyId;
    private String picUrl;
    private ArrayList<ImageBean.ImageData> images ;
    private ImageAdapter imageAdapter;
    /**
     * Sent with every request as is_waimai; it also switches the packing and time-price views.
     */
    private boolean isTakeOut = false;

    /**
     * Adds is_waimai and posts to the edit-goods endpoint. On success it closes the screen; on a
     * failed result it shows the server message; on a network error it only hides the loading
     * dialog.
     */
    private void postGood(Map<String, Object> param) {
        param.put("is_waimai",isTakeOut);
        ApiClient.getInstance().post(ApiUrls.editGoodsUrl, param, this
                , new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (destroyed || response.body() == null) return;
                        hideLoading();
                        BaseBean body = response.body();
                        if (body.result) {
                            finish();
                        } else {
                            toastHelper.show(body.msg);
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (destroyed) return;
                        hideLoading();
                    }
                });
    }

    /**
     * Keeps at most one spec chip checked. Checking chip B while A is selected calls
     * A.setChecked(false); that re-enters this method with isChecked false and clears
     * selectedSpecBox. B is then recorded and its dialog opens.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setChecked(isChecked);
        if (selectedSpecBox == null) {
            selectedSpecBox = (CheckBox) buttonView;
            showSpecDialog(buttonView.getTag() == null ? new GoodSpecBean.GoodSpecData() :
                    (GoodSpecBean.GoodSpecData) buttonView.getTag());
        } else {
            if (isChecked) {
                selectedSpecBox.setChecked(false);
                selectedSpecBox = (CheckBox) buttonView;
                showSpecDialog(buttonView.getTag() == null ? new GoodSpecBean.GoodSpecData() :
                        (GoodSpecBean.GoodSpecData) buttonView.getTag());
            } else {
                selectedSpecBox = null;
            }
        }
    }

    /**
     * Creates a fresh dialog for the given spec with this activity as listener and shows it.
     */
    private void showSpecDialog(GoodSpecBean.GoodSpecData data) {
        specDialog = EditGoodSpecificationDialog.newInstance(data);
        specDialog.setListener(this);
        if (!specDialog.isAdded()) {
            specDialog.show(getSupportFragmentManager(), "");
        } else {
            specDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses the dialog and drops the reference so the next show makes a new one.
     */
    private void dismissSpecDialog() {
        if (specDialog != null) {
            specDialog.dismissAllowingStateLoss();
            specDialog = null;
        }
    }

    /**
     * Same as showSpecDialog but for remarks; here the listener is attached right after show.
     */
    private void showRemarkDialog(RemarksBean.RemarkData data) {
        remarkDialog = ShortcutRemarksDialog.newInstance(data);
        if (!remarkDialog.isAdded()) {
            remarkDialog.show(getSupportFragmentManager(), "");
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
     * The category dialog is created once from categoryGoods and reused; each call shows it if it
     * is not added, or dismisses it if it is.
     */
    private void showCategoryDialog() {
        if (categoryDialog == null) {
            categoryDialog = ChoiceGoodCategoryDialog.newInstance(categoryGoods);
        }
        if (!categoryDialog.isAdded()) {
            categoryDialog.show(getSupportFragmentManager(), "");
        } else {
            categoryDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * Keeps the instance so the next showCategoryDialog reuses it.
     */
    private void dismissCategoryDialog() {
        if (categoryDialog != null) {
            categoryDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * A spec that equals an existing entry has its fields copied into that entry, so the list
     * keeps its original object. Otherwise the spec is tagged with the current size (two existing
     * specs give "2") and appended. A null spec only closes the dialog.
     */
    @Override
    public void onSpecSaved(GoodSpecBean.GoodSpecData specData) {
        dismissSpecDialog();
        if (specData != null) {
            for (GoodSpecBean.GoodSpecData sp : specs) {
                if (sp.equals(specData)) {
                    sp.tag = specData.tag;
                    sp.id = specData.id;
                    sp.change_price = specData.change_price;
                    sp.type = specData.type;
                    sp.specification_name = specData.specification_name;
                    handlePhotos(specs);
                    return;
                }
            }
            specData.tag = "" + specs.size();
            specs.add(specData);
            handlePhotos(specs);
        }
    }

    /**
     * Removes the spec if the list holds an equal one, then redraws and closes the dialog.
     */
    @Override
    public void onSpecDeleted(GoodSpecBean.GoodSpecData specData) {
        if (specs.contains(specData)) {
            specs.remove(specData);
        }
        handlePhotos(specs);
        dismissSpecDialog();
    }

    /**
     * Unchecks the chip whose dialog closed; the check listener then clears selectedSpecBox.
     */
    @Override
    public void onDismissed() {
        if (selectedSpecBox != null) {
            selectedSpecBox.setChecked(false);
        }
    }

    @Override
    public void onCancel() {
        dismissCategoryDialog();
    }

    /**
     * A confirmed category updates the id and label, then merges that category's preset specs and
     * remarks into the lists.
     */
    @Override
    public void onGoodConfirmed(GoodsManagementBean.GoodsManagementData.GoodListData data, int itemPosition) {
        dismissCategoryDialog();
        if (data != null) {
            categoryId = data.cid;
            categoryTv.setText(data.category_name);
            loadGlobalSpecs();
        }
    }

    /**
     * shutdown lets an already queued compression finish but refuses new tasks.
     */
    @Override
    protected void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * 加载商品备注
     */
    private void loadGoodRemarks() {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", good == null ? "" : good.gid);
        params.put("is_waimai",isTakeOut);
        ApiClient.getInstance().post("/cater/getgoodsnote", params, this
                , new JsonCallback<RemarksBean>(RemarksBean.class) {
                    @Override
                    public void onSuccess(Response<RemarksBean> response) {
                        if (destroyed || response.body() == null) return;
                        RemarksBean body = response.body();
                        if (body.result) {
                            if (body.data != null && body.data.size() > 0) {
                                for (int i = 0; i < body.data.size(); i++) {
                                    RemarksBean.RemarkData data = body.data.get(i);
                                    data.tag = "" + i;
                                    remarks.add(data);
                                }
                            }
                            refreshRemarkViews(remarks);
                        }
                    }
                });
    }



    /**
     * Removes the remark that equals the given one and redraws; null only closes the dialog.
     */
    @Override
    public void onRemarkDelete(RemarksBean.RemarkData newData) {
        Logger.log("remark", "delete");
        dismissRemarkDialog();
        if (newData != null) {
            remarks.remove(newData);
            refreshRemarkViews(remarks);
        }
    }

    /**
     * Removes duplicate options first; mergeOptions changes newData's own option list in place, so
     * an appended new remark carries the deduplicated options too. A matching remark is updated in
     * place; otherwise the new one is tagged with the current size and appended.
     */
    @Override
    public void onRemarkSave(RemarksBean.RemarkData newData) {
        Logger.log("remark", "commit");
        dismissRemarkDialog();
        if (newData != null) {
            ArrayList<RemarksBean.RemarkData.OptionBean> beans = mergeOptions(newData.getOption());
            for (RemarksBean.RemarkData ns : remarks) {
                if (ns.equals(newData)) {
                    ns.tag = newData.tag;
                    ns.setId(newData.getId());
                    ns.setNote_name(newData.getNote_name());
                    ns.setOption(beans);
                    refreshRemarkViews(remarks);
                    return;
                }
            }
            newData.tag = "" + remarks.size();
            remarks.add(newData);
            refreshRemarkViews(remarks);
        }
    }

    /**
     * Keeps at most one remark chip checked and opens the remark dialog for the newly checked
     * chip, by the same trace as the spec chip listener.
     */
    private CompoundButton.OnCheckedChangeListener remarkBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            buttonView.setChecked(isChecked);
            if (selectedRemarkBox == null) {
                selectedRemarkBox = (CheckBox) buttonView;
                showRemarkDialog(buttonView.getTag() == null ? new RemarksBean.RemarkData() :
                        (RemarksBean.RemarkData) buttonView.getTag());
            } else {
                if (isChecked) {
                    selectedRemarkBox.setChecked(false);
                    selectedRemarkBox = (CheckBox) buttonView;
                    showRemarkDialog(buttonView.getTag() == null ? new RemarksBean.RemarkData() :
                            (RemarksBean.RemarkData) buttonView.getTag());
                } else {
                    selectedRemarkBox = null;
                }
            }
        }
    };


    /**
     * 去除重复的选项，保持原有顺序
     */
    public ArrayList<RemarksBean.RemarkData.OptionBean> mergeOptions(ArrayList<RemarksBean.RemarkData.OptionBean> result) {
        final Set<RemarksBean.RemarkData.OptionBean> sortSet = new LinkedHashSet<>();
        sortSet.addAll(result);
        result.clear();
        result.addAll(sortSet);
        return result;
    }

    /**
     * Records the suggestion the cover flow settled on; position must index into images.
     */
    @Override
    public void onItemSelected(int position) {
        isImageSelected = true;
        if (images != null&&images.size()>0) {
            ImageBean.ImageData bean = images.get(position);
            imgId = bean.getImg_id();
            imgKeyId = bean.getImg_key_id();
            picUrl=bean.getPic_url();
            Logger.log("selector",imgId+"---"+imgKeyId+"----"+picUrl);
        }
    }

    /**
     * Switches between the standard price field and the time-price row, and records the mode used
     * by save validation and submitGood.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_btn_price:
                llRealPrice.setVisibility(View.GONE);
                goodPriceEt.setVisibility(View.VISIBLE);
                isRealPriceMode = false;
                break;
            case R.id.radio_btn_real_price:
                llRealPrice.setVisibility(View.VISIBLE);
                goodPriceEt.setVisibility(View.GONE);
                isRealPriceMode = true;
                break;
        }
    }

    /**
     * Records the chosen unit; while the unit list is still empty the selection is ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (units != null && units.size() > 0) {
            selectedUnit = units.get(position);
            Logger.log("chose", selectedUnit.getGoods_unit_name() + "----" + selectedUnit.getGoods_unit_id());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the chosen category's preset properties and merges them in. A note is skipped when a
     * saved remark has the same property_id and note name; a spec is skipped when a saved spec has
     * the same property_id and specification_name. Added entries get no tag here. The loading
     * dialog is hidden on both success and error.
     */
    private void loadGlobalSpecs() {
        showLoading("数据加载中",false);
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("is_waimai",isTakeOut);
        ApiClient.getInstance().post("/cater/getcategoryproperty", params, this
                , new JsonCallback<GlobalSpecAddBean>(GlobalSpecAddBean.class) {
                    @Override
                    public void onSuccess(Response<GlobalSpecAddBean> response) {
                        if (destroyed) return;
                        hideLoading();
                        if (response != null && response.body() != null) {
                            GlobalSpecAddBean body = response.body();
                            GlobalSpecAddBean.GlobalSpecAddData data = body.data;
                            if (data != null) {
                                ArrayList<RemarksBean.RemarkData> notes = data.note;
                                for (int i = 0; i < notes.size(); i++) {
                                    RemarksBean.RemarkData mNote = notes.get(i);
                                    boolean containsNote = false;
                                    for (int n = 0; n < remarks.size(); n++) {
                                        RemarksBean.RemarkData savedRemark = remarks.get(n);
                                        if (savedRemark.property_id.equals(mNote.property_id)
                                                && savedRemark.getNote_name().equals(mNote.getNote_name())) {
                                            containsNote = true;
                                            break;
                                        }
                                    }
                                    if (!containsNote) {
                                        remarks.add(mNote);
                                    }
                                }
                                refreshRemarkViews(remarks);

                                ArrayList<GoodSpecBean.GoodSpecData> spec = data.spec;
                                for (int i = 0; i < spec.size(); i++) {
                                    GoodSpecBean.GoodSpecData mSpec = spec.get(i);
                                    boolean containsSpec = false;
                                    for (int n = 0; n < specs.size(); n++) {
                                        GoodSpecBean.GoodSpecData savedSpec = specs.get(n);
                                        if (savedSpec.property_id.equals(mSpec.property_id)
                                                && savedSpec.specification_name.equals(mSpec.specification_name)) {
                                            containsSpec = true;
                                            break;
                                        }
                                    }
                                    if (!containsSpec) {
                                        specs.add(mSpec);
                                    }
                                }
                                handlePhotos(specs);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<GlobalSpecAddBean> response) {
                        super.onError(response);
                        if (destroyed) return;
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
