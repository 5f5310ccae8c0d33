/*
 * Bottom-sheet style dialog that lets the user pick a set of permission entries fetched from the
 * server, starting from entries passed in the "permission_data" argument. onCreate copies those
 * entries, through clone(), into selectedPermissions. onCreateView binds the views, and initViews
 * starts loadPermissions; its success callback marks the matching fetched entries as selected and
 * hands the list to the adapter. Row taps come back through onPermissionClick, which keeps
 * selectedPermissions in step with each entry's selector flag. Cancel and confirm are reported
 * only to a host activity that implements OnPermissionChosenListener, and the dialog does not
 * dismiss itself.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.adapter.PermissionChoiceAdapter;
import com.cyvilor.cmfoodchain.store.bean.PermissionBean;
import com.cyvilor.cmfoodchain.store.bean.PermissionBean.PermissionData;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.ApiUrls;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

public class ChoicePermissionDialog extends DialogFragment implements View.OnClickListener, PermissionChoiceAdapter.OnPermissionClickListener {

    /**
     * Set only in onAttach when the host context implements the interface, and cleared in
     * onDetach, so button clicks do nothing when the host does not implement it.
     */
    private OnPermissionChosenListener listener;
    /**
     * Stays null until a successful fetch assigns the server's list to it.
     */
    private ArrayList<PermissionData> permissionList;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    private PermissionChoiceAdapter adapter;

    private ToastHelper toaster;
    private Unbinder unbinder;
    /**
     * Set in onDestroy so that network callbacks arriving after teardown return before touching
     * views that are being released.
     */
    private boolean destroyed;
    /**
     * The current choice. Membership tests use contains and remove, so whether an entry counts as
     * selected depends on PermissionData.equals, not on identity.
     */
    private ArrayList<PermissionData> selectedPermissions = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toaster = new ToastHelper(getActivity());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast: the argument must be an ArrayList of PermissionData, or a
            // ClassCastException is thrown here.
            ArrayList<PermissionData> args = (ArrayList<PermissionData>) arguments.get("permission_data");
            if (args != null && args.size() > 0) {
                for (PermissionData data : args) {
                    selectedPermissions.add(data.clone());
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPermissionChosenListener) {
            listener = (OnPermissionChosenListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done before the view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_write_circle_corner));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_choice_permission, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        recyclerView.setLinearLayout();
        // permissionList is still null at this point; the fetched list reaches the adapter later
        // through setPermissions.
        adapter = new PermissionChoiceAdapter(getActivity(), permissionList);
        adapter.setOnPermissionClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setPushRefreshEnable(false);
        // Pull-to-refresh is enabled, but onRefresh only stops the spinner and does not fetch
        // again; load-more is turned off.
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setColorSchemeResources(R.color.color_FD6E01);// 刷新的颜色
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                recyclerView.setPullLoadMoreCompleted();
            }
        });

        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        // The fetch starts only after binding because its callbacks use recyclerView and adapter.
        loadPermissions();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Writes bottom gravity, full screen width and a 200dp height into the window's attribute
        // object once the dialog exists.
        WindowManager.LayoutParams mParams = getDialog().getWindow().getAttributes();
        mParams.gravity = Gravity.BOTTOM;
        mParams.width = ScreenUtils.getScreenWidth();
        mParams.height = ScreenUtils.dp2px(200.0F);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.confirm_tv:
                if (listener != null) {
                    // Passes the live list, not a copy, so a listener that keeps the reference
                    // sees any later changes.
                    listener.onConfirm(selectedPermissions);
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        // Fragment teardown runs onDestroy before onDetach, so destroyed is already true by the
        // time unbinding nulls the view fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (listener != null) {
            listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onPermissionClick(PermissionData data) {
        // The entry's selector flag decides the direction: true adds it once with no duplicates,
        // false removes it if present. Either way the whole list is redrawn.
        if (data != null) {
            if (data.selector) {
                if (!selectedPermissions.contains(data)) {
                    selectedPermissions.add(data);
                }
            } else {
                if (selectedPermissions.contains(data)) {
                    selectedPermissions.remove(data);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnPermissionChosenListener {
        void onCancel();

        void onConfirm(ArrayList<PermissionData> permissions);
    }

    // 获取权限列表
    private void loadPermissions() {
        // Shows the refresh spinner, then posts to the auth-group URL with no parameters, tagging
        // the request with this dialog.
        recyclerView.setRefreshing(true);
        ApiClient.getInstance().post(ApiUrls.authGroupUrl, null, this,
                new JsonCallback<PermissionBean>(PermissionBean.class) {
                    @Override
                    public void onSuccess(Response<PermissionBean> response) {
                        // A null body returns here without stopping the spinner.
                        if (destroyed || response.body() == null) {
                            return;
                        }
                        recyclerView.setPullLoadMoreCompleted();

                        PermissionBean bean = response.body();
                        if (bean.result) {
                            // Example: selectedPermissions holds A and C and the server returns A,
                            // B, C. The nested loops set selector on the fetched A and C, and each
                            // selected entry stops scanning at its first match.
                            permissionList = bean.data;
                            // 默认选择
                            if (selectedPermissions != null && selectedPermissions.size() > 0 &&
                                    permissionList != null && permissionList.size() > 0) {
                                for (int i = 0; i < selectedPermissions.size(); i++) {
                                    PermissionData selected = selectedPermissions.get(i);
                                    for (int j = 0; j < permissionList.size(); j++) {
                                        PermissionData permission = permissionList.get(j);
                                        if (permission.equals(selected)) {
                                            permission.selector = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            adapter.setPermissions(permissionList);
                        } else {
                            // When result is false, the server message is shown and the adapter
                            // keeps its current list.
                            toaster.showToast(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Response<PermissionBean> response) {
                        // The superclass error handling runs even after teardown; only the spinner
                        // reset is skipped.
                        super.onError(response);
                        if (destroyed) {
                            return;
                        }
                        recyclerView.setPullLoadMoreCompleted();
                    }
                });
    }
}
