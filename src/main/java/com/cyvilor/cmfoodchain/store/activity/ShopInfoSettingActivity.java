/*
 * Shows and edits a shop's profile. On start and on each resume it posts to /cater/getshopinfo and
 * fills the views from the returned data. Tapping a row opens an editor activity seeded from the
 * cached shopInfo, the phone dialog, or the photo chooser. A new logo is displayed at once, then
 * compressed on a single background thread and sent as base64 to /cater/editshopinfo; a confirmed
 * phone number goes to the same endpoint. Every network callback returns early once destroyed is
 * set, so no view is touched after the screen ends.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseChoosePhotoActivity;
import com.cyvilor.cmfoodchain.store.bean.ManageTypeBean;
import com.cyvilor.cmfoodchain.store.bean.ShopInfoBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoosePhotoDialog;
import com.cyvilor.cmfoodchain.store.dialog.InputMobilePhoneDialog;
import com.cyvilor.cmfoodchain.utils.ImageCompressor;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 店铺信息设置
 */
public class ShopInfoSettingActivity extends BaseChoosePhotoActivity
        implements ChoosePhotoDialog.OnPhotoChooseListener, InputMobilePhoneDialog.OnPhoneConfirmedListener {

    @BindView(R.id.shop_header_iv)
    ImageView shopHeaderIv;//店铺icon
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;//店铺名称
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;//店铺地址
    @BindView(R.id.business_type_tv)
    TextView businessTypeTv;//经营种类
    @BindView(R.id.business_time_tv)
    TextView businessTimeTv;//经营时间
    @BindView(R.id.shop_synopsis_tv)
    TextView shopSynopsisTv;//店铺简介
    @BindView(R.id.notice_setting_tv)
    TextView noticeSettingTv;//店铺公告
    @BindView(R.id.contact_number_tv)
    TextView contactNumberTv;//店铺联系电话
    @BindView(R.id.in_shop_notice_tv)
    TextView inShopNoticeTv;
    @BindView(R.id.in_shop_notice_ll)
    LinearLayout inShopNoticeLl;
    @BindView(R.id.tv_shop_business_status)
    TextView tvShopBusinessStatus;
    @BindView(R.id.shop_name_ll)
    LinearLayout shopNameLl;//店铺名称的父布局
    @BindView(R.id.shop_synopsis_ll)
    LinearLayout shopSynopsisLl;//店铺简介的父布局
    @BindView(R.id.shop_address_ll)
    LinearLayout shopAddressLl;
    @BindView(R.id.manage_time_ll)
    LinearLayout manageTimeLl;//营业时间的父布局
    @BindView(R.id.manage_type_ll)
    LinearLayout manageTypeLl;//经营种类的父布局
    @BindView(R.id.custom_hot_line_rl)
    RelativeLayout customHotLineRl;

    /**
     * 图片选择的结果
     */
    private List<String> imagePaths;
    /**
     * 店铺信息
     */
    private ShopInfoBean.ShopInfoData shopInfo;
    /**
     * Kept so a dialog that is already showing can be dismissed before a new one opens.
     */
    private InputMobilePhoneDialog phoneDialog;
    private String categoryNames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_info_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        requestPermission(105, Permission.STORAGE);
        // onDismissed only sets the title and onCancel only attaches the click listeners; neither
        // is a lifecycle callback.
        onDismissed();
        onCancel();
        // The loading dialog cannot be cancelled by the user and is dismissed from the load
        // callbacks.
        showLoading("加载中...", false);
        loadShopInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so edits saved in the child activities show up on return.
        loadShopInfo();
    }

    private void onDismissed() {
        setTitleRes(R.string.text_shop_info_set);
    }

    private void onCancel() {
        shopAddressLl.setOnClickListener(this);
        shopNameLl.setOnClickListener(this);
        shopAddressLl.setOnClickListener(this);
        inShopNoticeLl.setOnClickListener(this);
        manageTimeLl.setOnClickListener(this);
        manageTypeLl.setOnClickListener(this);
        shopSynopsisLl.setOnClickListener(this);
        customHotLineRl.setOnClickListener(this);
        contactNumberTv.setOnClickListener(this);
        noticeSettingTv.setOnClickListener(this);
    }

    /**
     * 获取店铺信息
     */
    private void loadShopInfo() {

        ApiClient.getInstance().post("/cater/getshopinfo", null, this, new JsonCallback<ShopInfoBean>(ShopInfoBean.class) {

            @Override
            public void onSuccess(Response<ShopInfoBean> response) {

                // The request can finish after the activity is gone; this check keeps the callback
                // from touching destroyed views.
                if (destroyed) {
                    return;
                }

                if (response.body() != null) {

                    dismissLoading();
                    ShopInfoBean bean = response.body();
                    // A false result shows the server message and leaves the current views
                    // unchanged.
                    if (bean.result) {
                        showShopInfo(bean);
                    } else {
                        toastHelper.show(bean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<ShopInfoBean> response) {

                super.onError(response);
                if (destroyed) {
                    return;
                }

                dismissLoading();
            }
        });
    }

    private void showShopInfo(ShopInfoBean bean) {
        shopInfo = bean.data;
        if (shopInfo != null) {//店铺资料

            ImageLoader.load(this, shopInfo.logo_img, R.drawable.icon_square_default_picture, shopHeaderIv);
            shopNameTv.setText(shopInfo.shop_name);
            shopAddressTv.setText(shopInfo.address);
            contactNumberTv.setText(shopInfo.phone);
            // Status 1 shows the first opening period, e.g. start "09:00" and end "21:00" gives
            // "09:00-21:00". Statuses 2 and 3 hide the time. Any other value leaves the badge and
            // time as they were.
            switch (shopInfo.status) {
                case 1://营业中
                    businessTimeTv.setVisibility(View.VISIBLE);
                    tvShopBusinessStatus.setText("营业中");
                    tvShopBusinessStatus.setBackgroundResource(R.drawable.shape_shop_business_status_start);
                    ArrayList<ShopInfoBean.ShopInfoData.ShopTimeData>
                            shopTime = shopInfo.shop_time;
                    if (shopTime != null && shopTime.size() > 0) {
                        businessTimeTv.setText(String.format("%s-%s", shopTime.get(0).start_time, shopTime.get(0).end_time));
                    }
                    break;
                case 2://已打烊
                    tvShopBusinessStatus.setText("已打烊");
                    tvShopBusinessStatus.setBackgroundResource(R.drawable.shape_shop_business_status_night);
                    businessTimeTv.setVisibility(View.INVISIBLE);
                    break;
                case 3://歇业中
                    tvShopBusinessStatus.setText("歇业中");
                    tvShopBusinessStatus.setBackgroundResource(R.drawable.shape_shop_business_status_close);
                    businessTimeTv.setVisibility(View.INVISIBLE);
                    break;
            }
            shopSynopsisTv.setText(shopInfo.shop_desc);
            noticeSettingTv.setText(shopInfo.content);

            List<ManageTypeBean.ManageTypeData> category = shopInfo.category;
            // Names are joined with ";" and no trailing separator, so ["Noodles", "Tea"] gives
            // "Noodles;Tea"; a null or empty list leaves the previous text in place.
            if (category != null && category.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < category.size(); i++) {
                    ManageTypeBean.ManageTypeData typeData = category.get(i);
                    if (i == category.size() - 1) {
                        sb.append(typeData.category_name);
                    } else {
                        sb.append(typeData.category_name+";");
                    }
                }
                categoryNames = sb.toString();
                businessTypeTv.setText(categoryNames);
            }
        }
    }

    /**
     * 修改联系电话
     */
    private void showPhoneDialog(String phone) {

        // Any earlier dialog is dismissed first, so repeated taps do not stack dialogs.
        if (phoneDialog != null) {
            phoneDialog.dismissAllowingStateLoss();
        }

        phoneDialog = InputMobilePhoneDialog.newInstance(phone);
        phoneDialog.setListener(this);

        // A freshly created instance is not yet added, so this normally takes the show branch.
        if (!phoneDialog.isAdded()) {
            phoneDialog.show(getSupportFragmentManager(), "mInputMobilePhoneDialog");
        } else {
            phoneDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shop_name_ll:
                Intent shopNameIntent = new Intent(this, ShopNameActivity.class);
                if (shopInfo != null) {
                    shopNameIntent.putExtra("shop_name", shopInfo.shop_name);
                }
                startActivity(shopNameIntent);
                break;
            case R.id.in_shop_notice_ll:
                startActivity(new Intent(this, InShopNoticeActivity.class));
                break;
            case R.id.shop_address_ll:
                // The address row only requests coarse location permission here, with request code
                // 103.
                requestPermission(103, new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
                break;
            case R.id.manage_time_ll:
                if (shopInfo == null) {
                    break;
                }
                Intent businessTime = new Intent(this, BusinessTimeListActivity.class);
                businessTime.putExtra("is_take_out", false);
                // An empty list is sent when no times exist, so the receiving screen always gets a
                // list.
                businessTime.putParcelableArrayListExtra("business_info", shopInfo.shop_time != null ? shopInfo.shop_time : new ArrayList<ShopInfoBean.ShopInfoData.ShopTimeData>());
                startActivity(businessTime);
                break;
            case R.id.manage_type_ll:
                Intent manageType = new Intent(this, ManageTypeActivity.class);
                // Unlike the other rows, this one opens even before the shop info has loaded,
                // passing null as the extra.
                manageType.putParcelableArrayListExtra("business_type", shopInfo != null ? shopInfo.category : null);
                startActivity(manageType);
                break;
            case R.id.shop_synopsis_ll:
                if (shopInfo == null) {
                    break;
                }
                Intent shopSynopsis = new Intent(this, ShopSynopsisActivity.class);
                shopSynopsis.putExtra("shop_sysnopsis", TextUtils.isEmpty(shopInfo.shop_desc) ? "" : shopInfo.shop_desc);
                startActivity(shopSynopsis);
                break;
            case R.id.notice_setting_tv:
                if (shopInfo == null) {
                    break;
                }
                Intent shopNotice = new Intent(this, ShopNoticeSettingActivity.class);
                shopNotice.putExtra("shop_notice", TextUtils.isEmpty(shopInfo.content) ? "" : shopInfo.content);
                shopNotice.putExtra("shop_nid", shopInfo.nid);
                startActivity(shopNotice);
                break;
            case R.id.contact_number_tv:
                // The dialog is seeded with the number currently on screen, trimmed.
                showPhoneDialog(contactNumberTv.getText().toString().trim());
                break;
            case R.id.custom_hot_line_rl:
                //店铺照片
                showPhotoDialog();
                break;
        }
    }

    @Override
    protected void onPhotosChosen(List<String> photos) {

        // The new logo is shown before the upload starts; only the first chosen photo is used.
        if (photos != null && photos.size() > 0) {
            this.imagePaths = photos;
            ImageLoader.load(this, imagePaths.get(0), R.drawable.icon_square_default_picture, shopHeaderIv);
            Map<String, Object> params = new HashMap<>();
            if (imagePaths != null && imagePaths.size() > 0) {
                uploadLogo(imagePaths, params);
            }
        }
    }

    /**
     * 使用自定义图片（拍照）
     */
    @Override
    public void onTakePhoto(DialogFragment dialog) {
        checkPhotoPermission("custom_picture");
        dialog.dismissAllowingStateLoss();
    }

    /**
     * 使用自定义图片（相册）
     */
    @Override
    public void onAlbumChoose(DialogFragment dialog) {
        requestAlbumPermission();
        dialog.dismissAllowingStateLoss();
    }

    /**
     * A single-thread executor runs logo compressions one at a time, in the order they were
     * chosen.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets already queued compressions finish but accepts no new tasks.
        executor.shutdown();
    }

    private void uploadLogo(List<String> images, Map<String, Object> params) {
        // The compressed result is prefixed as a JPEG data URI under logo_img, and saveShopInfo
        // then posts it.
        executor.execute(() -> ImageCompressor.getInstance().compress(images.get(0), (result, newPath) -> {
            params.put("logo_img", "data:image/jpeg;base64," + result);
            saveShopInfo(params);
        }));
    }

    /**
     * 确认修改的电话
     */
    @Override
    public void onPhoneConfirmed(String phone) {
        // An empty number is ignored; otherwise the view shows the new number at once, before the
        // server answers.
        if (!TextUtils.isEmpty(phone)) {
            updateContactPhone(phone);
            contactNumberTv.setText(phone);
        }
    }

    /**
     * 修改联系电话
     */
    private void updateContactPhone(String phone) {
        showLoading("保存中...", false);
        Map<String, Object> params = new HashMap<>();
        // Only the phone field is sent; the server's message is shown whatever the result code.
        params.put("phone", phone);
        ApiClient.getInstance().post("/cater/editshopinfo", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                dismissLoading();
                if (response != null && response.body() != null) {
                    BaseBean bean = response.body();
                    toastHelper.show(bean.msg);
                    if (bean.code == 0) {
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                dismissLoading();
            }
        });
    }

    /**
     * 编辑店铺信息
     */
    private void saveShopInfo(Map<String, Object> params) {
        // Called from uploadLogo with a map that holds only logo_img; the server's message is
        // shown as a toast on success.
        showLoading("保存中...", false);
        ApiClient.getInstance().post("/cater/editshopinfo", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                dismissLoading();
                if (response != null && response.body() != null) {
                    BaseBean bean = response.body();
                    toastHelper.show(bean.msg);
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                dismissLoading();
            }
        });
    }
}
