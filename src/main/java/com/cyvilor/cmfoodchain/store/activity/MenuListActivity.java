/*
 * Edits the store's menu list in memory and saves it all at once. loadMenuList keeps the server
 * items in originalMenus and fills menus with clones, which the adapter shows and every edit
 * changes. Create, rename, delete and make-active all change only menus; nothing is sent until
 * saveMenuList posts the whole list as URL-encoded JSON to /cater/editmenulist. hasUnsavedChanges
 * compares the two lists by position, and the result decides whether onResume reloads and whether
 * back or the title back icon ask to save first.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.MenuListsAdapter;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.store.dialog.CreateMenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.DelLostEffectMenuDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 菜单列表
 */
public class MenuListActivity extends BaseTitleActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        CommonDialog.OnDialogClickListener,
        MenuListsAdapter.OnMenuMoreClickListener,
        CreateMenuDialog.OnMenuConfirmListener,
        DelLostEffectMenuDialog.DelLostEffectListener {

    @BindView(R.id.recycler_view_menu)
    RecyclerView recyclerViewMenu;
    /**
     * The working list the adapter shows. It is changed in place and never reassigned, so the
     * adapter and the item decoration always read the same instance.
     */
    private ArrayList<MenuListBean.MenuData> menus = new ArrayList<>();

    /**
     * The server items exactly as received; menus holds clones of them, so local edits leave these
     * untouched for the comparison.
     */
    private ArrayList<MenuListBean.MenuData> originalMenus;
    private MenuListsAdapter menuAdapter;

    @BindView(R.id.tv_add_menu)
    TextView tvAddMenu;

    /**
     * The menu whose more button was tapped last. Rename, delete and make-active act on it, and
     * delete and make-active reset it to null.
     */
    private MenuListBean.MenuData selectedMenu = null;
    /**
     * Points at the clone in menus whose status is "1", or at the last such one if the load
     * returns several; making another menu active clears its status.
     */
    private MenuListBean.MenuData activeMenu = null;
    private CreateMenuDialog createMenuDialog;
    private DelLostEffectMenuDialog delLostEffectDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_list;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_menu_list);

        // Adds a save action; onClick handles it under save_tv.
        showActionButtons(new int[]{R.string.text_save}, false);

        initRecyclerView();

    }

    private void initRecyclerView() {
        setupRecyclerView(recyclerViewMenu);
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        originalMenus = new ArrayList<>();

        recyclerViewMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The gap below each row depends on its position: dp_10 after the first, dp_100
                // after the last and dp_1 between the others. A single item is position 0, so it
                // gets dp_10; the last-item check reads menus.size() at layout time.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                } else if (parent.getChildAdapterPosition(view) == menus.size() - 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                } else {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_1);
                }
            }
        });

        menuAdapter = new MenuListsAdapter(getApplicationContext(), menus);
        menuAdapter.setOnMenuMoreClickListener(this);
        recyclerViewMenu.setAdapter(menuAdapter);

        // Taps on the add label go to this activity's onClick, which opens the create dialog.
        tvAddMenu.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on resume only when nothing is unsaved, since a non-empty response replaces
        // menus.
        if (hasUnsavedChanges()) return;
        showProgressDialog("加载中", false);
        loadMenuList();
    }


    @Override
    public void onClick(View v) {
        // super.onClick is not called, so the title back icon, add and save are all handled here.
        switch (v.getId()) {
            case R.id.tv_add_menu:
                showCreateMenuDialog();
                break;
            case R.id.title_back_iv:
                if (hasUnsavedChanges()) {
                    showUnsavedDialog();
                } else {
                    finish();
                }
                break;

            case R.id.save_tv:
                saveMenuList();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean needSave = false;
        // needSave is only computed for the back key, because && short-circuits. Returning true
        // consumes back while there are unsaved edits; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (needSave = hasUnsavedChanges())) {
            showUnsavedDialog();
        }
        return needSave || super.onKeyDown(keyCode, event);
    }

    private void loadMenuList() {
        ApiClient.getInstance().post("/cater/getmenulist", null, this, new JsonCallback<MenuListBean>(MenuListBean.class) {
            @Override
            public void onSuccess(Response<MenuListBean> response) {
                // The destroyed check comes first, so the progress dialog is not touched after the
                // activity is gone.
                if (isDestroyed) return;
                hideProgressDialog();
                if (null == response || null == response.body()) return;

                MenuListBean menuBean = response.body();
                // Success here is code 0. A non-empty list replaces both lists, keeping the
                // originals in originalMenus and clones in menus. Loaded data counts as unchanged
                // only if MenuData.equals matches each clone to its source.
                if (menuBean.code == 0) {
                    ArrayList<MenuListBean.MenuData> data = menuBean.data;
                    if (data != null && data.size() > 0) {
                        menus.clear();
                        originalMenus.clear();

                        originalMenus.addAll(data);
                        for (int i = 0; i < data.size(); i++) {
                            MenuListBean.MenuData menuData = data.get(i).clone();
                            menus.add(menuData);
                            if ("1".equals(menuData.getStatus())) {
                                // activeMenu is taken from the clones, so changing its status
                                // later changes only the working list.
                                activeMenu = menuData;
                            }
                        }
                        menuAdapter.notifyDataSetChanged();
                        loadingHelper.hide();
                    } else {
                        // An empty reply leaves both lists as they were and shows only the empty
                        // view.
                        loadingHelper.showEmpty();
                    }

                } else {
                    loadingHelper.showError();
                }
            }

            @Override
            public void onError(Response<MenuListBean> response) {
                super.onError(response);
                if (isDestroyed) return;

                hideProgressDialog();
                loadingHelper.showError();
            }
        });
    }

    @Override
    public void onErrorChildClick(View view) {
        super.onErrorChildClick(view);
        // Retrying from the error view reloads without the progress dialog that onResume shows.
        loadMenuList();
    }

    @Override
    public void onRefresh() {
        loadMenuList();
    }

    @Override
    public void onMenuMoreClick(Object v, MenuListBean.MenuData menu) {
        // The adapter is expected to pass the tapped more icon as an ImageView; it becomes the
        // popup's anchor.
        ImageView ivMenuMore = (ImageView) v;
        selectedMenu = menu;

        showMenuPopup(ivMenuMore, selectedMenu);

    }

    private void showUnsavedDialog() {
        // The activity implements CommonDialog.OnDialogClickListener: the negative button finishes
        // and drops the edits, and the positive button saves.
        new CommonDialog.Builder(this)
                .message("您已修改过部分菜单，是否保存更改？")
                .positiveBtnString("保存")
                .negativeBtnString("取消")
                .show();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int requestCode) {
        // Closes without saving; the request code is not checked.
        finish();
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int requestCode) {
        saveMenuList();
    }

    private PopupWindow showMenuPopup(View v, MenuListBean.MenuData menu) {
        PopupWindow mPopWindow = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_menu_list, null);
        TextView tvUpdateMenuName = contentView.findViewById(R.id.tv_update_menu_name);
        TextView tvEfficacyMenu = contentView.findViewById(R.id.tv_efficacy_menu);
        TextView tvDeleteMenu = contentView.findViewById(R.id.tv_delete_menu);

        // 设置不允许删除的条件
        // 1. 默认菜单不允许删除
        // 2. 正在生效的不允许删除
        // 3. 有关联商品的不允许删除;
        if ("1".equals(menu.getIs_default()) || menu.getIs_goods() == 1 || "1".equals(menu.getStatus())) {
            tvDeleteMenu.setVisibility(View.GONE);
        }

        // 设置生效操作限制,满足以下条件才允许生效
        // 1. 非当前正在生效的;
        // 2. 有关联的商品的
        if (!"1".equals(menu.getStatus()) && menu.getIs_goods() == 1) {
            tvEfficacyMenu.setVisibility(View.VISIBLE);
        } else {
            tvEfficacyMenu.setVisibility(View.GONE);
        }

        // 修改名称
        tvUpdateMenuName.setOnClickListener(v1 -> {
            mPopWindow.dismiss();
            showEditMenuDialog(menu.getName());
        });

        // 设置生效，该菜单必须已经关联了商品
        tvEfficacyMenu.setOnClickListener(v1 -> {
            // Type 4 comes back through onConfirm as make-active, and type 0 from the delete item
            // below means delete.
            showDelLostEffectDialog("是否设定生效？",
                    "设定为生效后则当前菜单生效",
                    4);

            mPopWindow.dismiss();
        });


        tvDeleteMenu.setOnClickListener(v1 -> {
            showDelLostEffectDialog("是否确定删除？",
                    "是否删除当前菜单",
                    0);

            mPopWindow.dismiss();
        });

        mPopWindow.setContentView(contentView);
        // 设置宽高
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopWindow.setOutsideTouchable(true);
        // 设置背景透明
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // AppUtils computes an absolute top-left from the anchor and the content view, and
        // START|TOP places the popup exactly there.
        int[] position = AppUtils.calculatePopupPosition(v, contentView);

        mPopWindow.showAtLocation(v, Gravity.START | Gravity.TOP, position[0], position[1]);

        return mPopWindow;
    }


    private void showCreateMenuDialog() {
        // Any earlier create or rename dialog is dismissed before a new one is built and
        // registered with this activity as listener.
        if (createMenuDialog != null) createMenuDialog.dismissAllowingStateLoss();

        createMenuDialog = CreateMenuDialog.newInstance();
        createMenuDialog.setListener(this);

        if (!createMenuDialog.isAdded()) {
            createMenuDialog.show(getSupportFragmentManager(), "CreateMenuDialog");
        } else {
            createMenuDialog.dismissAllowingStateLoss();
        }
    }

    private void showEditMenuDialog(String name) {
        if (createMenuDialog != null) createMenuDialog.dismissAllowingStateLoss();

        createMenuDialog = CreateMenuDialog.newInstance(name);
        createMenuDialog.setListener(this);

        if (!createMenuDialog.isAdded()) {
            createMenuDialog.show(getSupportFragmentManager(), "CreateMenuDialog");
        } else {
            createMenuDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Both confirmation dialogs share one field, so opening one closes any previous dialog; the
     * type is passed back through onConfirm.
     */
    private void showDelLostEffectDialog(String title, String msg, int type) {
        if (delLostEffectDialog != null) delLostEffectDialog.dismissAllowingStateLoss();

        delLostEffectDialog = DelLostEffectMenuDialog.newInstance(title, msg, type);
        delLostEffectDialog.setListener(this);

        if (!delLostEffectDialog.isAdded()) {
            delLostEffectDialog.show(getSupportFragmentManager(), "mDelLostEffectMenuDialog");
        } else {
            delLostEffectDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onMenuConfirmed(String menuName, boolean isAdd) {
        // Adding appends a new MenuData with the given name at the end. Renaming changes
        // selectedMenu, which is a clone in menus, so hasUnsavedChanges sees the change.
        if (isAdd) {
            menus.add(new MenuListBean.MenuData(menuName));
        } else {
            if (selectedMenu == null) return;
            selectedMenu.setName(menuName);
        }

        // After an add the list has at least one item, so the empty view gives way to the list.
        if (menus == null || menus.size() <= 0) {
            loadingHelper.showEmpty();
        } else {
            loadingHelper.hide();
        }
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm(int type) {
        switch (type) {
            case 0:
                // 删除
                menus.remove(selectedMenu);
                selectedMenu = null;
                break;
            case 4:
                // 设为生效
                selectedMenu.setStatus("1");
                selectedMenu.setIs_auto(true);

                if (activeMenu != null) {
                    activeMenu.setStatus("0");
                    activeMenu.setIs_auto(false);
                }

                activeMenu = selectedMenu;

                menus.remove(selectedMenu);
                menus.add(0, activeMenu);

                selectedMenu = null;

                break;
        }
        // Both branches change menus in place, so one full refresh redraws the list.
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * 和初始数据比较，看有没有做修改
     *
     * @return true 有做修改
     */
    private boolean hasUnsavedChanges() {
        // Different sizes mean a change. Otherwise items are compared index by index with equals,
        // so a reorder alone, such as making a menu active, counts as unsaved.
        boolean needSave = false;
        if (originalMenus.size() != menus.size()) {
            return true;
        }
        for (int i = 0; i < originalMenus.size(); i++) {
            if (!originalMenus.get(i).equals(menus.get(i))) {
                needSave = true;
                break;
            }
        }
        return needSave;
    }

    private void saveMenuList() {
        showProgressDialog("保存中...", false);

        Map<String, Object> params = new HashMap<>();
        // The whole working list is sent as JSON, URL-encoded by the one-argument
        // URLEncoder.encode, which uses the platform default charset.
        params.put("menu_list", URLEncoder.encode(new Gson().toJson(menus)));

        ApiClient.getInstance().post("/cater/editmenulist", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (isDestroyed) return;

                hideProgressDialog();
                if (null == response || null == response.body()) return;

                BaseBean baseBean = response.body();

                // Only code 0 closes the screen; any other code shows the server message and keeps
                // the edits so the save can be tried again.
                if (baseBean.code == 0) {
                    toaster.showToast(baseBean.msg);
                    finish();
                } else {
                    toaster.showToast(baseBean.msg);
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (isDestroyed)
                    return;

                // A network error only hides the progress dialog; the local edits stay in place.
                hideProgressDialog();
            }
        });
    }
}
