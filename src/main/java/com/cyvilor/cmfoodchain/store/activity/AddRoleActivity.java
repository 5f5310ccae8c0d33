/*
 * Lets the user create a role or edit an existing one by naming it and ticking permission groups,
 * then saves it to the server. readIntent takes the role being edited, if any, from the launching
 * intent, and keeps that role's group ids in selectedGroupIds. setupRecycler attaches a
 * RolePermissionAdapter to the normalPermissions and specialPermissions lists, then calls
 * loadPermissions. When the full permission catalogue arrives, loadPermissions refills those lists
 * and marks each group whose id is in selectedGroupIds. Adapter checkbox callbacks flip the
 * selector flags on the list items, and the save button collects every flagged group id and posts
 * it together with the name and roleid.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.activity.print.CommonFQAActivity;
import com.cyvilor.cmfoodchain.store.adapter.RolePermissionAdapter;
import com.cyvilor.cmfoodchain.store.bean.PermissionBean;
import com.cyvilor.cmfoodchain.store.bean.RoleListBean;
import com.cyvilor.cmfoodchain.store.bean.RoleManagerBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.ApiUrls;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddRoleActivity extends BaseTitleActivity implements RolePermissionAdapter.OnPermissionChangeListener {
    /**
     * Stays null when no "role_data" extra was passed, and is still sent as "roleid" in saveRole,
     * so adding and editing use the same request.
     */
    private String roleId;
    private String roleName;
    private int titleRes;
    private ArrayList<PermissionBean.PermissionData> permissionGroups;
    /**
     * Ids of the groups the edited role already holds; it stays null for a new role or a role with
     * no groups, and then loadPermissions pre-ticks nothing.
     */
    private String[] selectedGroupIds;
    /**
     * Rebuilt from the selector flags on every save tap, so it reflects only the ticks at that
     * moment.
     */
    private ArrayList<String> selectedIds = new ArrayList();
    private RoleListBean.RoleListData roleListData;
    /**
     * This list and specialPermissions are the same instances handed to the adapter;
     * loadPermissions clears and refills them in place rather than replacing them, so the adapter
     * and onItemChecked keep working on the same objects.
     */
    private ArrayList<PermissionBean.PermissionData> normalPermissions = new ArrayList();
    private ArrayList<PermissionBean.PermissionData> specialPermissions = new ArrayList();

    @BindView(R.id.role_name_et)
    EditText roleNameEt;

    @BindView(R.id.recycler_view_role)
    RecyclerView recyclerViewRole;

    private RolePermissionAdapter permissionAdapter;

    @Override
    protected void readIntent() {
        RoleManagerBean.RoleManagerData roleManagerData = (RoleManagerBean.RoleManagerData) getIntent().getParcelableExtra("role_data");
        // Falls back to the "add role" title when the caller supplies no title resource.
        titleRes = getIntent().getIntExtra("title", R.string.text_add_role);
        if (roleManagerData != null) {
            roleId = roleManagerData.roleid;
            roleName = roleManagerData.role;
            permissionGroups = roleManagerData.auth_group;
            if (permissionGroups != null && permissionGroups.size() > 0) {
                // Copies the group ids in order, e.g. groups with ids "a" and "b" give {"a", "b"};
                // these ids are compared later against the catalogue ids.
                selectedGroupIds = new String[permissionGroups.size()];
                for (int i = 0; i < permissionGroups.size(); i++) {
                    PermissionBean.PermissionData permissionData = permissionGroups.get(i);
                    selectedGroupIds[i] = permissionData.group_id;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_role;
    }

    @Override
    protected void initViews() {
        setupTitleBar();
        setupRecycler();
    }

    private void setupTitleBar() {
        setTitleRes(titleRes);
        showActionButtons(new int[] {R.string.text_save}, false);
    }

    private void setupRecycler() {
        // Pre-fills the name only when an existing role name came from the intent.
        if(!TextUtils.isEmpty(roleName))
        roleNameEt.setText(roleName);

        recyclerViewRole.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRole.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets a 10dp top gap. Only the row whose adapter position equals
                // specialPermissions.size() - 1 also gets a 100dp bottom gap, e.g. position 2 when
                // there are three special permissions.
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                int position = parent.getChildAdapterPosition(view);
                if (position == (specialPermissions.size() - 1)) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                }
            }
        });


        // The adapter is created while both lists are still empty and is filled once the
        // loadPermissions response arrives.
        permissionAdapter = new RolePermissionAdapter(this, normalPermissions, specialPermissions);
        permissionAdapter.setPermissionListener(this);
        recyclerViewRole.setAdapter(permissionAdapter);

        // Called after the adapter exists, because the response callback calls
        // setManagePermissions and setDailyPermissions on it.
        loadPermissions();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                // Stored in the roleName field because saveRole reads it from there instead of
                // taking a parameter.
                roleName = roleNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(roleName)) {
                    toast.showToast("请填写角色名称");
                    return;
                }

                if (!AppUtils.isLetterDigitOrHyphen(roleName)){
                    toast.showToast("用户名不能输入特殊字符,请重新输入");
                    return;
                }

                // Cleared first so that tapping save again after a failed save does not add the
                // same ids twice.
                selectedIds.clear();
                // Normal groups are collected first and special groups after them, so the
                // auth_group array lists ids in that order.
                for (int i = 0; i < normalPermissions.size(); i++) {
                    PermissionBean.PermissionData permissionData = normalPermissions.get(i);
                    if (permissionData.selector) {
                        selectedIds.add(permissionData.group_id);
                    }
                }

                for (int i = 0; i < specialPermissions.size(); i++) {
                    PermissionBean.PermissionData permissionData = specialPermissions.get(i);
                    if (permissionData.selector) {
                        selectedIds.add(permissionData.group_id);
                    }
                }

                // The loading indicator is shown only when a request is actually sent; the
                // callbacks in saveRole dismiss it.
                if (selectedIds != null && selectedIds.size() > 0) {
                    showLoading("保存中", false);
                    saveRole();
                } else {
                    toast.showToast("请选择角色权限");
                }
                break;
        }
    }

    private void saveRole() {
        // Copies the ids into a String array, which is the value sent under "auth_group".
        String[] ids = new String[selectedIds.size()];
        for (int i = 0; i < selectedIds.size(); i++) {
            ids[i] = selectedIds.get(i);
        }
        Map<String, Object> params = new HashMap<>();
        //使用URLEncoder编码
        params.put("role", URLEncoder.encode(roleName));
        params.put("auth_group", ids);
        params.put("roleid", roleId);

        ApiClient.getInstance()
                .post(ApiUrls.editShopRoleUrl, params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // Returns early if the activity is already destroyed, so a late response
                        // does not touch its views or toast.
                        if (destroyed) {
                            return;
                        }
                        if (response.body() != null) {
                            dismissLoading();
                            BaseBean bean = response.body();
                            // Shows the server's message whatever the result, but finishes only
                            // when result is true, so a rejected save leaves the form open for
                            // correction.
                            toast.showToast(bean.msg);
                            if (bean.result) {
                                finish();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        // On a network or parse error the loading indicator is dismissed and the
                        // form stays open.
                        super.onError(response);
                        if (destroyed) {
                            return;
                        }
                        dismissLoading();
                    }
                });
    }

    private void loadPermissions() {
        ApiClient.getInstance()
                .post(ApiUrls.authGroupUrl, null, this, new JsonCallback<RoleListBean>(RoleListBean.class) {
                    @Override
                    public void onSuccess(Response<RoleListBean> response) {
                        if (destroyed) {
                            return;
                        }
                        if (response.body() != null) {
                            RoleListBean bean = response.body();
                            if (bean.result) {
                                // Handles only a successful result with non-null data; a false
                                // result shows bean.msg, and a null body changes nothing.
                                roleListData = bean.data;
                                if (roleListData != null) {
                                    normalPermissions.clear();
                                    normalPermissions.addAll(roleListData.normal_auth);

                                    specialPermissions.clear();
                                    specialPermissions.addAll(roleListData.special_auth);

                                    // Pre-selection runs only in edit mode; every catalogue group
                                    // is compared with every kept id, and a repeated id just sets
                                    // the same flag to true again.
                                    if (selectedGroupIds != null) {
                                        if (normalPermissions != null && normalPermissions.size() > 0) {
                                            for (int i = 0; i < normalPermissions.size(); i++) {
                                                for (int j = 0; j < selectedGroupIds.length; j++) {
                                                    if (normalPermissions.get(i).group_id.equals(selectedGroupIds[j])) {
                                                        normalPermissions.get(i).selector = true;
                                                    }
                                                }
                                            }
                                        }

                                        if (specialPermissions != null && specialPermissions.size() > 0) {
                                            for (int i = 0; i < specialPermissions.size(); i++) {
                                                for (int j = 0; j < selectedGroupIds.length; j++) {
                                                    if (specialPermissions.get(i).group_id.equals(selectedGroupIds[j])) {
                                                        specialPermissions.get(i).selector = true;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Passes the same list instances back to the adapter after
                                    // they have been refilled and flagged.
                                    permissionAdapter.setManagePermissions(normalPermissions);
                                    permissionAdapter.setDailyPermissions(specialPermissions);
                                }
                            } else {
                                toast.showToast(bean.msg);
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemChecked(int groupIndex, int pos, boolean select) {
        // groupIndex 0 addresses normalPermissions and any other value addresses
        // specialPermissions; pos is an index into the chosen list.
        if (groupIndex == 0) {
            normalPermissions.get(pos).selector = select;
        } else {
            specialPermissions.get(pos).selector = select;
        }
        // Refreshes the adapter item at position groupIndex, not at pos.
        permissionAdapter.notifyItemChanged(groupIndex);
    }

    @Override
    public void onTitleClicked(int position) {
        Intent intent = new Intent();
        // Title position 0 opens CommonFQAActivity with "common_fqa" 2 and position 1 opens it
        // with 3; any other position does nothing.
        switch (position) {
            case 0:
                intent.setClass(this, CommonFQAActivity.class);
                intent.putExtra("common_fqa", 2);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(this, CommonFQAActivity.class);
                intent.putExtra("common_fqa", 3);
                startActivity(intent);
                break;
        }
    }
}
