/*
 * Lists employees whose role id is 1 in a RecyclerView and lets the user delete one after
 * confirming. initViews wires the adapter to the employees list and starts loadEmployees, whose
 * result switches statusLayout to empty, content or error; the error view's retry reloads. A
 * delete request from the adapter stores the row in selectedEmployee and opens a confirmation
 * dialog. Confirming posts that row's role id and eid, and on success the row is removed from
 * employees and the adapter is refreshed. selectedEmployee is the state shared between onDelete
 * and onPositiveClick.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.DeputyStoreOwnerAdapter;
import com.cyvilor.cmfoodchain.store.bean.StaffManageBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.ApiUrls;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeputyStoreOwnerActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener, DeputyStoreOwnerAdapter.OnEmployeeDeleteListener {

    @BindView(R.id.store_owner_rv)
    RecyclerView storeOwnerRv;
    private ToastHelper toaster;
    private DeputyStoreOwnerAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the first response; loadEmployees later
     * replaces it with the server's list.
     */
    private List<StaffManageBean.StaffData> employees = new ArrayList<>();
    private StaffManageBean.StaffData selectedEmployee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deputy_store_owner;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_deputy_store_owner);
        toaster = new ToastHelper(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                setStatusView(storeOwnerRv);
        storeOwnerRv.setLayoutManager(layoutManager);
        storeOwnerRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row, including the first, gets a top gap of dp_10.
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            }
        });
        adapter = new DeputyStoreOwnerAdapter(this, employees);
        adapter.setListener(this);
        storeOwnerRv.setAdapter(adapter);
        loadEmployees();
    }

    private void loadEmployees() {
        Map<String, Object> params = new HashMap<>();
        // Only role 1 is requested, while the delete call sends each row's own role id.
        params.put("roleid", 1);
        ApiClient.getInstance().post(ApiUrls.employeeListUrl, params, this, new JsonCallback<StaffManageBean>(StaffManageBean.class) {
            @Override
            public void onSuccess(Response<StaffManageBean> response) {
                if (!isDestroyed && response.body() != null) {
                    StaffManageBean employeeBean = response.body();
                    if (employeeBean.result) {
                        employees = employeeBean.data;
                        // A null or empty data list shows the empty view and leaves the adapter
                        // untouched. A false result instead toasts msg and shows the error view.
                        if (employees == null || employees.size() <= 0) {
                            statusLayout.showEmpty();
                        } else {
                            statusLayout.showContent();
                            adapter.setEmployees(employees);
                        }
                        return;
                    }
                    toaster.showToast(employeeBean.msg);
                    statusLayout.showError();
                }
            }
        });
    }

    @Override
    public void onErrorChildClick(View v) {
        // Retry from the error view repeats the same request with the same role filter.
        loadEmployees();
    }

    @Override
    public void onDelete(StaffManageBean.StaffData employeeData) {
        selectedEmployee = employeeData;
        // The dialog is only shown for a non-null selection, so the confirm path reads the row
        // chosen here.
        if (selectedEmployee != null) {
            new CommonDialog.Builder(this).message("是否删除?")
                    .positiveBtnString("确定")
                    .negativeBtnString("取消")
                    .show();
        }
    }

    @Override
    public void onPositiveClick(DialogFragment dialogFragment, int which) {
        Map<String, Object> params = new HashMap<>();
        params.put("roleid", selectedEmployee.getRoleid());
        params.put("eid", selectedEmployee.getEid());
        ApiClient.getInstance().post(ApiUrls.deleteEmployeeUrl, params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!isDestroyed && response.body() != null) {
                    BaseBean baseBean = response.body();
                    toaster.showToast(baseBean.msg);
                    if (baseBean.result) {
                        // remove(Object) matches by equals on the list from the last load, and the
                        // adapter then gets that same list back without the row.
                        employees.remove(selectedEmployee);
                        adapter.setEmployees(employees);
                    }
                }
            }
        });
    }

    @Override
    public void onNegativeClick(DialogFragment dialogFragment, int which) {

    }
}
