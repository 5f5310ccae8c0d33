/*
 * Form for creating or editing a promotion activity, made up of a name, a start and end time, and
 * up to four rules that each hold sum_money and sale_money. readIntent copies the incoming
 * activity into originalActive and originalRules and keeps cloned working copies in activeData and
 * editedRules. The rule adapter writes price edits and deletions back through RuleListener, and
 * the time picker reports through TimePickerListener, where pickingStart decides which end is
 * being set. Save runs validateInput, which closes the screen without a request when an edited
 * activity is unchanged. Otherwise it posts to /cater/addactivity with the name and rule names
 * URL-encoded and the times in seconds.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.store.adapter.InsertActiveRuleAdapter;
import com.cyvilor.cmfoodchain.store.bean.OrderFullSubBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 添加活动
 */
public class InsertActiveRuleActivity extends BaseTitleActivity implements InsertActiveRuleAdapter.RuleListener ,TimePickerDialog.TimePickerListener{

    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.edit_active_rule_rv)
    RecyclerView editActiveRuleRv;
    @BindView(R.id.add_active_condition_iv)
    TextView addActiveConditionIv;
    /**
     * Title string resource from the "title" extra, or 0 when the extra is missing.
     */
    private int titleRes;
    private InsertActiveRuleAdapter ruleAdapter;
    /**
     * The activity as received. It stays null when creating, and when editing it is the baseline
     * that activeData is compared against.
     */
    private OrderFullSubBean.OrderFullSubData originalActive;
    /**
     * Start time in milliseconds; it stays 0 for a new activity until a time is picked.
     */
    private long startTime;
    private long endTime;
    /**
     * Working copy that the name watcher and the time picker write into.
     */
    private OrderFullSubBean.OrderFullSubData activeData;
    private List<OrderFullSubBean.OrderFullSubData.RulesData> originalRules=new ArrayList<>();
    /**
     * Cloned rules that the adapter edits, kept apart so that originalRules still holds the values
     * to compare against.
     */
    private List<OrderFullSubBean.OrderFullSubData.RulesData> editedRules=new ArrayList<>();
    /**
     * Set by the tapped time label and read in onTimeSelected to choose the field that is updated.
     */
    private boolean pickingStart;
    private ToastHelper toastHelper;
    @BindView(R.id.active_name_et)
    EditText activeNameEt;
    /**
     * Sent as is_waimai when saving.
     */
    private boolean isTakeOut;

    /**
     * initView reads titleRes, originalActive and activeData, so this runs first (readIntent, before
     * the views; initData would come after initView). A null "data" extra means a new activity.
     */
    @Override
    protected void readIntent() {
        titleRes = getIntent().getIntExtra("title",0);
        originalActive = getIntent().getParcelableExtra("data");
        if (originalActive!=null){
            // When the incoming activity has no rules, originalRules stays empty and so does
            // editedRules.
            if (originalActive.rules!=null) {
                originalRules.clear();
                originalRules.addAll(originalActive.rules);
            }
            if (originalRules!=null&&originalRules.size()>0){
                editedRules.clear();
                for (OrderFullSubBean.OrderFullSubData.RulesData rulesData:originalRules){
                    // Each rule is cloned so that edits in the adapter leave originalRules
                    // untouched for the change check in validateInput.
                    editedRules.add(rulesData.clone());
                }
            }
            activeData=originalActive.clone();
        }else{
            activeData=new OrderFullSubBean.OrderFullSubData();
            // A new activity gets an empty rule list and no aid, so validateInput treats it as new
            // and skips the change check.
            activeData.rules=new ArrayList<>();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insert_active_rule;
    }

    @Override
    protected void initView() {
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
        toastHelper=new ToastHelper(this);
        setupToolbar();
        if (originalActive!=null){
            long now = System.currentTimeMillis();
            // start_time is read as seconds and turned into milliseconds, so "600" becomes 600000;
            // an empty value falls back to now.
            startTime=TextUtils.isEmpty(activeData.start_time)?now:Long.valueOf(activeData.start_time)*1000;
            String start = AppUtils.formatTimestamp(startTime,"yyyy-MM-dd HH:mm");
            endTime=TextUtils.isEmpty(activeData.end_time)?now:Long.valueOf(activeData.end_time)*1000;
            String end = AppUtils.formatTimestamp(endTime,"yyyy-MM-dd HH:mm");
            startTimeTv.setText(start);
            endTimeTv.setText(end);
            activeNameEt.setText(activeData.name);
        }
        setListeners();
        initRuleList();

        addActiveConditionIv.setOnClickListener(this);
    }

    private void setListeners() {
        startTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        // Each keystroke writes the name straight into activeData, which validateInput both checks
        // for emptiness and compares with originalActive.
        activeNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content= activeNameEt.getText().toString();
                activeData.name=content;
            }
        });
    }

    private void initRuleList() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        // The adapter shares the editedRules list, so rules added or removed here change what it
        // shows.
        ruleAdapter=new InsertActiveRuleAdapter(this,editedRules);
        ruleAdapter.setListener(this);
        editActiveRuleRv.setNestedScrollingEnabled(false);
        editActiveRuleRv.setLayoutManager(layoutManager);
        editActiveRuleRv.setAdapter(ruleAdapter);

    }

    private void setupToolbar() {
        setTitleRes(titleRes);
        showActionButtons(new int[]{R.string.text_save}, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.save_tv:
                // validateInput can also finish the screen and return false when nothing was
                // edited, in which case no request is sent.
                if (validateInput())
                submitActivity();
                break;
            case R.id.start_time_tv:
                pickingStart = true;
                showTimePicker();
                break;
            case R.id.end_time_tv:
                pickingStart = false;
                showTimePicker();
                break;
            case R.id.add_active_condition_iv:
                    // Four rules at most; the fifth tap only shows a toast.
                    if (editedRules!=null&&editedRules.size()>=4){
                        toastHelper.showToast("最多只能添加4个，不能再多了！");
                        break;
                    }
                    OrderFullSubBean.OrderFullSubData.RulesData rulesData=new OrderFullSubBean.OrderFullSubData.RulesData();
                    editedRules.add(rulesData);
                    // The rule is named after the new list size, so adding to two existing rules
                    // gives "规则3"; names are not renumbered after a deletion.
                    rulesData.rule_name="规则"+editedRules.size();
                    ruleAdapter.clearSelection();
                break;

        }
    }
    private boolean validateInput(){
        if (TextUtils.isEmpty(activeData.name)){
            toastHelper.showToast("活动名称不能为空");
            return false;
        }
        // Equal times are rejected too, so a new activity with neither time picked fails here
        // because 0 <= 0.
        if (endTime<=startTime){
            toastHelper.showToast("结束时间不能小于或等于起始时间");
            return false;
        }else{
            if (editedRules!=null&&editedRules.size()>0){
                for (OrderFullSubBean.OrderFullSubData.RulesData rulesData:editedRules){
                    if (TextUtils.isEmpty(rulesData.sale_money)||TextUtils.isEmpty(rulesData.sum_money)){
                        toastHelper.showToast("活动金额不能为空");
                        return false;
                    }
                    try {
                        double sum=Double.valueOf(rulesData.sum_money);
                        double sale=Double.valueOf(rulesData.sale_money);
                        // With sum_money "100", a sale_money of "100" is rejected and "20" passes.
                        if (sale>=sum){
                            toastHelper.showToast("满减金额不能大于等于总金额");
                            return false;
                        }
                    }catch (Exception e){
                        toastHelper.showToast("请填写合法金额");
                        return false;
                    }

                    }
                // A non-empty aid marks an edit of an existing activity, and only edits run the
                // unchanged check below.
                if (!TextUtils.isEmpty(activeData.aid)){
                    //编辑,检查数据是否有修改
                    if (originalRules.size()!=editedRules.size()){
                        return true;
                    }else{

                    for (int i=0;i<originalRules.size();i++){
                        // Compares the rules in order using RulesData.equals, so any differing
                        // position counts as a change.
                        if (!originalRules.get(i).equals(editedRules.get(i))){
                            return true;
                        }
                    }
                    if (originalActive!=null&&activeData!=null&&!originalActive.equals(activeData)){
                        return true;
                    }
                        // When neither the rules nor the activity fields changed, the screen
                        // closes and false stops submitActivity from running.
                        finish();
                        return false;
                    }
                }
                return true;
            }else {
                // Saving with zero rules is rejected.
                toastHelper.showToast("请添加活动规则");
                return false;
            }
        }
    }

    private void submitActivity() {
        //编辑活动aid不为空
        Map<String ,Object> param=new HashMap<>();
        // aid is null for a new activity.
        param.put("aid",activeData.aid);
        // The single-argument URLEncoder.encode uses the platform default charset.
        param.put("name", URLEncoder.encode(activeData.name));
        // The times are converted back from milliseconds to seconds for the server.
        param.put("start_time",startTime/1000);
        param.put("end_time",endTime/1000);
        param.put("is_waimai",isTakeOut);
        Logger.debug("gson list", new Gson().toJson(editedRules));

        // The rules are sent as one JSON string under "rules".
        List<OrderFullSubBean.OrderFullSubData.RulesData> encodedRules = new ArrayList<>();
        for (int i = 0; i < editedRules.size(); i++) {
            // Encodes clones, so editedRules keeps the plain names after this call.
            OrderFullSubBean.OrderFullSubData.RulesData encodedRule = editedRules.get(i).clone();
            encodedRule.rule_name = URLEncoder.encode(encodedRule.rule_name);
            encodedRules.add(encodedRule);
        }
        param.put("rules", new Gson().toJson(encodedRules));
        Logger.debug("gson list", new Gson().toJson(editedRules));

        ApiClient.getInstance().post("/cater/addactivity",param, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!isDestroyed&&response!=null){
                    if (response.body()!=null){
                        toastHelper.showToast(response.body().msg);
                        // The server message is shown either way, but the screen closes only on
                        // success.
                        if (response.body().result){
                            finish();
                        }
                    }
                }
            }
        });



    }

    @Override
    public void onPriceChanged(int position,String content,boolean isReduceMoney) {
        Logger.debug("LC",">>>>position>>>"+position+">>>content>>>"+content+">>>>>"+isReduceMoney);
        // Positions outside the current list are ignored. A reduce-money edit goes to sale_money
        // and any other edit goes to sum_money.
        if (editedRules!=null&&editedRules.size()>=0&&position<editedRules.size()) {
            OrderFullSubBean.OrderFullSubData.RulesData rulesData = editedRules.get(position);
            if (isReduceMoney){
                rulesData.sale_money=content;
            } else {
                rulesData.sum_money=content;
            }
        }
    }

    @Override
    public void onDeleteRule(OrderFullSubBean.OrderFullSubData.RulesData rulesData,int position) {
        // A stale position past the end of the list is ignored.
        if (position<editedRules.size()) {
            editedRules.remove(position);
            ruleAdapter.notifyDataSetChanged();

        }
    }
    private void showTimePicker(){
        // The dialog is looked up by tag and shown only when it is not already added, so repeated
        // taps do not stack pickers.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (fragment == null) {
            fragment = TimePickerDialog.newInstance("", true, createPickerConfig());
        }
        if (!fragment.isAdded()) {
            ((TimePickerDialog) fragment).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    /**
     * 配置PickerConfig
     */
    private PickerConfig createPickerConfig() {
        // The difference between AppUtils.getYearEnd for two years ahead and AppUtils.getYearStart
        // for next year, which is added to now as the latest pickable time.
        long tendYearsLater = AppUtils.getYearEnd(Calendar.getInstance().get(Calendar.YEAR) + 2) -
                AppUtils.getYearStart(Calendar.getInstance().get(Calendar.YEAR) + 1);
        PickerConfig pickerConfig = new PickerConfig();
        pickerConfig.cyclic = true;
        WheelCalendar today = new WheelCalendar(System.currentTimeMillis());
        pickerConfig.mCurrentCalendar = today;
        pickerConfig.mMaxCalendar = new WheelCalendar(tendYearsLater + System.currentTimeMillis());
        // The minimum is the current time, so past times cannot be picked.
        pickerConfig.mMinCalendar = new WheelCalendar(System.currentTimeMillis());
        pickerConfig.mType = Type.ALL;
        pickerConfig.mWheelTVSize = 16;
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
        pickerConfig.mWheelTVSelectorColor =  ContextCompat.getColor(this, R.color.color_FD6E01);
        pickerConfig.mYear = "年";
        pickerConfig.mMonth = "月";
        pickerConfig.mDay = "日";
        pickerConfig.mHour = "时";
        pickerConfig.mMinute = "分";
        return pickerConfig;
    }

    @Override
    public void onTimeSelected(long startValue, String startDescription, long endValue, String endDescription) {
        // A zero value or an empty description means nothing was picked, and the current times are
        // kept.
        if (startValue == 0 || TextUtils.isEmpty(startDescription)) {
            return;
        }
        // Only the start value and description pair is used, and pickingStart decides which time
        // it sets.
        if (pickingStart) {
            startTime = startValue;
            startTimeTv.setText(startDescription);
            // The formatted text is also stored in activeData, so the equals check in
            // validateInput sees the time as edited.
            activeData.start_time=startDescription;
        } else {
            endTime = startValue;
            endTimeTv.setText(startDescription);
            activeData.end_time=startDescription;
        }
    }

    @Override
    public void onTimePickerCancel() {

    }

}
