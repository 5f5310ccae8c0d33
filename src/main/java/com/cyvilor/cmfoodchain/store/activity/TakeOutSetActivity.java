/*
 * Loads a shop's take-out settings from the server, mirrors them into switches and labels, lets
 * the user edit range, hours, fees and delivery modes, and posts the result back. initData starts
 * the load. loadTakeOutInfo fills the views and the range, fee and hours fields that later edits
 * and the save read. Saving with take-out on runs checkAndSave, then loadShopAddress, then either
 * the address confirmation dialog and confirmShopAddress, or a direct saveTakeOutSettings; a
 * successful save closes the screen. Turning take-out on by hand runs checkQaRead, which may open
 * the question page for a result. A bitmap handed back by the QR dialog is kept until storage
 * permission arrives, then saved on a single worker thread.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.CategoryEvent;
import com.cyvilor.cmfoodchain.store.bean.BusinessTimeBean;
import com.cyvilor.cmfoodchain.store.bean.ConfirmAddressBean;
import com.cyvilor.cmfoodchain.store.bean.TakeOutSetBean;
import com.cyvilor.cmfoodchain.store.dialog.ChooseDistanceDialog;
import com.cyvilor.cmfoodchain.store.dialog.ConfirmShopAddressDialog;
import com.cyvilor.cmfoodchain.store.dialog.TakeOutCommonFeeDialog;
import com.cyvilor.cmfoodchain.store.dialog.TakeOutQRDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 外卖设置界面
 */

public class TakeOutSetActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener,
        ChooseDistanceDialog.OnDistanceChosenListener, ConfirmShopAddressDialog.OnAddressConfirmListener,
        TakeOutCommonFeeDialog.FeeInputListener, TakeOutQRDialog.QrLongClickListener {
    /**
     * Views below are bound by Butter Knife from activity_take_out_set. llTakeOutSet wraps the
     * settings section, which is shown while the take-out switch is on and hidden while it is off.
     */
    @BindView(R.id.ll_take_out_set)
    LinearLayout llTakeOutSet;
    @BindView(R.id.switch_take_out)
    Switch switchTakeOut;
    @BindView(R.id.switch_aut_receive)
    Switch switchAutReceive;
    @BindView(R.id.switch_take_out_broadcast)
    Switch switchTakeOutBroadcast;
    @BindView(R.id.rl_distribution_distance)
    RelativeLayout rlDistributionDistance;
    @BindView(R.id.switch_distribution_fee)
    Switch switchDistributionFee;
    @BindView(R.id.switch_delivery_fee)
    Switch switchDeliveryFee;
    @BindView(R.id.tv_distribution_distance)
    TextView tvDistributionDistance;
    @BindView(R.id.tv_distribution_fee_edit)
    TextView tvDistributionFeeEdit;
    @BindView(R.id.tv_delivery_fee_edit)
    TextView tvDeliveryFeeEdit;
    @BindView(R.id.ll_distribution_fee)
    LinearLayout llDistributionFee;
    @BindView(R.id.tv_effect_one)
    TextView tvEffectOne;
    @BindView(R.id.switch_self)
    Switch switchSelf;
    @BindView(R.id.switch_platform)
    Switch switchPlatform;
    @BindView(R.id.business_time_tv)
    TextView businessTimeTv;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.switch_pack_fee)
    Switch switchPackFee;
    @BindView(R.id.tv_delivery_fee)
    TextView tvDeliveryFee;
    @BindView(R.id.tv_distribution_fee)
    TextView tvDistributionFee;
    @BindView(R.id.rl_qr_code)
    RelativeLayout rlQrCode;
    @BindView(R.id.tv_business_status)
    TextView tvBusinessStatus;
    @BindView(R.id.ll_business_time)
    LinearLayout llBusinessTime;

    /**
     * Form snapshot taken by checkAndSave. These four fields carry the values across the address
     * lookup and confirmation callbacks until saveTakeOutSettings sends them.
     */
    private boolean takeOutEnabled;
    /**
     * Range number without its unit, for example "3" for a label reading "3km". It starts empty,
     * is overwritten from the server on load and from the label on save, and seeds the distance
     * dialog.
     */
    private String serviceRange = "";
    private boolean autoReceive;
    private boolean voiceBroadcast;
    /**
     * Business-hour slots, refilled on load and from the hours screen result. Only the first slot
     * appears in the status line, and the whole list is handed to the hours screen.
     */
    private ArrayList<TakeOutSetBean.TakeOutSetData.ShopTimeData> shopTimes;
    /**
     * Fee text as loaded or entered. It is sent only while the self-delivery switch is on, and it
     * is set to null when that switch is turned on until the fee dialog confirms a value.
     */
    private String distributionFee;
    /**
     * Fee text sent only while switchDeliveryFee is on. It is set to null when that switch is
     * turned on, until the fee dialog confirms a value.
     */
    private String deliveryFee;
    //二维码
    private String qrUrl;
    //用于请求确认店铺地址的结果
    private boolean addressReady;
    private ChooseDistanceDialog chooseDistanceDialog;
    /**
     * Server data from the last successful load; the fields and views are filled from it.
     */
    private TakeOutSetBean.TakeOutSetData takeOutSetData;
    private ConfirmShopAddressDialog confirmShopAddressDialog;
    /**
     * Data from the last address lookup. Its address text seeds the confirmation dialog.
     */
    private ConfirmAddressBean.ConfirmAddressData shopAddress;
    private TakeOutCommonFeeDialog commonFeeDialog;
    private TakeOutQRDialog qrDialog;
    /**
     * Bitmap handed over by the QR dialog. It is kept here so the permission callback can save it.
     */
    private Bitmap qrBitmap;
    /**
     * Created in initData and shut down in onDestroy, so image saves run off the main thread one
     * at a time.
     */
    private ExecutorService executor;
    //请求写入权限的请求码
    private static final int REQUEST_WRITE_PERMISSIONS_CODE = 101;
    //请求获取qa状态的请求码
    private final int requestCode = 124;
    //用于判断该账号是否读过外卖常见问题
    private boolean qaRead = false;

    /**
     * onStart runs each time the activity becomes visible, and EventBus throws when an object is
     * registered twice, so registration is guarded.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_out_set;
    }

    @Override
    protected void initData() {
        // shopTimes is created before loadTakeOutInfo because the load callback clears and fills
        // it. The loading indicator shown here is hidden by either callback of that request.
        setTitleRes(R.string.text_take_out_set);
        showActionButtons(new int[]{R.string.text_save}, false);
        bindListeners();
        executor = Executors.newSingleThreadExecutor();
        showLoading("加载中", false);
        shopTimes = new ArrayList<>();
        loadTakeOutInfo();
    }

    /**
     * Clicks go to onClick and user toggles go to onCheckedChanged. switchAutReceive,
     * switchTakeOutBroadcast and switchPackFee get no listener; they are only read when saving.
     */
    private void bindListeners() {
        rlDistributionDistance.setOnClickListener(this);
        llBusinessTime.setOnClickListener(this);
        switchTakeOut.setOnCheckedChangeListener(this);
        switchDistributionFee.setOnCheckedChangeListener(this);
        switchDeliveryFee.setOnCheckedChangeListener(this);
        tvQuestion.setOnClickListener(this);
        tvDeliveryFeeEdit.setOnClickListener(this);
        tvDistributionFeeEdit.setOnClickListener(this);
        rlQrCode.setOnClickListener(this);
        switchSelf.setOnCheckedChangeListener(this);
        switchPlatform.setOnCheckedChangeListener(this);
    }

    /**
     * 加载外卖信息
     */
    private void loadTakeOutInfo() {
        // Posts with no body. Neither callback touches views once the activity is destroyed.
        ApiClient.getInstance().post("/cater/getwaimaiinfo", null, this,
                new JsonCallback<TakeOutSetBean>(TakeOutSetBean.class) {
                    @Override
                    public void onSuccess(Response<TakeOutSetBean> response) {
                        if (!destroyed) {
                            hideLoading();
                            if (response != null && response.body() != null) {
                                TakeOutSetBean bean = response.body();
                                // When result is false, only the loading indicator is hidden and
                                // the views keep their layout state. When data is null, the
                                // settings section is hidden instead.
                                if (bean.result) {
                                    takeOutSetData = bean.data;
                                    if (takeOutSetData != null) {
                                        qrUrl = takeOutSetData.waimai_qr;
                                        llTakeOutSet.setVisibility(View.VISIBLE);
                                        //是否开启外卖
                                        boolean status = takeOutSetData.status;
                                        // setChecked here fires onCheckedChanged, but that
                                        // listener acts only on pressed switches. Loading values
                                        // therefore opens no fee dialog and starts no question
                                        // check.
                                        switchTakeOut.setChecked(status);
                                        if (status) {
                                            llTakeOutSet.setVisibility(View.VISIBLE);
                                        } else {
                                            llTakeOutSet.setVisibility(View.GONE);
                                        }
                                        //是否用于自动接单
                                        boolean is_auto_receive = takeOutSetData.is_auto_receive;
                                        switchAutReceive.setChecked(is_auto_receive);
                                        //是否用于开启外卖播报
                                        boolean is_voice = takeOutSetData.is_voice;
                                        switchTakeOutBroadcast.setChecked(is_voice);
                                        //配送范围
                                        String service_range = takeOutSetData.service_range;
                                        // The label is written only for a non-empty range.
                                        // serviceRange takes the raw value either way, so an empty
                                        // or null range reaches the distance dialog as is.
                                        if (!TextUtils.isEmpty(service_range)) {
                                            tvDistributionDistance.setText(String.format("%skm", service_range));
                                        }
                                        serviceRange = takeOutSetData.service_range;
                                        // Cleared before adding so a repeated load replaces the
                                        // slots instead of appending duplicates.
                                        shopTimes.clear();
                                        ArrayList<TakeOutSetBean.TakeOutSetData.ShopTimeData> service_time = takeOutSetData.service_time;
                                        if (null != service_time && service_time.size() > 0) {
                                            shopTimes.addAll(service_time);
                                        }

                                        // Codes 1, 2 and 3 each set the status text and
                                        // background; any other value leaves the status views
                                        // unchanged. Only code 1 shows hours, built from the first
                                        // slot, for example start "09:00" and end "21:00" give
                                        // "09:00-21:00".
                                        switch (takeOutSetData.operating_status) {
                                            case 1:
                                                //营业中
                                                businessTimeTv.setVisibility(View.VISIBLE);
                                                tvBusinessStatus.setText("营业中");
                                                tvBusinessStatus.setBackgroundResource(R.drawable.shape_shop_business_status_start);
                                                if (null != shopTimes && shopTimes.size() > 0) {
                                                    businessTimeTv.setText(String.format("%s-%s", shopTimes.get(0).start_time, shopTimes.get(0).end_time));
                                                }
                                                break;
                                            case 2:
                                                //已打烊
                                                businessTimeTv.setVisibility(View.INVISIBLE);
                                                tvBusinessStatus.setText("已打烊");
                                                tvBusinessStatus.setBackgroundResource(R.drawable.shape_shop_business_status_night);
                                                break;
                                            case 3:
                                                //歇业
                                                businessTimeTv.setVisibility(View.INVISIBLE);
                                                tvBusinessStatus.setText("歇业中");
                                                tvBusinessStatus.setBackgroundResource(R.drawable.shape_shop_business_status_close);
                                                break;
                                        }

                                        //是否开启配送费
                                        boolean distribution_fee_status = takeOutSetData.distribution_fee_status;
                                        // The self and platform switches, the fee label and the
                                        // edit icon are set only when the distribution fee is on.
                                        // Otherwise they keep whatever state the layout gave them.
                                        if (distribution_fee_status) {
                                            llDistributionFee.setVisibility(View.VISIBLE);
                                            tvEffectOne.setVisibility(View.VISIBLE);
                                            boolean self_delivery_status = takeOutSetData.self_delivery_status;
                                            boolean other_delivery_status = takeOutSetData.other_delivery_status;
                                            switchSelf.setChecked(self_delivery_status);
                                            switchPlatform.setChecked(other_delivery_status);
                                            if (self_delivery_status) {
                                                tvDistributionFeeEdit.setEnabled(true);
                                                distributionFee = takeOutSetData.distribution_fee;
                                                tvDistributionFee.setText("配送费: ￥" + distributionFee);
                                                tvDistributionFee.setVisibility(View.VISIBLE);
                                                // setCompoundDrawables draws with the drawable's own
                                                // bounds, which start empty, so the bounds are set
                                                // to the minimum size first or the edit icon would
                                                // not show.
                                                Drawable editDrawable = getResources().getDrawable(R.drawable.ic_edit_orange);
                                                editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(), editDrawable.getMinimumHeight());
                                                tvDistributionFeeEdit.setCompoundDrawables(null, null, editDrawable, null);
                                            } else {
                                                tvDistributionFee.setVisibility(View.GONE);
                                                tvDistributionFeeEdit.setEnabled(false);
                                                tvDistributionFeeEdit.setCompoundDrawables(null, null, null, null);
                                            }
                                        } else {
                                            llDistributionFee.setVisibility(View.GONE);
                                            tvEffectOne.setVisibility(View.GONE);
                                        }
                                        switchDistributionFee.setChecked(distribution_fee_status);
                                        //是否开启起送费
                                        boolean delivery_fee_status = takeOutSetData.delivery_fee_status;
                                        // Same pattern as the distribution fee: the edit label is
                                        // enabled with an icon and the amount is shown only while
                                        // the fee is on.
                                        if (delivery_fee_status) {
                                            tvDeliveryFeeEdit.setEnabled(true);
                                            deliveryFee = takeOutSetData.delivery_fee;
                                            tvDeliveryFee.setText("起送费: ￥" + deliveryFee);
                                            tvDeliveryFee.setVisibility(View.VISIBLE);
                                            Drawable editDrawable = getResources().getDrawable(R.drawable.ic_edit_orange);
                                            editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(), editDrawable.getMinimumHeight());
                                            tvDeliveryFeeEdit.setCompoundDrawables(null, null, editDrawable, null);
                                        } else {
                                            tvDeliveryFeeEdit.setEnabled(false);
                                            tvDeliveryFee.setVisibility(View.GONE);
                                            tvDeliveryFeeEdit.setCompoundDrawables(null, null, null, null);
                                        }
                                        switchDeliveryFee.setChecked(delivery_fee_status);
                                        //是否收取打包费
                                        switchPackFee.setChecked(takeOutSetData.packing_charges_status);
                                    } else {
                                        llTakeOutSet.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<TakeOutSetBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * The edit labels pass keepSwitchIfCancel true, so cancelling an edit keeps the switch and the
     * current fee. The switch handlers in onCheckedChanged pass false.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                onSaveClick();
                break;
            case R.id.rl_distribution_distance:
                showChooseDistanceDialog(serviceRange);
                break;
            case R.id.tv_question:
                //显示常见问题
                startActivity(new Intent(this, CommonQuestionActivity.class));
                break;
            case R.id.tv_delivery_fee_edit:
                //编辑起送费
                showCommonFeeDialog("起送费", deliveryFee, true);
                break;
            case R.id.tv_distribution_fee_edit:
                //编辑配送费
                showCommonFeeDialog("配送费", distributionFee, true);
                break;
            case R.id.rl_qr_code:
                //点击查看二维码
                if (!TextUtils.isEmpty(qrUrl)) {
                    showQrDialog("推广二维码", qrUrl);
                }
                break;
            case R.id.ll_business_time:
                // The hours screen gets the current slots and request code 562; its reply is
                // applied in onActivityResult.
                Intent intent = new Intent(this, BusinessTimeListActivity.class);
                intent.putExtra("is_take_out", true);
                intent.putParcelableArrayListExtra("waimai_business_time", shopTimes == null ? new ArrayList<>() : shopTimes);
                startActivityForResult(intent, 562);
                break;
        }
    }

    /**
     * 保存设置
     */
    private void onSaveClick() {
        // Only forwards to checkAndSave, which does the validation and starts the save chain.
        checkAndSave();
    }

    /**
     * 校验并保存设置
     */
    private void checkAndSave() {
        // Trace: take-out on and label "5km" give serviceRange "5" and continue. An empty label
        // shows a toast and stops. Distribution fee on with neither mode checked shows a toast and
        // stops. Otherwise the address lookup starts. With take-out off, the save runs at once
        // with null range and false flags, which the body leaves out anyway.
        takeOutEnabled = switchTakeOut.isChecked();
        if (takeOutEnabled) {
            autoReceive = switchAutReceive.isChecked();
            voiceBroadcast = switchTakeOutBroadcast.isChecked();
            String distance = tvDistributionDistance.getText().toString().trim();
            if (!TextUtils.isEmpty(distance)) {
                // Splitting on "k" keeps the text before the first "k", so "3km" becomes "3". A
                // label written by the distance dialog goes through the same split.
                serviceRange = distance.split("k")[0];
            }
            if (TextUtils.isEmpty(distance)) {
                toastUtil.show("配送距离限制必须选择");
            } else {
                //检查自配送和平台配送
                boolean distributionFeeEnabled = switchDistributionFee.isChecked();
                if (distributionFeeEnabled && (!switchSelf.isChecked() && !switchPlatform.isChecked())) {
                    toastUtil.show("自配送和平台配送必须选择一个");
                } else {
                    //确认店铺地址
                    loadShopAddress();
                }

            }
        } else {
            //不开启外卖直接提交
            saveTakeOutSettings(takeOutEnabled, null, false, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //只对用户触发的switch开关进行checked监听
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.switch_take_out:
                    if (isChecked) {
                        //滑块到右边
                        showLoadingAndCheckQa();
                        llTakeOutSet.setVisibility(View.VISIBLE);
                    } else {
                        //滑块到左边
                        llTakeOutSet.setVisibility(View.GONE);
                    }
                    break;
                case R.id.switch_distribution_fee:
                    if (isChecked) {
                        llDistributionFee.setVisibility(View.VISIBLE);
                        tvEffectOne.setVisibility(View.VISIBLE);
                    } else {
                        llDistributionFee.setVisibility(View.GONE);
                        tvEffectOne.setVisibility(View.GONE);
                    }
                    break;
                case R.id.switch_self:
                    //自配送
                    if (isChecked) {
                        //自配送和自己平台互斥
                        switchPlatform.setChecked(false);
                        distributionFee = null;
                        showCommonFeeDialog("配送费", null, false);
                    } else {
                        // When self delivery is turned off, the fee edit is disabled and hidden.
                        // distributionFee keeps its value but is no longer sent.
                        tvDistributionFeeEdit.setEnabled(false);
                        tvDistributionFee.setVisibility(View.GONE);
                        tvDistributionFeeEdit.setCompoundDrawables(null, null, null, null);
                    }
                    break;
                case R.id.switch_platform:
                    //平台配送
                    if (isChecked) {
                        //自配送和自己平台互斥
                        switchSelf.setChecked(false);
                        tvDistributionFeeEdit.setEnabled(false);
                        tvDistributionFee.setVisibility(View.GONE);
                        tvDistributionFeeEdit.setCompoundDrawables(null, null, null, null);
                    }
                    break;
                case R.id.switch_delivery_fee:
                    if (isChecked) {
                        // Cleared and asked for with keepSwitchIfCancel false, so a cancel
                        // unchecks switchDeliveryFee and the null fee is never sent.
                        deliveryFee = null;
                        showCommonFeeDialog("起送费", null, false);
                    } else {
                        tvDeliveryFeeEdit.setEnabled(false);
                        tvDeliveryFee.setVisibility(View.GONE);
                        tvDeliveryFeeEdit.setCompoundDrawables(null, null, null, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showLoadingAndCheckQa() {
        // The indicator is hidden by checkQaRead's success or error callback.
        showLoading("加载中", false);
        checkQaRead();
    }

    /**
     * 显示外卖配送范围(距离)选择弹框
     *
     * @param distance 待选距离
     */
    private void showChooseDistanceDialog(String distance) {
        // The earlier dialog is dismissed first so it does not stay on screen under the new one.
        // The isAdded check is made on the freshly created instance.
        if (chooseDistanceDialog != null) {
            chooseDistanceDialog.dismissAllowingStateLoss();
        }
        chooseDistanceDialog = ChooseDistanceDialog.newInstance(distance);
        chooseDistanceDialog.setListener(this);
        if (!chooseDistanceDialog.isAdded()) {
            chooseDistanceDialog.show(getSupportFragmentManager(), "mChooseDistanceDialog");
        } else {
            chooseDistanceDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDistanceChosen(String distance) {
        // The label takes the text exactly as the dialog returns it. checkAndSave later keeps only
        // the part before the first "k".
        tvDistributionDistance.setText(distance);
    }

    /**
     * 提交保存设置请求
     *
     * @param status 外卖开启标识
     */
    private void saveTakeOutSettings(boolean status, String serviceRange, boolean autoReceive, boolean voiceBroadcast) {
        // Range, auto receive and voice are added only when status is true. The fee and packing
        // fields are always read from the current switches, even when take-out is off. Example:
        // self delivery on with fee "5" and the minimum fee off gives distribution_fee_status
        // true, self_delivery_status true, other_delivery_status false, distribution_fee "5",
        // delivery_fee_status false and packing_charges_status.
        showLoading("保存中", false);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("status", status);
        if (status) {
            bodyMap.put("service_range", serviceRange);
            bodyMap.put("is_auto_receive", autoReceive);
            bodyMap.put("is_voice", voiceBroadcast);
        }
        boolean distribution = switchDistributionFee.isChecked();
        bodyMap.put("distribution_fee_status", distribution);
        if (distribution) {
            boolean selfDelivery = switchSelf.isChecked();
            boolean platform = switchPlatform.isChecked();
            bodyMap.put("self_delivery_status", selfDelivery);
            bodyMap.put("other_delivery_status", platform);
            if (selfDelivery) {
                bodyMap.put("distribution_fee", distributionFee);
            }
        }
        boolean delivery = switchDeliveryFee.isChecked();
        bodyMap.put("delivery_fee_status", delivery);
        if (delivery) {
            bodyMap.put("delivery_fee", deliveryFee);
        }
        bodyMap.put("packing_charges_status", switchPackFee.isChecked());
        ApiClient.getInstance().post("/cater/setwaimaiinfo", bodyMap, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    hideLoading();
                    if (response != null && response.body() != null) {
                        BaseBean bean = response.body();
                        // On success the server message is shown and the screen closes. On result
                        // false only the message is shown, so the user stays and can retry. On
                        // error only the loading indicator is hidden.
                        if (bean.result) {
                            toastUtil.show(bean.msg);
                            finish();
                        } else {
                            toastUtil.show(bean.msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!destroyed) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is handled only when its code is RESULT_OK or 780 and data is non-null. 562 is
        // the hours screen started in onClick; 124 is the question page started by checkQaRead
        // with the requestCode field.
        if ((resultCode == RESULT_OK || resultCode == 780) && data != null) {
            switch (requestCode) {
                case 562:
                    //外卖营业时间设置
                    BusinessTimeBean.BusinessTimeData businessTimeData = data.getParcelableExtra("shop_effect_time_waimai");
                    if (null != businessTimeData) {
                        int operating_status = businessTimeData.operating_status;
                        // Each BusinessTimeBean slot is copied into a ShopTimeData, so onClick and
                        // the status line keep using one list type. The status switch below
                        // matches the one in loadTakeOutInfo.
                        shopTimes.clear();
                        ArrayList<BusinessTimeBean.BusinessTimeData.ShopTimeBean> service_time = businessTimeData.service_time;
                        if (null != service_time && service_time.size() > 0) {
                            for (int i = 0; i < service_time.size(); i++) {
                                BusinessTimeBean.BusinessTimeData.ShopTimeBean shopTimeBean = service_time.get(i);
                                String start_time = shopTimeBean.start_time;
                                String end_time = shopTimeBean.end_time;
                                TakeOutSetBean.TakeOutSetData.ShopTimeData timeData =
                                        new TakeOutSetBean.TakeOutSetData.ShopTimeData(start_time, end_time);
                                shopTimes.add(timeData);
                            }
                        }

                        switch (operating_status) {
                            case 1:
                                //营业中
                                businessTimeTv.setVisibility(View.VISIBLE);
                                tvBusinessStatus.setText("营业中");
                                tvBusinessStatus.setBackgroundResource(R.drawable.shape_shop_business_status_start);
                                if (null != shopTimes && shopTimes.size() > 0) {
                                    businessTimeTv.setText(String.format("%s-%s", shopTimes.get(0).start_time, shopTimes.get(0).end_time));
                                }
                                break;
                            case 2:
                                //已打烊
                                businessTimeTv.setVisibility(View.INVISIBLE);
                                tvBusinessStatus.setText("已打烊");
                                tvBusinessStatus.setBackgroundResource(R.drawable.shape_shop_business_status_night);
                                break;
                            case 3:
                                //歇业
                                businessTimeTv.setVisibility(View.INVISIBLE);
                                tvBusinessStatus.setText("歇业中");
                                tvBusinessStatus.setBackgroundResource(R.drawable.shape_shop_business_status_close);
                                break;
                        }
                    }
                    break;
                case 124:
                    // A missing extra defaults to false, which turns the switch off and hides the
                    // section.
                    boolean receive = data.getBooleanExtra("is_take_out", false);
                    switchTakeOut.setChecked(receive);
                    if (receive) {
                        llTakeOutSet.setVisibility(View.VISIBLE);
                    } else {
                        llTakeOutSet.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * 加载店铺地址
     */
    private void loadShopAddress() {
        // Reset first so a true left by an earlier lookup cannot carry over. onFinish, which OkGo
        // runs after onSuccess or onError, then reads it: a found address opens the confirmation
        // dialog, while a failed request, result false or null data saves directly.
        addressReady = false;
        ApiClient.getInstance().post("/cater/getshopaddress",
                null, this, new JsonCallback<ConfirmAddressBean>(ConfirmAddressBean.class) {
                    @Override
                    public void onSuccess(Response<ConfirmAddressBean> response) {
                        if (!destroyed) {
                            if (response != null && response.body() != null) {
                                ConfirmAddressBean bean = response.body();
                                if (bean.result) {
                                    shopAddress = bean.data;
                                    if (shopAddress != null) {
                                        addressReady = true;
                                    }
                                } else {
                                    addressReady = false;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ConfirmAddressBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            addressReady = false;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (addressReady) {
                            if (shopAddress != null) {
                                showShopAddressDialog(shopAddress.address);
                            }
                        } else {
                            //如果请求失败则直接保存设置即可
                            saveTakeOutSettings(takeOutEnabled, serviceRange, autoReceive, voiceBroadcast);
                        }
                    }
                });
    }

    /**
     * 显示店铺地址确认弹框
     *
     * @param address 要确认的地址
     */
    private void showShopAddressDialog(String address) {
        // Same single-instance pattern as the distance dialog. The confirmation reply arrives in
        // onAddressConfirmed.
        if (confirmShopAddressDialog != null) {
            confirmShopAddressDialog.dismissAllowingStateLoss();
        }
        confirmShopAddressDialog = ConfirmShopAddressDialog.newInstance(address);
        confirmShopAddressDialog.setListener(this);
        if (!confirmShopAddressDialog.isAdded()) {
            confirmShopAddressDialog.show(getSupportFragmentManager(), "mConfirmShopAddressDialog");
        } else {
            confirmShopAddressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 销毁确认地址弹框
     */
    private void dismissShopAddressDialog() {
        if (confirmShopAddressDialog != null) {
            confirmShopAddressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAddressConfirmed(String address) {
        // The address text the dialog returns, which may differ from the loaded one, is what the
        // server receives.
        confirmShopAddress(address);
    }

    /**
     * 确认店铺地址
     *
     * @param address 待确认的地址
     */
    private void confirmShopAddress(String address) {
        // The one-argument URLEncoder.encode uses the platform default charset. On success the
        // dialog is dismissed and the switch is set on from code, which starts no question check.
        // The save then uses the snapshot from checkAndSave. On result false only the message is
        // shown and the dialog stays open for another try.
        showLoading("地址确认中", false);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("address", URLEncoder.encode(address));
        ApiClient.getInstance().post("/cater/confirmshopaddress",
                bodyMap, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed) {
                            if (response != null && response.body() != null) {
                                hideLoading();
                                BaseBean bean = response.body();
                                if (bean.result) {
                                    //确认成功后销毁弹框并保存外卖设置信息
                                    dismissShopAddressDialog();
                                    toastUtil.show(bean.msg);
                                    switchTakeOut.setChecked(true);
                                    saveTakeOutSettings(takeOutEnabled, serviceRange, autoReceive, voiceBroadcast);
                                } else {
                                    toastUtil.show(bean.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            hideLoading();
                            // On error the switch is turned off from code; the section visibility
                            // is not changed here.
                            switchTakeOut.setChecked(false);
                        }
                    }
                });
    }

    /**
     * 检查用户是否已阅读qa
     */
    private void checkQaRead() {
        // Reset first, then set true only when the server returns result true. When result is
        // false nothing opens and the switch stays on. On error the switch is turned back off and
        // the section hidden.
        qaRead = false;
        ApiClient.getInstance().post("/cater/isreadwaimaiqa",
                null, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed) {
                            if (response != null && response.body() != null) {
                                hideLoading();
                                if (response.body().result) {
                                    qaRead = true;
                                } else {
                                    qaRead = false;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            hideLoading();
                            qaRead = false;
                            switchTakeOut.setChecked(false);
                            llTakeOutSet.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!destroyed) {
                            // Opens the question page in take-out mode with code 124. Its
                            // is_take_out reply then sets the switch in onActivityResult.
                            if (qaRead) {
                                //打开外卖常见问题页面
                                Intent answerIntent = new Intent(TakeOutSetActivity.this, CommonQuestionActivity.class);
                                answerIntent.putExtra("is_take_out", true);
                                startActivityForResult(answerIntent, requestCode);
                            }
                        }
                    }
                });
    }

    /**
     * 请求输入费用
     *
     * @param title              弹框标题
     * @param value              要输入的内容
     * @param keepSwitchIfCancel 如果用户取消输入时是否要保持switch状态
     */
    private void showCommonFeeDialog(String title, String value, boolean keepSwitchIfCancel) {
        // Same single-instance pattern. keepSwitchIfCancel travels with the dialog and comes back
        // in onCancel.
        if (commonFeeDialog != null) {
            commonFeeDialog.dismissAllowingStateLoss();
        }
        commonFeeDialog = TakeOutCommonFeeDialog.newInstance(title, value, keepSwitchIfCancel);
        commonFeeDialog.setListener(this);
        if (!commonFeeDialog.isAdded()) {
            commonFeeDialog.show(getSupportFragmentManager(), "TakeOutCommonFeeDialog");
        } else {
            commonFeeDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfirm(String value, boolean isDistribution) {
        //金额输入确认
        if (isDistribution) {
            tvDistributionFeeEdit.setEnabled(true);
            distributionFee = value;
            tvDistributionFee.setText("配送费: ￥" + distributionFee);
            tvDistributionFee.setVisibility(View.VISIBLE);
            Drawable editDrawable = getResources().getDrawable(R.drawable.ic_edit_orange);
            editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(), editDrawable.getMinimumHeight());
            tvDistributionFeeEdit.setCompoundDrawables(null, null, editDrawable, null);
        } else {
            tvDeliveryFeeEdit.setEnabled(true);
            deliveryFee = value;
            tvDeliveryFee.setText("起送费: ￥" + deliveryFee);
            tvDeliveryFee.setVisibility(View.VISIBLE);
            Drawable editDrawable = getResources().getDrawable(R.drawable.ic_edit_orange);
            editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(), editDrawable.getMinimumHeight());
            tvDeliveryFeeEdit.setCompoundDrawables(null, null, editDrawable, null);
        }
    }

    @Override
    public void onCancel(boolean isDistribution, boolean keepSwitchIfCancel) {
        //金额输入取消
        if (!keepSwitchIfCancel) {
            if (isDistribution) {
                switchSelf.setChecked(false);
                tvDistributionFeeEdit.setEnabled(false);
                tvDistributionFee.setVisibility(View.GONE);
                tvDistributionFeeEdit.setCompoundDrawables(null, null, null, null);
            } else {
                switchDeliveryFee.setChecked(false);
                tvDeliveryFeeEdit.setEnabled(false);
                tvDeliveryFee.setVisibility(View.GONE);
                tvDeliveryFeeEdit.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * 显示二维码弹框
     *
     * @param title   弹框标题
     * @param qrImage 二维码
     */
    private void showQrDialog(String title, String qrImage) {
        if (qrDialog != null) {
            qrDialog.dismissAllowingStateLoss();
        }
        qrDialog = TakeOutQRDialog.newInstance(title, qrImage);
        qrDialog.setListener(this);
        if (!qrDialog.isAdded()) {
            qrDialog.show(getSupportFragmentManager(), "mTakeOutQRDialog");
        } else {
            qrDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onImageLongClick(Bitmap bitmap) {
        // The bitmap is stored first because it is saved only later, in onStoragePermissionResult.
        qrBitmap = bitmap;
        requestPermission(REQUEST_WRITE_PERMISSIONS_CODE, Permission.STORAGE);
    }

    @Override
    protected void onStoragePermissionResult(int requestCode, List<String> grantedPermissions) {
        super.onStoragePermissionResult(requestCode, grantedPermissions);
        // Acts only for the request code used by onImageLongClick. The save is queued on the
        // executor, and the QR dialog is dismissed right away without waiting for the save to
        // finish.
        if (requestCode == REQUEST_WRITE_PERMISSIONS_CODE) {
            //获取写入权限后可以保存图片
            if (qrBitmap != null) {
                if (executor != null) {
                    executor.execute(() -> ImageLoader.saveImageToGallery(getApplicationContext(), qrBitmap));
                }
                qrDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 保存图片成功之后的event
     *
     * @param events 相关信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveImageEvent(CategoryEvent events) {
        // Runs on the main thread and shows the saved toast for any non-null CategoryEvent posted
        // on the bus while registered.
        if (events != null) {
            toastUtil.show("保存成功,请到相册查看");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new tasks but lets an already queued image save finish. The field is
        // nulled so onStoragePermissionResult skips queuing afterwards.
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

}
