/*
 * Copies one of the logged-in account's menus to another of its stores. initView takes the login
 * data, keeps a copy of its shop list and calls loadMenus, which preselects the first returned
 * menu. The two text rows open ChoiceMenuDialog and ChoiceStoreDialog, whose listener callbacks
 * update selectedMenu, menuId and selectedStore. Saving needs a menu id and a chosen store;
 * submitCopy then posts both and finishes on success.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceMenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceStoreDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CopyMenuActivity extends BaseTitleActivity implements ChoiceMenuDialog.OnMenuChosenListener,
        ChoiceStoreDialog.OnStoreChosenListener {

    @BindView(R.id.tv_chose_menu)
    TextView tvChoseMenu;
    @BindView(R.id.tv_chose_store)
    TextView tvChoseStore;

    private LoginBean.LoginData user;

    /**
     * Identifier of the logged-in store; showStoreDialog uses it to drop that store from the
     * choices, so a menu cannot be copied onto its own store.
     */
    private String suid;
    /**
     * Starts as a copy of the login data's shop list. Entries are removed from this list, not from
     * shop_list, and onDestroy empties and drops it.
     */
    private ArrayList<LoginBean.LoginData.StoreData> stores;
    private ChoiceStoreDialog storeDialog;

    /**
     * Target of the copy. It stays null until the store dialog confirms one and is reset to null
     * when that dialog is dismissed with an empty message.
     */
    private LoginBean.LoginData.StoreData selectedStore;

    private ArrayList<MenuListBean.MenuData> menus;
    private ChoiceMenuDialog menuDialog;
    private MenuListBean.MenuData selectedMenu;
    /**
     * Id sent as menuid. It is set from the first loaded menu and from each menu chosen later;
     * while it is empty, the save action does nothing.
     */
    private String menuId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_menu;
    }

    @Override
    protected void initView() {
        user = BaseApplication.getInstance().getLoginData();

        setTitleRes(R.string.text_copy_menu);
        showActionButtons(new int[]{R.string.text_save}, false);

        tvChoseMenu.setOnClickListener(this);
        tvChoseStore.setOnClickListener(this);

        suid = user.suid;
        stores = new ArrayList<>();
        stores.clear();
        stores.addAll(user.shop_list);

        menus = new ArrayList<>();

        //query menus
        loadMenus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // With no menu id yet, for example before loadMenus returns, the tap is ignored
            // without a message; with a menu but no store, a toast asks for a store.
            case R.id.save_tv:
                //submit copy
                if (!TextUtils.isEmpty(menuId)) {
                    if (selectedStore == null) {
                        toaster.show("请选择需要复制菜单的门店");
                        return;
                    }

                    submitCopy();
                }
                break;
            case R.id.tv_chose_menu:
                //show menu dialog
                if (menus != null && menus.size() > 0 && selectedMenu != null) {
                    showMenuDialog();
                }
                break;
            case R.id.tv_chose_store:
                //show store dialog
                showStoreDialog();
                break;
        }
    }

    /**
     * Sends menuid and the chosen store's suid to /cater/copymenu. The server's msg is shown
     * whether or not the copy succeeded, and only success closes the screen.
     */
    private void submitCopy() {
        Map<String, Object> params = new HashMap<>();
        params.put("menuid", menuId);
        params.put("copy_to_suid", selectedStore.suid);
        ApiClient.getInstance().post("/cater/copymenu", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed && response != null && response.body() != null) {
                    BaseBean bean = response.body();
                    toaster.show(bean.msg);

                    if (bean.result) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Finds the logged-in store in the full shop_list and removes it from stores before building
     * the dialog. The removal runs on every call, so later calls find nothing left to remove.
     * Example: with shops A, B and C where suid matches A, the dialog lists B and C; with only A,
     * the list is empty and a toast reports that there are no other stores.
     */
    private void showStoreDialog() {
        LoginBean.LoginData.StoreData currentStore = null;
        for (LoginBean.LoginData.StoreData store : user.shop_list) {
            if (store.suid.equals(suid)) {
                currentStore = store;
                break;
            }
        }

        if (currentStore != null) {
            stores.remove(currentStore);
        }

        if (stores != null && stores.size() > 0) {
            storeDialog = ChoiceStoreDialog.newInstance(stores);
            storeDialog.setListener(this);
            if (!storeDialog.isAdded()) {
                storeDialog.show(getSupportFragmentManager(), "mStoreChoiceDialog");
            } else {
                storeDialog.dismissAllowingStateLoss();
            }
        } else {
            toaster.show("当前没有其他门店");
        }
    }

    private void dismissStoreDialog() {
        if (storeDialog != null) {
            storeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Replaces any earlier menu dialog with a fresh one built from the menu list and the current
     * selection.
     */
    private void showMenuDialog() {
        if (menus.size() > 0 && selectedMenu != null) {
            if (menuDialog != null) {
                menuDialog.dismissAllowingStateLoss();
            }
            menuDialog = ChoiceMenuDialog.newInstance(menus, selectedMenu);
            menuDialog.setListener(this);
            if (!menuDialog.isAdded()) {
                menuDialog.show(getFragmentManager(), "mChoiceMenuDialog");
            } else {
                menuDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * An empty message clears the chosen store, so the save action asks for a store again.
     */
    @Override
    public void onDismissed(String message) {
        if (TextUtils.isEmpty(message)) {
            selectedStore = null;
        }
        dismissStoreDialog();
    }

    /**
     * Clears the selector flag on the previous menu before switching, and copies the new menu's id
     * into menuId for submitCopy.
     */
    @Override
    public void onMenuChosen(MenuListBean.MenuData menu) {
        selectedMenu.selector = false;

        selectedMenu = menu;

        menuId = selectedMenu.getId();

        tvChoseMenu.setText(selectedMenu.getName());
    }

    /**
     * A null store clears the selection and restores the grey hint text; otherwise the store's
     * name is shown in dark text. The selector flag is cleared on the confirmed store object,
     * which stays in stores.
     */
    @Override
    public void onStoreConfirmed(LoginBean.LoginData.StoreData store) {
        selectedStore = store;
        if (store != null) {
            store.selector = false;
        }

        if (selectedStore != null) {
            tvChoseStore.setTextColor(getResources().getColor(R.color.color_333333));
            tvChoseStore.setText(selectedStore.shop_name);
        } else {
            tvChoseStore.setTextColor(getResources().getColor(R.color.color_cccccc));
            tvChoseStore.setText("选择门店后点击确定按钮生效");
        }

        dismissStoreDialog();
    }

    /**
     * Posts to /cater/getmenulist. When code is 0 and the list is non-empty, it replaces menus and
     * preselects the first entry, setting its selector flag and showing its name. A non-zero code
     * shows the server's msg; an empty list leaves no menu selected, so both save and the menu row
     * do nothing.
     */
    private void loadMenus() {
        ApiClient.getInstance().post("/cater/getmenulist", null, this, new JsonCallback<MenuListBean>(MenuListBean.class) {
            @Override
            public void onSuccess(Response<MenuListBean> response) {
                if (!destroyed && response != null && response.body() != null) {
                    MenuListBean bean = response.body();
                    if (bean.code == 0) {
                        ArrayList<MenuListBean.MenuData> data = bean.data;
                        if (data != null && data.size() > 0) {
                            menus.clear();
                            menus.addAll(data);

                            selectedMenu = menus.get(0);
                            selectedMenu.selector = true;
                            menuId = selectedMenu.getId();
                            tvChoseMenu.setText(selectedMenu.getName());
                        }
                    } else {
                        toaster.show(bean.msg);
                    }
                }
            }
        });
    }

    /**
     * Empties and drops the store list and suid before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        stores.clear();
        stores = null;

        suid = null;

        super.onDestroy();
    }
}
