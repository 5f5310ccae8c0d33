/*
 * Shows a checklist of menus passed in as the parcelable "global_data" extra, for the property
 * given by "spec_id". On save it posts the checked menu ids with that property id to
 * /cater/setgoodsproperty and closes when the reply code is 0. The "select all" box and the
 * adapter's per-item callbacks keep each other in sync. Both read and write the is_check flag on
 * the shared menu list, and the box reacts only to real presses, so setting it from code never
 * changes every item.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.GlobalMenuAdapter;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecListBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalMenuActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener, GlobalMenuAdapter.OnMenuCheckedListener {


    @BindView(R.id.cb_all_chose_menu)
    CheckBox cbAllChoseMenu;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_all_choose)
    LinearLayout llAllChoose;

    /**
     * The adapter is built on this same list. The checked state shown, tested and submitted is
     * each item's is_check.
     */
    private ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData> menuData;
    private GlobalMenuAdapter adapter;
    /**
     * Sent as "property_id" with every save, even when it is null because the extra was missing.
     */
    private String specId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_menu;
    }

    @Override
    protected void init() {
        setTitle("选择菜单");
        showActionButtons(new int[]{R.string.text_save}, false);
        Intent intent = getIntent();
        if (intent != null) {
            menuData = intent.getParcelableArrayListExtra("global_data");
            specId = intent.getStringExtra("spec_id");
        }

        // With no menus the method returns before the adapter and the box listener are set up, so
        // setAllChecked is never reached with a null adapter.
        if (menuData == null || menuData.size() == 0) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initRecyclerView(recyclerView);
        adapter = new GlobalMenuAdapter(this, menuData);
        adapter.setCheckedListener(this);
        recyclerView.setAdapter(adapter);
        cbAllChoseMenu.setOnCheckedChangeListener(this);
        if (menuData != null && menuData.size() > 0) {
            loadingHelper.showContent();
            llAllChoose.setVisibility(View.VISIBLE);
            // The box starts checked only if every item is checked. This setChecked call is not a
            // press, so onCheckedChanged leaves the items untouched.
            boolean isAllChecked = true;
            for (GlobalSpecListBean.GlobalSpecListData.MenuData data : menuData) {
                if (!data.is_check) {
                    isAllChecked = false;
                    break;
                }
            }
            if (isAllChecked) {
                cbAllChoseMenu.setChecked(true);
            } else {
                cbAllChoseMenu.setChecked(false);
            }
        } else {
            llAllChoose.setVisibility(View.GONE);
            loadingHelper.showEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                // If the extra was missing nothing is sent. An empty list still submits with no
                // menu ids.
                if (menuData == null) {
                    break;
                }
                List<String> selectedId = new ArrayList<>();
                selectedId.clear();
                for (int i = 0; i < menuData.size(); i++) {
                    GlobalSpecListBean.GlobalSpecListData.MenuData data = menuData.get(i);
                    menuData.get(i).is_check = data.is_check;
                    if (data.is_check) {
                        selectedId.add(data.menu_id);
                    }
                }
                submitMenus(selectedId);
                break;
            default:
                break;
        }
    }

    /**
     * "menu_id" is only added when at least one menu is selected. The loading dialog stays up
     * until a callback hides it.
     */
    private void submitMenus(List<String> selectedId) {
        showLoading("全局备注设置中,请稍等...",false);
        Map<String, Object> params = new HashMap<>();
        if (selectedId != null && selectedId.size() > 0) {
            String[] ids = new String[selectedId.size()];
            for (int i = 0; i < selectedId.size(); i++) {
                ids[i] = selectedId.get(i);
            }
            params.put("menu_id", ids);
        }

        params.put("property_id", specId);

        ApiClient.getInstance().post("/cater/setgoodsproperty", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                if (response == null || response.body() == null) {
                    return;
                }
                GlobalMenuActivity.this.hideLoading();
                BaseBean bean = response.body();
                toastHelper.show(bean.msg);
                // Success is judged by code == 0, not by result. The server message is shown in
                // both cases.
                if (bean.code == 0) {
                    finish();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!destroyed) {
                    GlobalMenuActivity.this.hideLoading();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out the setChecked calls made from init and onChecked. Without it,
        // unchecking one item would clear every item.
        if (buttonView.isPressed()) {
            if (isChecked) {
                setAllChecked(true);
            } else {
                setAllChecked(false);
            }
        }
    }

    /**
     * Changes every flag and then redraws the whole list, because every row may change.
     */
    private void setAllChecked(boolean isChecked) {
        for (GlobalSpecListBean.GlobalSpecListData.MenuData data : menuData) {
            data.is_check = isChecked;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the box from all items after any single change. For example, checking the last
     * unchecked item turns the box on.
     */
    @Override
    public void onChecked(int position, boolean isChecked) {
        boolean isAllChecked = true;
        for (GlobalSpecListBean.GlobalSpecListData.MenuData data : menuData) {
            if (!data.is_check) {
                isAllChecked = false;
                break;
            }
        }

        if (isAllChecked) {
            cbAllChoseMenu.setChecked(true);
        } else {
            cbAllChoseMenu.setChecked(false);
        }
    }

}
