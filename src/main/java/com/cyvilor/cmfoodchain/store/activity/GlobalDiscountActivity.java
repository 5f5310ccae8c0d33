/*
 * Loads the store's order-wide discount from /cater/getorderdiscount, either the takeout or the
 * dine-in one as chosen by the "is_take_out" extra, and fills the switch, the rate field and the
 * list of exception dates. The activity keeps that exception list and passes the same list object
 * to SettingSpecialActivity through a static field, so on save it reads the is_exception flags
 * from whatever that list then holds. Saving is refused until a load has succeeded. It then
 * validates the rate, gathers the flagged goods ids and posts everything to
 * /cater/setorderdiscount, closing the screen when the server reports success.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.store.bean.GlobalDiscountBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局折扣
 */
public class GlobalDiscountActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.switch_global_discount)
    Switch switchGlobalDiscount;
    @BindView(R.id.edit_global_discount)
    EditText editGlobalDiscount;
    @BindView(R.id.rl_discount_global)
    RelativeLayout rlDiscountGlobal;
    @BindView(R.id.rl_set_special)
    RelativeLayout rlSetSpecial;

    /**
     * Chooses which discount is read and written: it is sent as "is_waimai" on both the load and
     * the save request.
     */
    private boolean isTakeOut = false;
    /**
     * Exception dates nest categories, which nest goods. It starts empty and is only replaced when
     * the server returns a non-empty list.
     */
    private ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate> exceptionDates;
    /**
     * Holds the goods ids flagged as exceptions, rebuilt on each enabled save. It is null when
     * none are flagged.
     */
    private String[] selectedGoodsIds;
    /**
     * Set once the current discount configuration has been loaded, so saving is blocked
     * until then.
     */
    private boolean discountLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_discount;
    }

    /**
     * Wires the listeners, shows a blocking loading dialog and starts the load. The dialog is
     * hidden again in either load callback.
     */
    @Override
    protected void init() {
        setTitleRes(R.string.text_global_discount);
        showActionButtons(new int[]{R.string.text_save}, false);
        // Defaults to false, which selects the non-takeout discount, when the extra is absent.
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);

        switchGlobalDiscount.setOnCheckedChangeListener(this);

        // Limit the input to one decimal place and normalize leading zeros / dots
        editGlobalDiscount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot. For "1.25" that is 4 - 1 - 1 = 2, so the
                    // text is cut to subSequence(0, 3), giving "1.2".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        editGlobalDiscount.setText(s);
                        editGlobalDiscount.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editGlobalDiscount.setText(s);
                    editGlobalDiscount.setSelection(2);
                }

                // A leading zero must be followed by a dot. "05" is cut back to "0", while "0.5"
                // is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editGlobalDiscount.setText(s.subSequence(0, 1));
                        editGlobalDiscount.setSelection(1);
                    }
                }
            }
        });

        // Sends clicks on the special-settings row to onClick below.
        rlSetSpecial.setOnClickListener(this);
        exceptionDates = new ArrayList<>();
        showLoading("加载中...", false);
        loadDiscount();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_set_special:
                // The list is empty when the server sent no exception dates, and also when the
                // load failed. In that case only a toast is shown and no screen opens.
                if (exceptionDates == null || exceptionDates.size() <= 0) {
                    toastHelper.show("当前店铺下没有菜单无法设置");
                    break;
                }
                // Assigns the reference rather than a copy, so the flags changed on that screen
                // are the ones saveDiscount later reads.
                SettingSpecialActivity.exceptionDates = exceptionDates;
                startActivity(new Intent(this, SettingSpecialActivity.class));
                break;
            case R.id.save_tv:
                saveDiscount();
                break;
            default:
                break;
        }
    }

    /**
     * Order of checks: loaded, then switch state, then empty rate, then range. Only after all of
     * them are exception ids collected and the request sent.
     */
    private void saveDiscount() {
        // Stays false until a load returns data, so a tap on save before that, or after a failed
        // load, does nothing.
        if (!discountLoaded) {
            return;
        }
        // When the switch is off, only the status is sent. submitDiscount ignores the rate and the
        // ids in that case.
        if (!switchGlobalDiscount.isChecked()) {
            showLoading("提交中...", false);
            submitDiscount(switchGlobalDiscount.isChecked(), null, selectedGoodsIds);
            return;
        }
        String discount = editGlobalDiscount.getText().toString();
        if (TextUtils.isEmpty(discount)) {
            toastHelper.show("折扣不能为空");
            return;
        }

        Double number = Double.parseDouble(discount);
        // The bounds are inclusive, so "10" and "0" pass while "10.5" is rejected.
        if (number < 0 || number > 10) {
            toastHelper.show("折扣必须是0~10的数字");
            return;
        }

        List<String> selectedIds = new ArrayList<>();
        selectedIds.clear();
        // Walks date, then category, then goods, and keeps every goods_id whose is_exception is
        // set. The same id flagged under two dates is added twice.
        for (int i = 0; i < exceptionDates.size(); i++) {
            ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData> categoryData = exceptionDates
                    .get(i).category_list;

            for (int j = 0; j < categoryData.size(); j++) {
                ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData> goodsList = categoryData
                        .get(j).goods_list;
                for (int k = 0; k < goodsList.size(); k++) {
                    GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData.GoodsListData goodsData = goodsList
                            .get(k);
                    if (goodsData.is_exception) {
                        selectedIds.add(goodsData.goods_id);
                    }
                }
            }
        }

        // selectedGoodsIds is replaced when something was collected and cleared otherwise.
        if (selectedIds.size() > 0) {
            selectedGoodsIds = new String[selectedIds.size()];
            for (int i = 0; i < selectedIds.size(); i++) {
                selectedGoodsIds[i] = selectedIds.get(i);
            }
        } else {
            selectedGoodsIds = null;
        }

        submitDiscount(switchGlobalDiscount.isChecked(), discount, selectedGoodsIds);
    }


    /**
     * Only fires when the checked state actually changes, whether from a user toggle or from
     * setChecked during load. Both rows are shown or hidden together.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            rlDiscountGlobal.setVisibility(View.VISIBLE);
            rlSetSpecial.setVisibility(View.VISIBLE);
        } else {
            rlDiscountGlobal.setVisibility(View.GONE);
            rlSetSpecial.setVisibility(View.GONE);
        }
    }

    /**
     * Success and failure both end the loading dialog unless the activity is already destroyed.
     */
    private void loadDiscount() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getorderdiscount", params, this, new JsonCallback<GlobalDiscountBean>(GlobalDiscountBean.class) {
            @Override
            public void onSuccess(Response<GlobalDiscountBean> response) {
                // Stops the callback from touching views after the activity is gone.
                if (destroyed) {
                    return;
                }
                hideLoading();
                if (response == null || response.body() == null) {
                    return;
                }
                GlobalDiscountBean bean = response.body();
                // When result is false, discountLoaded stays false, so saving stays blocked and
                // both rows are hidden.
                if (bean.result) {
                    GlobalDiscountBean.GlobalDiscountDate ddate = bean.data;
                    if (ddate == null) {
                        return;
                    }
                    // Set before the views are filled. A response whose data is null leaves it
                    // false.
                    discountLoaded = true;
                    editGlobalDiscount.setText(ddate.order_discount_rate);
                    switchGlobalDiscount.setChecked(ddate.order_discount_status);
                    // The visibility is set here directly because setChecked does not call the
                    // listener when the state is unchanged. For example, the server may report
                    // "off" while the switch is already off.
                    if (switchGlobalDiscount.isChecked()) {
                        rlDiscountGlobal.setVisibility(View.VISIBLE);
                        rlSetSpecial.setVisibility(View.VISIBLE);
                    } else {
                        rlDiscountGlobal.setVisibility(View.GONE);
                        rlSetSpecial.setVisibility(View.GONE);
                    }
                    ArrayList<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate> dates = ddate.exception;
                    // A null or empty exception list keeps the current list. When the initial
                    // empty list is kept, the special-settings row keeps showing its toast.
                    if (dates != null && dates.size() > 0) {
                        exceptionDates.clear();
                        exceptionDates.addAll(dates);
                    }

                } else {
                    rlDiscountGlobal.setVisibility(View.GONE);
                    rlSetSpecial.setVisibility(View.GONE);
                    toastHelper.show(bean.msg);
                }
            }

            // The base error handling runs first. The rows are then hidden, so no stale controls
            // remain visible.
            @Override
            public void onError(Response<GlobalDiscountBean> response) {
                super.onError(response);
                if (!destroyed) {
                    rlDiscountGlobal.setVisibility(View.GONE);
                    rlSetSpecial.setVisibility(View.GONE);
                    hideLoading();
                }
            }
        });
    }

    /**
     * The rate and "exception" are only added when the discount is enabled. "exception" is also
     * left out when no ids are given.
     */
    private void submitDiscount(boolean isCheck, String discountRate, String[] goodsIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_discount_status", isCheck);
        if (isCheck) {
            params.put("order_discount_rate", discountRate);
            if (goodsIds != null && goodsIds.length > 0) {
                params.put("exception", goodsIds);
            }
        }

        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/setorderdiscount", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                hideLoading();
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBean bean = response.body();
                // A success shows the server message and closes the screen. A failure shows the
                // message and keeps the entered values for another try.
                if (bean.result) {
                    toastHelper.show(bean.msg);
                    finish();
                } else {
                    toastHelper.show(bean.msg);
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
}
