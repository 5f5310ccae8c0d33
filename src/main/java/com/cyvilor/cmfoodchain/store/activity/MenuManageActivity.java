/*
 * Lists the store's menus in a pull-to-refresh list and lets the user add, rename, activate,
 * delete or pick one. Every change is a POST through ApiClient, and each successful change reloads
 * the whole list with loadMenuList, which switches the status view between content, empty and
 * error. One AddMenuDialog handles both adding and editing. The addMode flag, set before the
 * dialog is shown, decides which request onMenuConfirmed sends. Deleting takes two steps:
 * onDeleteClick stores the chosen row in selectedMenu and selectedMenuId, and the confirm dialog's
 * positive click sends the request using them. Picking a row returns its id as the Menu_Id extra
 * with RESULT_OK, and so does going back after a menu was activated.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.MenuManageListAdapter;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.store.dialog.AddMenuDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:多菜单管理
 */

public class MenuManageActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener,
        MenuManageListAdapter.OnMenuManageListener, AddMenuDialog.OnMenuListener, PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Bound from R.id.recyclerview by MenuManageActivity_ViewBinding. Only pull-down refresh is
     * enabled on it, and each pull reaches onRefresh, which reloads the whole list.
     */
    @BindView(R.id.recyclerview)
    PullLoadMoreRecyclerView recyclerView;
    //列表数据
    private ArrayList<MenuListBean.MenuData> menuList;
    //列表适配器
    private MenuManageListAdapter listAdapter;
    //选中的菜单
    private MenuListBean.MenuData selectedMenu;
    //选中的菜单ID
    private String selectedMenuId;
    //添加多菜单的对话框
    private AddMenuDialog addMenuDialog;
    //是否在添加菜单
    private boolean addMode;
    //需要返回的菜单id
    private String resultMenuId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_manage;
    }

    @Override
    protected void initView() {
        setTitle("多菜单管理");
        recyclerView.setLinearLayout();
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setOnPullLoadMoreListener(this);
        // Only the item for which parent.getChildAdapterPosition(view) returns 0 gets a dp_12 top
        // inset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_12), 0, 0);
                }
            }
        });
        attachRecyclerView(recyclerView.getRecyclerView());
        // menuList is handed to the adapter and is afterwards only changed in place (clear,
        // addAll, remove), each time followed by notifyDataSetChanged.
        menuList = new ArrayList<>();
        listAdapter = new MenuManageListAdapter(this, menuList);
        listAdapter.setOnMenuManageListener(this);
        recyclerView.setAdapter(listAdapter);
        // The first fetch starts as soon as the view is set up; later fetches come from
        // pull-to-refresh or from a successful add, edit, activate or delete.
        loadMenuList();
    }


    @Override
    public void attachRecyclerView(RecyclerView recyclerView) {
        super.attachRecyclerView(recyclerView);
    }

    @Override
    public void onRefresh() {
        loadMenuList();
    }

    /**
     * Push loading is switched off in initView, and loadMenuList sends no paging parameters, so
     * the whole list comes from one request.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                // resultMenuId is set only after a successful activation in setMenuStatus. Going
                // back then returns that id the same way onItemClick does, and otherwise the
                // screen closes with no result.
                if (!TextUtils.isEmpty(resultMenuId)) {
                    Intent data = new Intent();
                    data.putExtra("Menu_Id", resultMenuId);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onEditClick(TextView tvName, int position) {
        // Edit mode reuses the row's own MenuData, so onMenuConfirmed later reads the id to rename
        // from the dialog's data.
        addMode = false;
        showMenuDialog(menuList.get(position));
    }

    @Override
    public void onEffectiveClick(int position, int status) {
        // Status 1 asks the server to set the menu's status to "1", and status 0 only shows a
        // toast that a menu without dishes cannot be activated. Any other status value does
        // nothing.
        if (status == 1) {
            setMenuStatus(true, menuList.get(position).getId(), "1");
        } else {
            if (status == 0) {
                Toast.makeText(this, "菜单无菜品,无法设置生效", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDeleteClick(int position, int status) {
        // Only status 0 leads to the delete confirmation, and status 1 shows a refusal toast. The
        // row is saved in selectedMenu and selectedMenuId here, because onPositiveClick has no
        // position of its own.
        if (status == 0) {
            selectedMenu = menuList.get(position);
            selectedMenuId = selectedMenu.getId();
            showDeleteConfirm();
        } else if (status == 1) {
            Toast.makeText(this, "不允许删除", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddClick() {
        addMode = true;
        // A blank MenuData is passed so that the dialog opens with no name and no id in add mode.
        showMenuDialog(new MenuListBean.MenuData());
    }

    @Override
    public void onItemClick(int position) {
        // The bounds check keeps a click from a stale row from indexing past the current list.
        if (menuList != null && position < menuList.size()) {
            MenuListBean.MenuData menu = menuList.get(position);
            Intent data = new Intent();
            data.putExtra("Menu_Id", menu.getId());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showMenuDialog(MenuListBean.MenuData data) {
        // A dialog is built only when none is held. dismissMenuDialog drops the reference, so the
        // next call builds a fresh one from the new data. If the held dialog is already showing,
        // this call closes it instead.
        if (addMenuDialog == null) {
            addMenuDialog = AddMenuDialog.newInstance(data);
        }
        if (!addMenuDialog.isAdded()) {
            addMenuDialog.show(getSupportFragmentManager(), "");
        } else {
            addMenuDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissMenuDialog() {
        if (addMenuDialog != null) {
            addMenuDialog.dismissAllowingStateLoss();
            addMenuDialog = null;
        }
    }

    /**
     * Posts with an empty parameter map. onStart shows the refresh spinner, and both onSuccess and
     * onError end it with setPullLoadMoreCompleted, so the pull gesture never stays stuck.
     */
    private void loadMenuList() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.getInstance().post("/cater/getmenulist", params, this, new JsonCallback<MenuListBean>(MenuListBean.class) {
            @Override
            public void onSuccess(Response<MenuListBean> response) {
                recyclerView.setPullLoadMoreCompleted();
                if (response == null || response.body() == null) {
                    return;
                }
                MenuListBean body = response.body();
                if (body.result) {
                    // With a null or empty data list, only the empty view is shown and menuList
                    // and the adapter are left as they were. With data, the list is cleared and
                    // refilled in one pass.
                    if (body.data != null && body.data.size() > 0) {
                        menuList.clear();
                        menuList.addAll(body.data);
                        listAdapter.notifyDataSetChanged();
                        statusView.showContent();
                    } else {
                        statusView.showEmpty();
                    }
                } else {
                    // A response whose result flag is false is treated like a network error and
                    // shows the error view.
                    statusView.showError();
                }
            }

            @Override
            public void onError(Response<MenuListBean> response) {
                recyclerView.setPullLoadMoreCompleted();
                statusView.showError();
            }

            @Override
            public void onStart(Request<MenuListBean, ? extends Request> request) {
                recyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    public void onCancel() {
        addMode = false;
        dismissMenuDialog();
    }

    @Override
    public void onMenuConfirmed(MenuListBean.MenuData data) {
        // An empty name sends no request, but the dialog is still dismissed below.
        if (!TextUtils.isEmpty(data.getName())) {
            if (addMode) {
                addMenu(data.getName());
            } else {
                editMenu(data.getName(), data.getId());
            }
        }
        dismissMenuDialog();
    }

    private void showDeleteConfirm() {
        new CommonDialog.Builder(this).message("是否删除?").positiveBtnString("确定")
                .negativeBtnString("取消").show();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int confirm) {
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int confirm) {
        // Uses the id that onDeleteClick stored before the confirm dialog was shown. The null
        // third argument is ignored because deletion sends no status value.
        setMenuStatus(false, selectedMenuId, null);
        dialog.dismissAllowingStateLoss();

    }

    /**
     * 设置菜单状态
     *
     * @param status true为设置生效,false为删除菜单
     * @param menuId 菜单id
     * @param value  生效值
     */
    private void setMenuStatus(final boolean status, final String menuId, final String value) {
        Map<String, Object> params = new HashMap<>();
        // Example: activating menu 7 posts {action: "status", menuid: "7", status: "1"}, while
        // deleting it posts only {action: "delete", menuid: "7"}.
        params.put("action", status ? "status" : "delete");
        params.put("menuid", menuId);
        if (status) {
            params.put("status", value);
        }
        ApiClient.getInstance().post("/cater/setmenustatus", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBean body = response.body();
                if (body.result) {
                    // After a delete, the stored row is removed from the list right away and
                    // selectedMenuId is cleared. An activation instead records the id to return on
                    // back. Both cases then reload the full list from the server.
                    if (!status) {
                        menuList.remove(selectedMenu);
                        listAdapter.notifyDataSetChanged();
                        selectedMenuId = null;
                    }
                    if (status) {
                        resultMenuId = menuId;
                    }
                    loadMenuList();
                } else {
                    // When the server refuses, its message is shown and the list is not reloaded.
                    toastHelper.show(body.msg);
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // A failed delete also clears the stored id, so a later confirm cannot reuse it.
                if (!status) {
                    selectedMenuId = null;
                }
            }
        });
    }

    /**
     * 添加菜单
     *
     * @param menuName 菜单名称
     */
    private void addMenu(String menuName) {
        Map<String, Object> params = new HashMap<>();
        // The name is URL-encoded before it goes into the POST parameters; editMenu does the same.
        params.put("name", URLEncoder.encode(menuName));
        ApiClient.getInstance().post("/cater/addmenu", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBean body = response.body();
                // A false result shows nothing and does not reload the list; only a transport
                // error shows the failure toast.
                if (body.result) {
                    loadMenuList();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                toastHelper.show("添加失败");
            }
        });
    }

    /**
     * 编辑菜单
     *
     * @param menuName 菜单名称
     * @param menuId   菜单id
     */
    private void editMenu(String menuName, String menuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", menuId);
        params.put("name", URLEncoder.encode(menuName));
        ApiClient.getInstance().post("/cater/editmenu", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBean body = response.body();
                if (body.result) {
                    loadMenuList();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                toastHelper.show("修改失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the id returned on back before the base class runs its own teardown.
        resultMenuId = null;
        super.onDestroy();
    }
}
