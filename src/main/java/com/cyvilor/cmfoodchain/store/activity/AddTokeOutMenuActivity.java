/*
 * Lets a store start a takeout menu in one of two ways: type a name to create a new menu on the
 * server, or import from an existing menu. On start it shows a loading state and fetches the
 * store's menus, keeping only entries flagged is_goods; that filtered list is what the import
 * dialog offers. Creating posts the encoded name and, when the server returns a menu id, opens
 * GoodsManagerActivity for that menu. Choosing an import source opens TakeOutImportGoodsActivity.
 * Both paths finish this screen once the next one starts, and every network callback returns early
 * if the screen is already destroyed.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.bean.MenuWaimaiBean;
import com.cyvilor.cmfoodchain.store.bean.TakeOutMenuIdBean;
import com.cyvilor.cmfoodchain.store.dialog.CreateMenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.ImportTakeOutMenuDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddTokeOutMenuActivity extends BaseTitleActivity implements CreateMenuDialog.OnMenuConfirmListener, ImportTakeOutMenuDialog.OnMenuChosenListener {

    @BindView(R.id.tv_create_take_out_menu)
    TextView tvCreateTakeOutMenu;
    @BindView(R.id.tv_import_take_out_menu)
    TextView tvImportTakeOutMenu;
    /**
     * Each dialog field holds only the latest instance; opening a dialog again dismisses the
     * previous one before replacing it.
     */
    private CreateMenuDialog createMenuDialog;
    private ImportTakeOutMenuDialog importMenuDialog;
    /**
     * Filled only by loadMenuList and handed to the import dialog as it stands when the dialog
     * opens, so opening it before the fetch succeeds passes an empty list.
     */
    private ArrayList<MenuWaimaiBean.MenuData> menuList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_toke_out_menu;
    }

    @Override
    protected void initView() {
        setTitle("外卖菜单");
        // The loading state is hidden by whichever callback of loadMenuList runs, so it is shown
        // before the request starts.
        showLoading("加载中", false);
        tvCreateTakeOutMenu.setOnClickListener(this);
        tvImportTakeOutMenu.setOnClickListener(this);
        // Clearing before the fetch means the list holds only this fetch's results.
        menuList.clear();
        loadMenuList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_create_take_out_menu:
                showCreateMenuDialog();
                break;
            case R.id.tv_import_take_out_menu:
                showImportMenuDialog();
                break;
        }
    }

    /**
     * Builds a fresh create dialog wired to this activity so that onMenuConfirmed receives the
     * typed name; a new instance is not yet added, so show runs in the normal flow.
     */
    private void showCreateMenuDialog() {
        if (createMenuDialog != null) {
            createMenuDialog.dismissAllowingStateLoss();
        }
        createMenuDialog = CreateMenuDialog.newInstance();
        createMenuDialog.setListener(this);
        if (!createMenuDialog.isAdded()) {
            createMenuDialog.show(getSupportFragmentManager(), "CreateMenuDialog");
        } else {
            createMenuDialog.dismissAllowingStateLoss();
        }
    }

    private void showImportMenuDialog() {
        if (importMenuDialog != null) {
            importMenuDialog.dismissAllowingStateLoss();
        }
        importMenuDialog = ImportTakeOutMenuDialog.newInstance(menuList);
        importMenuDialog.setListener(this);
        if (!importMenuDialog.isAdded()) {
            importMenuDialog.show(getSupportFragmentManager(), "mImportTakeOutMenuDialog");
        } else {
            importMenuDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onMenuConfirmed(final String menuName, boolean isNewMenu) {
        Log.d("title", menuName);
        showLoading("创建中", false);
        createTakeOutMenu(menuName);
    }

    private void createTakeOutMenu(final String menuName) {
        Map<String, Object> params = new HashMap<>();
        // URLEncoder.encode without a charset uses the platform default encoding, and spaces
        // become plus signs, e.g. "a b" is sent as "a+b".
        params.put("name", URLEncoder.encode(menuName));
        ApiClient.getInstance().post("/cater/addwaimaimenu", params, this, new JsonCallback<TakeOutMenuIdBean>(TakeOutMenuIdBean.class) {
            @Override
            public void onSuccess(Response<TakeOutMenuIdBean> response) {
                // Checked first so no view is touched after the screen is gone; loading is then
                // hidden whatever the result.
                if (destroyed) {
                    return;
                }
                hideLoading();
                if (response != null && response.body() != null) {
                    TakeOutMenuIdBean menuIdBean = response.body();
                    // With result true but no data, the message is shown and the screen stays
                    // open; navigation needs a menu id.
                    if (menuIdBean.result) {
                        toastHelper.showToast(menuIdBean.msg);
                        TakeOutMenuIdBean.TakeOutMenuData data = menuIdBean.data;
                        if (data != null) {
                            // The next screen receives the raw, unencoded name, not the encoded
                            // one sent to the server.
                            Intent intent = new Intent(AddTokeOutMenuActivity.this, GoodsManagerActivity.class);
                            intent.putExtra("menu_id", data.menuid);
                            intent.putExtra("is_take_out", true);
                            intent.putExtra("menuName", menuName);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        toastHelper.showToast(menuIdBean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<TakeOutMenuIdBean> response) {
                // Base error handling runs even after destroy; only the loading dismissal is
                // skipped.
                super.onError(response);
                if (destroyed) {
                    return;
                }
                hideLoading();
            }
        });
    }

    /**
     * Posts with no parameters and appends only is_goods entries, e.g. three entries flagged true,
     * false, true add the first and third. A false result or an error leaves menuList empty.
     */
    private void loadMenuList() {
        ApiClient.getInstance().post("/cater/getmenulistbywaimai", null, this, new JsonCallback<MenuWaimaiBean>(MenuWaimaiBean.class) {
            @Override
            public void onSuccess(Response<MenuWaimaiBean> response) {
                if (destroyed) {
                    return;
                }
                hideLoading();
                if (response != null && response.body() != null) {
                    MenuWaimaiBean bean = response.body();
                    if (bean.result) {
                        ArrayList<MenuWaimaiBean.MenuData> list = bean.data;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                MenuWaimaiBean.MenuData data = list.get(i);
                                if (data.is_goods) {
                                    menuList.add(data);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<MenuWaimaiBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                hideLoading();
            }
        });
    }

    @Override
    public void onMenuChosen(String menuId, String menuName) {
        Intent intent = new Intent(this, TakeOutImportGoodsActivity.class);
        intent.putExtra("menu_id", menuId);
        intent.putExtra("menuName", menuName);
        startActivity(intent);
        finish();
    }
}
