/*
 * Shows the shop's roles in a pull-to-refresh list and reloads them from the server each time the
 * screen resumes. The deputy_shopkeeper extra changes the title, hides saveTv and is sent with
 * every list request. RoleManageAdapter sends row actions to onRoleAction, which records
 * selectedRole and opens the add-user, edit-role or deputy-owner screen. For a delete it asks for
 * confirmation through CommonDialog, whose positive button calls deleteRole. The empty and error
 * state views both retry the load.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.RoleManageAdapter;
import com.cyvilor.cmfoodchain.store.bean.RoleManagerBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.ApiUrls;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleManagementActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener, RoleManageAdapter.OnRoleManageActionListener {

    @BindView(R.id.role_rv)
    PullLoadMoreRecyclerView roleRv;
    @BindView(R.id.tv_add_role)
    TextView tvAddRole;

    /**
     * 角色管理
     */
    private List<RoleManagerBean.RoleManagerData> roleList = new ArrayList<>();
    private RoleManageAdapter adapter;
    private ToastHelper toast;
    /**
     * The refresh and load-more listeners and the retry callbacks set this, but the list request
     * does not read it.
     */
    private boolean isRefresh = true;
    private boolean deputyShopkeeper = false;
    /**
     * Set by every non-empty adapter action, so a confirmed delete removes the role from the last
     * row that was acted on.
     */
    private RoleManagerBean.RoleManagerData selectedRole;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_role_management;
    }

    @Override
    protected void initView() {
        deputyShopkeeper = getIntent().getBooleanExtra("deputy_shopkeeper", false);
        // Deputy-shopkeeper mode hides saveTv and uses a fixed title; otherwise the
        // role-management title resource is used.
        if (deputyShopkeeper) {
            saveTv.setVisibility(View.GONE);
            setTitle("副店主");
        } else {
            setTitleRes(R.string.text_role_manage);
            saveTv.setVisibility(View.VISIBLE);
        }
        tvAddRole.setOnClickListener(this);
        initRecycler();
    }

    private void initRecycler() {
        initStateView(roleRv.getRecyclerView());
        toast = new ToastHelper(this);
        roleRv.setLinearLayout();
        adapter = new RoleManageAdapter(this, roleList);
        adapter.setListener(this);
        roleRv.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled; loading more by pushing up is off.
        roleRv.setPushRefreshEnable(false);
        roleRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets a dp_10 top gap; only the last row also gets a dp_100 bottom gap.
                // With 5 roles, position 4 gets it.
                if (parent.getChildAdapterPosition(view) == roleList.size() - 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                } else {
                    outRect.bottom = 0;
                }
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            }
        });
        roleRv.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        roleRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                loadRoleList();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                loadRoleList();
            }
        });
        roleRv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means roles added or edited in the screens started from here
        // appear when the user returns.
        roleRv.setRefreshing(true);
        loadRoleList();
    }

    // 获取角色列表
    private void loadRoleList() {
        Map<String, Object> params = new HashMap<>();
        // Each list request sends is_add as 0 along with the deputy_shopkeeper flag.
        params.put("is_add", 0);
        params.put("deputy_shopkeeper", deputyShopkeeper);

        ApiClient.getInstance().post(ApiUrls.shopRolesUrl, params, this, new JsonCallback<RoleManagerBean>(RoleManagerBean.class) {
            @Override
            public void onSuccess(Response<RoleManagerBean> response) {
                if (destroyed || null == response.body()) return;
                // Stops the refresh spinner before the result is checked, so it ends for every
                // reply that reaches this point.
                roleRv.setPullLoadMoreCompleted();
                RoleManagerBean roleBean = response.body();
                if (roleBean.result) {
                    stateLayout.showContent();
                    // The field is replaced with the server's list; a null or empty list shows the
                    // empty state and skips setRoles.
                    roleList = roleBean.data;
                    if (null == roleList || roleList.size() <= 0) {
                        stateLayout.showEmpty();
                        return;
                    }
                    adapter.setRoles(roleList);
                } else {
                    // On a refused request only the message is shown, and the state view and list
                    // are left as they were.
                    toast.showToast(roleBean.msg);
                }
            }

            @Override
            public void onError(Response<RoleManagerBean> response) {
                super.onError(response);
                if (destroyed) return;
                roleRv.setPullLoadMoreCompleted();
                // A network or parse failure shows the error state, whose retry child calls
                // onErrorChildClick.
                stateLayout.showError();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_role:
                Intent intent = new Intent(this, AddRoleActivity.class);
                // The title is passed as a string resource id, not as text.
                intent.putExtra("title", R.string.text_add_role);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRoleAction(RoleManagerBean.RoleManagerData roleData, String action) {
        if (TextUtils.isEmpty(action)) return;
        this.selectedRole = roleData;
        if ("add".equals(action)) {
            startActivity(new Intent(this, AddUserActivity.class));
        } else if ("edit".equals(action)) {
            Intent intent = new Intent(this, AddRoleActivity.class);
            intent.putExtra("role_data", roleData);
            intent.putExtra("title", R.string.text_edit_role);
            startActivity(intent);
        } else if ("delete".equals(action)) {
            // The dialog only asks for confirmation; the deletion happens in onPositiveClick.
            new CommonDialog.Builder(this)
                    .message("您确定要删除该角色？")
                    .positiveBtnString("确定")
                    .negativeBtnString("取消")
                    .show();
        } else if ("list".equals(action)) {
            startActivity(new Intent(this, DeputyStoreOwnerActivity.class));
        }
    }

    private void deleteRole() {
        Map<String, Object> params = new HashMap<>();
        // If no role was recorded, an empty roleid is sent.
        params.put("roleid", selectedRole == null ? "" : selectedRole.roleid);

        ApiClient.getInstance().post("/cater/deleteshoprole", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed || null == response.body()) return;
                BaseBean removeBean = response.body();
                toast.showToast(removeBean.msg);
                if (removeBean.result) {
                    // 删除成功后刷新数据
                    if (null != selectedRole) {
                        // On success the role is removed from the local list instead of reloading
                        // it from the server.
                        roleList.remove(selectedRole);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onErrorChildClick(View v) {
        isRefresh = true;
        loadRoleList();
    }

    @Override
    public void onEmptyChildClick(View v) {
        isRefresh = true;
        loadRoleList();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int index) {
    }

    /**
     * Confirming the dialog deletes the role recorded in selectedRole; cancelling does nothing.
     */
    @Override
    public void onPositiveClick(DialogFragment dialog, int index) {
        // 删除角色
        deleteRole();
    }
}
