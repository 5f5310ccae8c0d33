/*
 * Lets the user choose between one and five store business types and saves them. initData reads
 * the types already chosen from the "business_type" extra, loadTypes fetches every type, and
 * showTypes marks the fetched types that equal a chosen one. onTypeClicked keeps selectedTypes and
 * each type's selector flag in step. The save action sends the chosen ids as one comma-separated
 * string to /cater/editshopinfo and closes the screen when the reply's code is 0.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.ManageTypeAdapter;
import com.cyvilor.cmfoodchain.store.bean.ManageTypeBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 门店类型
 */

public class ManageTypeActivity extends BaseTitleActivity implements ManageTypeAdapter.TypeListener {
    @BindView(R.id.type_rv)
    RecyclerView typeRv;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private ToastHelper toast;

    private ManageTypeAdapter typeAdapter;

    /**
     * Every type from the server; showTypes replaces it once the list arrives.
     */
    private ArrayList<ManageTypeBean.ManageTypeData> types = new ArrayList<>();

    /**
     * Chosen types; onTypeClicked adds at most five, while those from the intent are taken as they
     * are.
     */
    private ArrayList<ManageTypeBean.ManageTypeData> selectedTypes = new ArrayList<>();

    @Override
    protected void initData() {
        // A missing extra gives an empty list, so the later size checks never meet null.
        selectedTypes = getIntent().getParcelableArrayListExtra("business_type") == null ? new ArrayList<>() :
                getIntent().getParcelableArrayListExtra("business_type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_type;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_business_type);
        showActionButtons(new int[]{R.string.text_save}, false);
        setRecyclerView(typeRv);
        toast = new ToastHelper(this);
        initRecyclerView();
        loadingHelper.showLoading();
        loadTypes();
    }

    private void initRecyclerView() {
        // Three columns; with nested scrolling off, the grid scrolls with the enclosing ScrollView
        // instead of on its own.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        typeAdapter = new ManageTypeAdapter(this, types);
        typeAdapter.setListener(this);
        typeRv.setLayoutManager(manager);
        typeRv.setNestedScrollingEnabled(false);
        typeRv.setAdapter(typeAdapter);
        // Posted so that it runs after the current layout pass, moving the ScrollView to its top.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    private void loadTypes() {
        // No parameters are sent. A refusal from the server, an empty body and a network failure
        // all show the error view, whose retry calls loadTypes again.
        ApiClient.getInstance().post("/cater/getshopcategories", null, this, new JsonCallback<ManageTypeBean>(ManageTypeBean.class) {
            @Override
            public void onSuccess(Response<ManageTypeBean> response) {
                if (!isDestroyed && response.body() != null) {
                    ManageTypeBean bean = response.body();
                    if (bean.result) {
                        showTypes(bean);
                    } else {
                        loadingHelper.showError();
                    }
                } else if (!isDestroyed) {
                    loadingHelper.showError();
                }
            }

            @Override
            public void onError(Response<ManageTypeBean> response) {
                super.onError(response);
                if (!isDestroyed) loadingHelper.showError();
            }
        });
    }

    @Override
    public void onErrorChildClick(View v) {
        loadTypes();
    }

    /**
     * Each server type that equals any chosen type gets selector set to true before the adapter
     * receives the list; an empty list shows the empty view.
     */
    private void showTypes(ManageTypeBean bean) {
        ArrayList<ManageTypeBean.ManageTypeData> data = bean.data;
        if (data != null && data.size() > 0) {
            loadingHelper.showContent();
            types = data;
            if (selectedTypes != null && selectedTypes.size() > 0) {
                for (int i = 0; i < types.size(); i++) {
                    ManageTypeBean.ManageTypeData manageTypeData = types.get(i);
                    for (ManageTypeBean.ManageTypeData type : selectedTypes) {
                        if (type.equals(manageTypeData)) {
                            manageTypeData.selector = true;
                        }
                    }
                }
            }
            typeAdapter.setData(types);
        } else {
            loadingHelper.showEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv: // 保存
                // At least one type must be chosen; otherwise only a toast is shown.
                if (selectedTypes.size() > 0) saveTypes();
                else {
                    toast.showToast("至少选择一种类型");
                }
                break;
        }
    }

    /**
     * type listener
     */
    @Override
    public void onTypeClicked(boolean isSelected, ManageTypeBean.ManageTypeData type, int position) {
        // Selecting stops at five chosen types with a toast and ignores a type already in the
        // list, and deselecting ignores a type not in it; e.g. with five chosen, a sixth click
        // returns before selector is set. Only the clicked row is redrawn.
        if (isSelected) {
            if (selectedTypes.size() >= 5) {
                toast.showToast("最多只能选5种");
                return;
            }
            if (selectedTypes.contains(type)) return;
            type.selector = true;
            selectedTypes.add(type);
        } else {
            if (selectedTypes.size() <= 0) return;
            if (!selectedTypes.contains(type)) return;
            type.selector = false;
            selectedTypes.remove(type);
        }
        typeAdapter.notifyItemChanged(position);
    }

    /**
     * Joins the ids in selection order with no trailing comma, e.g. ids 4, 9 and 12 give "4,9,12".
     * The progress dialog closes on success and on failure, the server message is shown whenever a
     * body arrives, and the screen closes only when code is 0.
     */
    private void saveTypes() {
        showProgress("保存中...", false);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selectedTypes.size(); i++) {
            ManageTypeBean.ManageTypeData type = selectedTypes.get(i);
            if (i == selectedTypes.size() - 1) {
                buffer.append(type.id);
            } else {
                buffer.append(type.id + ",");
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("category", buffer.toString());
        ApiClient.getInstance().post("/cater/editshopinfo", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!isDestroyed) {
                    dismissProgress();
                    if (response != null && response.body() != null) {
                        BaseBean baseBeanBaseBean = response.body();
                        toastHelper.showToast(baseBeanBaseBean.msg);
                        if (baseBeanBaseBean.code == 0) {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!isDestroyed) dismissProgress();
            }
        });
    }
}
