/*
 * Shows the staff for the role given by the role_type extra, fetched from /cater/getemployeelist,
 * and lets the user add, edit, enable or disable, and delete staff. onResume maps role_type to
 * roleId and reloads every time the screen returns, so changes made in AddStaffActivity show up on
 * return. Pull-to-refresh clears the list and reloads through the same method. Row actions from
 * StaffManageListAdapter arrive as positions into staffList, and a delete holds its row in
 * selectedStaff until the confirm dialog's positive click sends the request.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.StaffManageListAdapter;
import com.cyvilor.cmfoodchain.store.bean.StaffManageBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * StaffManagementActivity 员工管理
 */
public class StaffManagementActivity extends BaseTitleActivity implements
        CommonDialog.OnDialogClickListener,
        StaffManageListAdapter.OnStaffActionListener,
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recyclerview)
    PullLoadMoreRecyclerView recyclerView;

    private Context appContext;
    /**
     * -1 means no role was passed in the intent.
     */
    private int roleType = -1;

    private StaffManageBean.StaffData selectedStaff;
    private StaffManageListAdapter staffAdapter;
    private ArrayList<StaffManageBean.StaffData> staffList;

    /**
     * Sent as roleid, and null when role_type is not 1, 2 or 3.
     */
    private String roleId = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, so their callbacks do not touch views
        // after it is gone.
        ApiClient.getInstance().cancel(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_management;
    }

    @Override
    protected void initView() {
        appContext = getApplicationContext();

        setTitleRes(R.string.text_staff_manage);
        showActionButtons(new int[]{R.string.text_add}, false);

        onRecyclerAttached(recyclerView.getRecyclerView());
        recyclerView.setLinearLayout();
        // Only pull-down refresh is enabled, which is why onLoadMore can stay empty.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        recyclerView.setOnPullLoadMoreListener(this);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts a 10dp gap above each row.
                outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
            }
        });

        staffList = new ArrayList<>();
        staffAdapter = new StaffManageListAdapter(appContext, staffList);
        staffAdapter.setListener(this);
        recyclerView.setAdapter(staffAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than initView, so the list is reloaded each time the activity
        // comes back to the front.
        roleType = getIntent().getIntExtra("role_type", -1);
        // Example: role_type 2 sends roleid "2", and a missing extra gives -1 and roleid null.
        switch (roleType) {
            case 1:
                roleId = "1";
                break;
            case 2:
                roleId = "2";
                break;
            case 3:
                roleId = "3";
                break;
            default:
                roleId = null;
                break;
        }

        loadStaffList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.save_tv:
                // The add action button uses the save_tv id; AddStaffActivity is opened without
                // staff_data, unlike in onEditClicked.
                startActivity(new Intent(this, AddStaffActivity.class));
                break;
            default:
                break;
        }
    }

    private void loadStaffList() {
        Map<String, Object> params = new HashMap<>();
        params.put("roleid", roleId);
        ApiClient.getInstance().post("/cater/getemployeelist", params, this, new JsonCallback<StaffManageBean>(StaffManageBean.class) {
            @Override
            public void onSuccess(Response<StaffManageBean> response) {
                if (response != null && response.body() != null) {
                    // Stops the refresh spinner started in onStart.
                    recyclerView.setPullLoadMoreCompleted();
                    ArrayList<StaffManageBean.StaffData> resultList = response.body().data;
                    // A non-empty result replaces the whole list; an empty or null one shows the
                    // empty view and leaves staffList as it was.
                    if (resultList != null && resultList.size() > 0) {
                        statusLayout.showContent();
                        staffList.clear();
                        staffList.addAll(resultList);
                        staffAdapter.notifyDataSetChanged();
                    } else {
                        statusLayout.showEmpty();
                    }
                }
            }

            @Override
            public void onError(Response<StaffManageBean> response) {
                recyclerView.setPullLoadMoreCompleted();
                statusLayout.showError();
                super.onError(response);
            }

            @Override
            public void onStart(Request<StaffManageBean, ? extends Request> request) {
                super.onStart(request);
                recyclerView.setRefreshing(true);
            }

        });
    }

    //错误界面再次点击刷新
    @Override
    public void onErrorChildClick(View view) {
        super.onErrorChildClick(view);
        loadStaffList();
    }

    private void setStaffStatus(final StaffManageBean.StaffData staffData, final String eid, final int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("eid", eid);
        params.put("status", status);
        params.put("roleid", staffData.getRoleid());
        ApiClient.getInstance().post("/cater/setemployeestatus", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response != null && response.body() != null && response.body().result) {
                    // status is the value sent to the server, and the row is set locally to the
                    // other value, so 0 becomes "1" and 1 becomes "0"; any other value leaves the
                    // row unchanged.
                    if (status == 0) {
                        staffData.setStatus("1");
                    } else if (status == 1) {
                        staffData.setStatus("0");
                    }
                    staffAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
            }
        });
    }

    private void deleteStaff(final StaffManageBean.StaffData staffData, final String eid, final String roleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("eid", eid);
        params.put("roleid", roleId);
        ApiClient.getInstance().post("/cater/deleteemployee", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response != null && response.body() != null && response.body().result) {
                    // Removes the same object the dialog was opened for, matched by equals on
                    // staffData.
                    if (staffList != null && staffList.size() > 0) {
                        staffList.remove(staffData);
                        staffAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onEditClicked(int position) {
        // The position from the adapter indexes staffList directly, so it must match the adapter's
        // order.
        StaffManageBean.StaffData staffData = staffList.get(position);
        Intent intent = new Intent(this, AddStaffActivity.class);
        // Passing staff_data makes AddStaffActivity edit this staff member instead of adding a new
        // one.
        intent.putExtra("staff_data", staffData);
        startActivity(intent);
    }

    @Override
    public void onStatusToggled(int position, int status) {
        StaffManageBean.StaffData staffData = staffList.get(position);
        setStaffStatus(staffData, staffData.getEid(), status);
    }

    @Override
    public void onDeleteClicked(int position) {
        // Held until the dialog's positive click, which deletes this row.
        selectedStaff = staffList.get(position);
        showDeleteDialog();
    }

    @Override
    public void onNegativeClick(DialogFragment dialogFragment, int position) {
        dialogFragment.dismissAllowingStateLoss();
    }

    @Override
    public void onPositiveClick(DialogFragment dialogFragment, int position) {
        // Sends the staff member's own roleid, not the roleId filter of this screen.
        deleteStaff(selectedStaff, selectedStaff.getEid(), selectedStaff.getRoleid());
    }

    private void showDeleteDialog() {
        new CommonDialog.Builder(this).message("是否删除?")
                .positiveBtnString("确定")
                .negativeBtnString("取消")
                .show();
    }

    @Override
    public void onRecyclerAttached(RecyclerView absRecyclerView) {
        super.onRecyclerAttached(absRecyclerView);
    }

    @Override
    public void onRefresh() {
        // Clears the list before reloading, so the old rows disappear while the request runs.
        staffList.clear();
        staffAdapter.notifyDataSetChanged();
        loadStaffList();
    }

    @Override
    public void onLoadMore() {

    }

}
