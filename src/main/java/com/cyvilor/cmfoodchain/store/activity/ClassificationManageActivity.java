/*
 * Lets a store edit the category lists of each of its menus, or of the takeout set when
 * is_take_out is true, and save them all in one request. loadCategoryList fills originalList from
 * the server and copies it into editedList. Every edit (add, rename, delete, drag reorder) changes
 * categoryList, the list shown for the menu at selectedMenuIndex, and writes it back through
 * currentClassification into editedList. Choosing another menu in ChoiceMenuDialog swaps which
 * entry feeds categoryList. On leaving, hasUnsavedChanges compares the two lists, and saving posts
 * editedList as JSON and closes on success.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.ClassificationAdapter;
import com.cyvilor.cmfoodchain.store.bean.ClassificationBean;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.store.dialog.ChangeCategoryNameDialog;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceMenuDialog;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.decoration.NoOpActionListener;
import com.cyvilor.cmfoodchain.view.drag.touch.ClassificationTouchHelper;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 分类管理的类
 */
public class ClassificationManageActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener, ClassificationAdapter.OnItemActionListener, ChangeCategoryNameDialog.CategoryListener, ChoiceMenuDialog.OnMenuChosenListener {
    //列表
    private ArrayList<ClassificationBean.ClassificationData.CategoryData> categoryList;
    /**
     * One entry per menu, in editedList order, rebuilt after each successful load and handed to
     * ChoiceMenuDialog.
     */
    private ArrayList<MenuListBean.MenuData> menuList;
    //原数据
    private ArrayList<ClassificationBean.ClassificationData> originalList;
    //编辑过的数据
    private ArrayList<ClassificationBean.ClassificationData> editedList;
    //选中的菜单
    private MenuListBean.MenuData selectedMenu;
    /**
     * Position in categoryList of the row being renamed, found by onSave. It holds -1 when no row
     * matches the dialog's category_id.
     */
    private int selectedIndex = -1;
    /**
     * Index into editedList of the menu whose categories are shown. It starts at the first menu,
     * and a reload does not reset it.
     */
    private int selectedMenuIndex = 0;
    //当前菜单的所有分类
    private ClassificationBean.ClassificationData currentClassification;
    /**
     * Set by addCategory and cleared by onEdit, so that onSave knows whether to append a new row
     * or replace an existing one.
     */
    private boolean isAddingCategory;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Works directly on categoryList, so each change to that list must be followed by a notify
     * call.
     */
    private ClassificationAdapter adapter;

    //菜单名称
    @BindView(R.id.tv_chose_menu_name)
    TextView tvChoseMenuName;

    /**
     * Kept so that an open chooser can be dismissed before a new one is created.
     */
    private ChoiceMenuDialog menuDialog;
    @BindView(R.id.rl_choice_menu)
    RelativeLayout rlChoiceMenu;

    //编辑分类弹窗
    private ChangeCategoryNameDialog categoryDialog;

    //添加分类
    @BindView(R.id.tv_add_classification)
    TextView tvAddClassification;

    /**
     * When true, the menu chooser row gets no click listener, and both requests send is_waimai as
     * true.
     */
    private boolean isTakeOut = false;

    //拖动排序管理类
    private ClassificationTouchHelper dragHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classification_manage;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_category_management);
        showActionButtons(new int[]{R.string.text_save}, false);
        menuList = new ArrayList<>();
        // Must be read before setClickListeners and loadCategoryList, which both depend on it.
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
        setClickListeners();
        initRecyclerView();
        showLoading("加载中...",false);
        loadCategoryList();
    }

    private void setClickListeners() {
        if (!isTakeOut)
            rlChoiceMenu.setOnClickListener(this);
        tvAddClassification.setOnClickListener(this);
    }

     /*************************************************
     * 初始化RecyclerView
     *
     *************************************************/
    private void initRecyclerView() {
        // Lets the base class switch this RecyclerView between the content, empty and error states
        // used below.
        initStateView(recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        originalList = new ArrayList<>();
        editedList = new ArrayList<>();
        categoryList = new ArrayList<>();
        adapter = new ClassificationAdapter(this, categoryList);
        // Gives every row a 1dp bottom gap and the last row a dp_100 gap, leaving extra space
        // under the final category.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == categoryList.size() - 1) {
                    outRect.set(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_100));
                } else {
                    outRect.set(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_1));
                }
            }
        });
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        //拖动排序
        dragHelper = new ClassificationTouchHelper(new NoOpActionListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                boolean isMove = false;
                if (categoryList == null) {
                    isMove = false;
                } else {
                    // When the first category is fixed (is_certainly), it cannot be moved, and no
                    // row may be dropped at position 0. For example, a move from 3 to 0 returns
                    // false and changes nothing.
                    if (categoryList.get(0).is_certainly) {
                        if (fromPosition != 0 && toPosition != 0) {
                            isMove = true;
                            swapCategory(fromPosition, toPosition);
                        }
                    } else {
                        isMove = true;
                        swapCategory(fromPosition, toPosition);
                    }
                }
                return isMove;
            }
        });
       /* 附加到指定的RecyclerView*/
        dragHelper.attachToRecyclerView(recyclerView);
        // Swipe handling is switched on in addition to dragging.
        dragHelper.setSwipeEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is handled here instead of in the base class, so unsaved edits can be
        // caught before the screen closes.
        switch (v.getId()) {
            case R.id.title_back_iv:
                if (hasUnsavedChanges()) {
                    showUnsavedChangesDialog();
                } else {
                    finish();
                }
                break;
            case R.id.save_tv://保存修改
                saveCategoryList();
                break;
            case R.id.rl_choice_menu:
                showChoiceMenuDialog();
                break;
            case R.id.tv_add_classification:
                addCategory();
                break;
        }
    }

    /*************************************************
     * 改变拖动后的排序
     *
     * @param fromPosition 原位置
     * @param toPosition   改变后的位置
     *************************************************/
    private void swapCategory(int fromPosition, int toPosition) {
        // Collections.swap exchanges only the two positions. The data therefore matches
        // notifyItemMoved when from and to are neighbours, as in a step-by-step drag (for example,
        // 2 to 3).
        if (categoryList != null && categoryList.size() > 0) {
            adapter.notifyItemMoved(fromPosition, toPosition);
            Collections.swap(categoryList, fromPosition, toPosition);
            // After this, category_list and categoryList are the same list object, so later
            // changes to categoryList reach editedList directly.
            currentClassification.category_list = categoryList;
            editedList.set(selectedMenuIndex, currentClassification);
        }
    }
    //添加分类
    private void addCategory() {
        isAddingCategory = true;
        // Passed to the dialog through is_existences: true when any category in the current list
        // is marked is_certainly.
        boolean existences = false;
        for (int i = 0; i < categoryList.size(); i++) {
            if(categoryList.get(i).is_certainly){
                existences = true;
                break;
            }
        }
        // A new category has no category_id until onSave gives it a temporary one.
        ClassificationBean.ClassificationData.CategoryData category = new ClassificationBean.ClassificationData.CategoryData();
        category.is_existences = existences;
        showCategoryDialog(category);
    }

    /* 加载分类列表 */
    private void loadCategoryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getcategorylist", params, this, new JsonCallback<ClassificationBean>(ClassificationBean.class) {
            @Override
            public void onSuccess(Response<ClassificationBean> response) {
                // Responses arriving after the activity is destroyed are ignored, as are responses
                // with no body.
                if (destroyed) return;
                if (response == null || response.body() == null)
                    return;
                hideLoading();
                ClassificationBean baseBean = response.body();
                // Code 0 means success. If the data is null or empty, nothing is replaced and no
                // state view is changed.
                if (baseBean.code == 0) {//成功
                    ArrayList<ClassificationBean.ClassificationData> data = baseBean.data;
                    if (data != null && data.size() > 0) {
                        originalList.clear();
                        originalList.addAll(data);
                        //缓存一份，作为对比数据
                        cacheClassificationData(originalList);
                        //菜单列表
                        menuList.clear();
                        // Menu entries are built from editedList, which keeps the order of
                        // originalList.
                        for (int i = 0; i < editedList.size(); i++) {
                            ClassificationBean.ClassificationData menu = editedList.get(i);
                            menuList.add(new MenuListBean.MenuData(menu.menu_id, menu.menu_name));
                        }
                        // The first menu is marked selected in the chooser, while the categories
                        // shown come from selectedMenuIndex.
                        selectedMenu = menuList.get(0);
                        selectedMenu.selector = true;
                        tvChoseMenuName.setText(selectedMenu.getName());
                        //当前分类列表
                        categoryList.clear();
                        currentClassification = editedList.get(selectedMenuIndex);
                        // Copies the menu's categories into the adapter's own list. This fails if
                        // category_list is null.
                        categoryList.addAll(currentClassification.category_list);
                        if (categoryList != null && categoryList.size() > 0){
                            stateView.showContent();
                        }else{
                            stateView.showEmpty();
                        }
                        //刷新列表
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //请求失败
                    toastHelper.show(baseBean.msg);
                    // Code 40003 is shown as an empty state. Any other failure code is shown as
                    // the error view, from which onErrorChildClick reloads.
                    if (baseBean.code == 40003) {
                        stateView.showEmpty();
                    } else {
                        stateView.showError();
                    }
                }
            }

            @Override
            public void onError(Response<ClassificationBean> response) {
                super.onError(response);
                if (destroyed) return;
                stateView.showError();
                hideLoading();
            }
        });
    }

    @Override
    public void onErrorChildClick(View view) {
        // A retry reloads everything, replacing originalList, editedList and the shown rows.
        showLoading("加载中...",false);
        loadCategoryList();
    }

    /* 缓存源数据 */
    private void cacheClassificationData(ArrayList<ClassificationBean.ClassificationData> originalList) {
        // Each menu and each of its categories is cloned into new lists, so the copies never share
        // a list object with originalList.
        editedList.clear();
        for (int i = 0; i < originalList.size(); i++) {
            ClassificationBean.ClassificationData bean = originalList.get(i);
            ClassificationBean.ClassificationData classificationData = bean.clone();
            ArrayList<ClassificationBean.ClassificationData.CategoryData> category_list = bean.category_list;
            ArrayList<ClassificationBean.ClassificationData.CategoryData> categoryData = new ArrayList<>();
            for (int j = 0; j < category_list.size(); j++) {
                ClassificationBean.ClassificationData.CategoryData categoryDatum = category_list.get(j);
                categoryData.add(categoryDatum.clone());
            }
            classificationData.category_list = categoryData;
            editedList.add(classificationData);
        }
        Log.e("tag", editedList.toString());
    }
    //编辑分类
    @Override
    public void onEdit(ClassificationBean.ClassificationData.CategoryData categoryData) {
        Log.d("TAG", categoryList.toString());
        isAddingCategory = false;
        boolean existences = false;
        for (int i = 0; i < categoryList.size(); i++) {
            if(categoryList.get(i).is_certainly){
                existences = true;
                break;
            }
        }
        // Sets the flag on the row's own object, the same object held in categoryList.
        categoryData.is_existences = existences;
        showCategoryDialog(categoryData);
    }

    //删除分类
    @Override
    public void onDelete(ClassificationBean.ClassificationData.CategoryData categoryData) {
        if (categoryList != null) {
            // Removes the first entry equal to the given category by equals(), then writes the
            // shortened list back to the current menu.
            categoryList.remove(categoryData);
            currentClassification.category_list = categoryList;
            editedList.set(selectedMenuIndex, currentClassification);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 分类排序
     */
    @Override
    public void onSort(int position) {
        // Sorting is done only by long-press dragging; this callback just shows that hint.
        toastHelper.show("长按并拖动,改变分类排序");
    }

    /* 显示Change Category dialog */
    private void showCategoryDialog(ClassificationBean.ClassificationData.CategoryData categoryData) {
        // Any previous category dialog is dismissed first, so only one is open.
        if (categoryDialog != null) {
            categoryDialog.dismissAllowingStateLoss();
        }
        categoryDialog = ChangeCategoryNameDialog.newInstance(categoryData);
        if (!categoryDialog.isAdded()) {
            categoryDialog.show(getSupportFragmentManager(), "mCategoryDialog");
        } else {
            categoryDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Nulled after dismissal, so a later show starts from a fresh instance.
     */
    private void dismissCategoryDialog() {
        if (categoryDialog != null) {
            categoryDialog.dismissAllowingStateLoss();
            categoryDialog = null;
        }
    }

    @Override
    public void onCancel() {
        dismissCategoryDialog();
    }

    @Override
    public void onSave(ClassificationBean.ClassificationData.CategoryData categoryData) {
        // In edit mode the row is found by category_id and replaced. If no id matches, the method
        // returns early and the dialog stays open.
        if (!isAddingCategory) {
            selectedIndex = -1;
            for (int i = 0; i < categoryList.size(); i++) {
                ClassificationBean.ClassificationData.CategoryData category = categoryList.get(i);
                if (category == null) {
                    continue;
                }
                if (category.category_id.equals(categoryData.category_id)) {
                    selectedIndex = i;
                    break;
                }
            }
            if (selectedIndex == -1) {
                return;
            }
            categoryList.set(selectedIndex, categoryData);
        } else {
            // New categories get "TEMP" plus a counter kept in AppConstants, for example TEMP1 and
            // then TEMP2, so that later edits can find them by id.
            AppConstants.tempCategoryIndex += 1;
            categoryData.category_id = "TEMP" + AppConstants.tempCategoryIndex;
            categoryList.add(categoryData);
        }
        // Guarded because currentClassification is set only after a successful load.
        if (currentClassification != null) {
            currentClassification.category_list = categoryList;
            editedList.set(selectedMenuIndex, currentClassification);
        }
        if (categoryList != null && categoryList.size() > 0) {
            stateView.showContent();
        }else{
            stateView.showEmpty();
        }
        // Refreshes the whole list, since a save may either replace a row or append one.
        adapter.notifyDataSetChanged();
        dismissCategoryDialog();
    }

    /* 显示选择菜单对话框 */
    private void showChoiceMenuDialog() {
        // The same single-instance pattern as the category dialog, but this one is shown through
        // the framework fragment manager, not the support one.
        if (menuDialog != null) {
            menuDialog.dismissAllowingStateLoss();
        }
        menuDialog = ChoiceMenuDialog.newInstance(menuList, selectedMenu);
        menuDialog.setListener(this);
        if (!menuDialog.isAdded()) {
            menuDialog.show(getFragmentManager(), "mChoiceMenuDialog");
        } else {
            menuDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onMenuChosen(MenuListBean.MenuData menuData) {
        //缓存当前改变
        currentClassification.category_list = new ArrayList<>(categoryList);
        //改变当前菜单选项
        selectedMenu.selector = false;
        // The outgoing menu has just received a copy of categoryList, so clearing the list below
        // does not erase that menu's edits.
        selectedMenu = menuData;
        tvChoseMenuName.setText(selectedMenu.getName());
        // Finds the chosen menu by menu_id. If none matches, selectedMenuIndex and
        // currentClassification keep the previous menu.
        for (int i = 0; i < editedList.size(); i++) {
            ClassificationBean.ClassificationData classificationData = editedList.get(i);
            if (classificationData.menu_id.equals(selectedMenu.getId())) {
                selectedMenuIndex = i;
                currentClassification = classificationData;
                break;
            }
        }

        //改变列表数据
        categoryList.clear();
        categoryList.addAll(currentClassification.category_list);
        if (categoryList != null && categoryList.size() > 0) {
            stateView.showContent();
        }else{
            stateView.showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    /* 监听返回，是否保存编辑过的数据 */
    private boolean hasUnsavedChanges() {
        // Starts as changed, so a different menu count counts as a change. With equal counts,
        // menus are compared with equals and then category by category in order, so a pure reorder
        // is also a change. For example, swapping the first two rows makes index 0 differ.
        boolean changed = true;
        if (originalList.size() == editedList.size()) {
            changed = false;
            for (int i = 0; i < originalList.size(); i++) {
                ClassificationBean.ClassificationData original = originalList.get(i);
                ClassificationBean.ClassificationData edited = editedList.get(i);
                if (!original.equals(edited)) {
                    changed = true;
                    break;
                } else {
                    ArrayList<ClassificationBean.ClassificationData.CategoryData> originalCategoryList = original.category_list;
                    ArrayList<ClassificationBean.ClassificationData.CategoryData> editedCategoryList = edited.category_list;
                    if (originalCategoryList.size() != editedCategoryList.size()) {
                        changed = true;
                        break;
                    }
                    boolean categoryChanged = false;
                    for (int j = 0; j < originalCategoryList.size(); j++) {
                        ClassificationBean.ClassificationData.CategoryData originalCategory = originalCategoryList.get(j);
                        ClassificationBean.ClassificationData.CategoryData editedCategory = editedCategoryList.get(j);
                        if (!originalCategory.equals(editedCategory)) {
                            categoryChanged = true;
                            break;
                        }
                    }
                    if (categoryChanged) {
                        changed = true;
                        break;
                    }
                }
            }
        }
        return changed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is consumed only when there are unsaved edits; otherwise it goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasUnsavedChanges()) {
            showUnsavedChangesDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /* 显示未保存dialog */
    private void showUnsavedChangesDialog() {
        // The activity is the dialog's click listener: the positive button saves and the negative
        // button leaves without saving.
        new CommonDialog.Builder(this)
                .message("您已设置过部分分类，是否保存更改？")
                .positiveBtnString("保存")
                .negativeBtnString("取消")
                .show();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int which) {
        // Discards all edits and closes.
        finish();
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int which) {
        // Saving closes the screen only after the server accepts it.
        saveCategoryList();
    }

    /* 保存分类列表 */
    private void saveCategoryList() {
        showLoading("保存中...",false);
        Map<String, Object> params = new HashMap<>();
        // The whole editedList, every menu with its categories including any TEMP ids, is sent as
        // one JSON string. It is URL-encoded with the platform default charset.
        params.put("menu_list", URLEncoder.encode(new Gson().toJson(editedList)));
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/editcategorylist", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) return;
                if (response == null || response.body() == null)
                    return;
                hideLoading();
                BaseBean thisBean = response.body();
                // Either way the server message is shown. The screen closes only on code 0;
                // otherwise it stays open with the edits intact.
                if (thisBean.code == 0) {
                    toastHelper.show(thisBean.msg);
                    finish();
                } else {
                    toastHelper.show(thisBean.msg);
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // On a network error only the loading indicator is cleared, and the edits are
                // kept.
                if (destroyed) return;
                hideLoading();
            }
        });
    }
}
