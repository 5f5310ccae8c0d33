/*
 * Adds a staff member or edits one, collecting a name, a mobile number and a role. A "staff_data"
 * intent extra switches the screen to edit mode and pre-fills all three fields. loadRoles fetches
 * the shop's roles into roleList in the background, and tapping the role row opens a bottom dialog
 * that lists them through RoleAdapter. Tapping a role in the dialog updates selectedRoleId and
 * selectedRoleName at once, and the OK button only copies the name into the label. Save validates
 * the fields in order and then posts to the edit or add endpoint.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.RoleAdapter;
import com.cyvilor.cmfoodchain.store.bean.RoleManagerBean;
import com.cyvilor.cmfoodchain.store.bean.StaffManageBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加员工
 */

public class AddStaffActivity extends BaseTitleActivity implements RoleAdapter.OnRoleClickListener {

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_mobile)
    EditText etMobile;

    @BindView(R.id.tv_role)
    TextView tvRole;

    @BindView(R.id.linear_role)
    LinearLayout linearRole;

    /**
     * Rebuilt with a new view and adapter each time showRoleDialog runs; the cancel and OK
     * listeners dismiss whichever instance is current.
     */
    private Dialog roleDialog;

    private TextView tvCancel;
    private TextView tvOk;
    private RecyclerView roleRecycler;
    private RoleAdapter roleAdapter;

    private ArrayList<RoleManagerBean.RoleManagerData> roleList;
    private ToastHelper toastHelper;
    /**
     * Null until an edited staff record supplies it or onRoleClick sets it; submit refuses to save
     * while it is empty.
     */
    private String selectedRoleId = null;
    private String selectedRoleName;
    /**
     * Non-null only in edit mode; submit uses it to choose editStaff and to read the eid sent with
     * the edit.
     */
    private StaffManageBean.StaffData staffData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_staff;
    }

    @Override
    protected void initViews() {
        toastHelper = new ToastHelper(this);

        staffData = (StaffManageBean.StaffData) getIntent().getParcelableExtra("staff_data");
        if (staffData != null) {
            setTitleRes(R.string.text_edit_staff);
            etName.setText(staffData.getName());
            etMobile.setText(staffData.getMobile());
            tvRole.setText(staffData.getRole());
            selectedRoleId = staffData.getRoleid();
            selectedRoleName = staffData.getRole();
        } else {
            setTitleRes(R.string.text_add_staff);
        }
        // The save button is routed to onClick under R.id.save_tv, which calls submit.
        showActionButtons(new int[] {R.string.text_save}, false);
        linearRole.setOnClickListener(this);
        // Created before loadRoles so the response callback has a list to fill; the dialog
        // adapters later share this same instance.
        roleList = new ArrayList<>();
        loadRoles();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_role:
                showRoleDialog();
                break;
            case R.id.save_tv:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in the order name, mobile, role; the first failure shows a toast and returns
        // without sending anything.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toastHelper.showToast("请输入用户名");
            return;
        }
        if (!AppUtils.isLetterDigitOrHyphen(name)){
            toastHelper.showToast("用户名不能输入特殊字符,请重新输入");
            return;
        }

        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toastHelper.showToast("请输入手机号");
            return;
        }
        // Requires an exact match of 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more
        // digits. A number that starts with 12, or one that has only 10 digits, is rejected.
        if (!mobile.matches("[1][3578]\\d{9}")) {
            toastHelper.showToast("手机号不正确");
            return;
        }

        if (TextUtils.isEmpty(selectedRoleId)) {
            toastHelper.showToast("请选择角色");
            return;
        }

        // The mode is chosen by whether staff data came in with the intent, not by any field
        // value.
        if (staffData != null) {
            editStaff(name, mobile, staffData.getEid());
        } else {
            addStaff(name, mobile);
        }
    }

    private void editStaff(String name, String mobile, String eid) {
        Map<String, Object> params = new HashMap<>();
        //使用URLEncoder编码
        params.put("name", URLEncoder.encode(name));
        params.put("mobile", mobile);
        params.put("roleid", selectedRoleId);
        params.put("eid", eid);
        ApiClient.getInstance()
                .post("/cater/editemployee", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            BaseBean bean = response.body();
                            // A successful result closes the screen; a false result shows the
                            // server message and leaves the form open.
                            if (bean.result) {
                                finish();
                            } else {
                                toast.showToast(bean.msg);
                            }
                        }
                    }
                });
    }

    private void addStaff(String name, String mobile) {
        Map<String, Object> params = new HashMap<>();
        //使用URLEncoder编码
        params.put("name", URLEncoder.encode(name));
        params.put("mobile", mobile);
        params.put("roleid", selectedRoleId);

        ApiClient.getInstance().post("/cater/addemployee", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response != null && response.body() != null) {
                    BaseBean bean = response.body();
                    if (bean.result) {
                        finish();
                    } else {
                        toastHelper.showToast(bean.msg);
                    }
                }
            }
        });
    }

    private void loadRoles() {
        Map<String, Object> params = new HashMap<>();
        // Sends "is_add" = 1 with the role request.
        params.put("is_add", 1);
        ApiClient.getInstance()
                .post("/cater/getshoproles", params, this, new JsonCallback<RoleManagerBean>(RoleManagerBean.class) {
                    @Override
                    public void onSuccess(Response<RoleManagerBean> response) {
                        if (response != null && response.body() != null) {
                            RoleManagerBean bean = response.body();
                            if (bean.result) {
                                ArrayList<RoleManagerBean.RoleManagerData> tmp = (ArrayList) bean.data;
                                // Appends to roleList instead of replacing it; initViews calls
                                // loadRoles only once, and an empty or missing list leaves
                                // roleList empty.
                                if (tmp != null && tmp.size() > 0) {
                                    roleList.addAll(tmp);
                                }
                            }
                        }
                    }
                });
    }

    private void showRoleDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_chose_role, null);
        tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvOk = dialogView.findViewById(R.id.tv_ok);
        roleRecycler = dialogView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        roleRecycler.setLayoutManager(layoutManager);
        // The adapter wraps the shared roleList, so selector flags set here and in onRoleClick are
        // what it draws.
        roleAdapter = new RoleAdapter(getApplicationContext(), roleList);
        // Re-syncs the flags with the current selection each time the dialog opens, e.g. with
        // roles r1 and r2 and selectedRoleId r2, r2 is flagged and r1 is cleared; with no role
        // chosen the flags are left unchanged.
        if (selectedRoleId != null && roleList != null && roleList.size() > 0) {
            for (int i = 0; i < roleList.size(); i++) {
                if (roleList.get(i).roleid.equals(selectedRoleId)) {
                    roleList.get(i).selector = true;
                } else {
                    roleList.get(i).selector = false;
                }
            }
        }
        roleAdapter.setListener(this);
        roleRecycler.setAdapter(roleAdapter);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roleDialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows selectedRoleName, which onRoleClick already updated when a row was
                        // tapped.
                        tvRole.setText(selectedRoleName);
                    }
                });
                roleDialog.dismiss();
            }
        });

        // A bottom-anchored dialog that spans the full screen width and is as tall as its content.
        roleDialog = new Dialog(this, R.style.dialog_bottom_full);
        Window window = roleDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(dialogView);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        roleDialog.show();
    }

    @Override
    public void onRoleClick(int pos) {
        // Clears every flag and then sets only the tapped one, so at most one role is marked; the
        // selected id and name change immediately, even if the dialog is later cancelled.
        if (roleList != null && roleList.size() > 0) {
            for (int i = 0; i < roleList.size(); i++) {
                roleList.get(i).selector = false;
            }
            // pos is used directly as an index into roleList, the same list the adapter displays.
            RoleManagerBean.RoleManagerData data = roleList.get(pos);
            selectedRoleId = data.roleid;
            selectedRoleName = data.role;
            data.selector = true;

            roleAdapter.notifyDataSetChanged();
        }

    }
}
