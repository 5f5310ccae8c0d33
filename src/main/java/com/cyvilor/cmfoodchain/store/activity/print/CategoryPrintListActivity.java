/*
 * Shows the store's category print settings, loaded from the server into categoryList, which is
 * shared with CategoryPrintListAdapter, and reflected in a status layout. The adapter reports edit
 * and delete actions back to this activity. Edit opens PrintCategoryCacheActivity with the
 * setting_id; delete stores the row in selectedCategory and asks for confirmation, and onConfirm
 * with type 0 sends the delete request. Adding posts an empty request and reloads the whole list
 * on success, while a successful delete removes the row locally without reloading. Tapping the
 * error view retries the load.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.CategoryPrintListAdapter;
import com.cyvilor.cmfoodchain.store.bean.CategoryPrintBean;
import com.cyvilor.cmfoodchain.store.dialog.DelLostEffectMenuDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分类打印列表数据类
 */
public class CategoryPrintListActivity extends BaseTitleActivity implements CategoryPrintListAdapter.OnCategoryPrintActionListener, DelLostEffectMenuDialog.DelLostEffectListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_print)
    TextView tvAddPrint;

    /**
     * Shared by reference with categoryAdapter, so it is cleared and refilled in place.
     */
    private ArrayList<CategoryPrintBean.CategoryPrintData> categoryList;
    private CategoryPrintListAdapter categoryAdapter;
    private DelLostEffectMenuDialog deleteDialog;
    /**
     * Set by onDelete, read by onConfirm and deletePrintSetting, and cleared only after a
     * successful delete; it keeps its value if the delete fails or the dialog is closed.
     */
    private CategoryPrintBean.CategoryPrintData selectedCategory = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_print_list;
    }

    @Override
    protected void initData() {
        setTitle("分类打印列表");
        tvAddPrint.setOnClickListener(this);
        initRecyclerView();
        loadCategoryPrints();
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initStatusLayout(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives every row, including the first, a 10dp top gap.
                outRect.set(0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
            }
        });
        categoryList = new ArrayList<>();
        categoryAdapter = new CategoryPrintListAdapter(this, categoryList);
        categoryAdapter.setListener(this);
        recyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_add_print: //添加分类打印
                addPrintSetting();
                break;
        }
    }

    /**
     * 删除分类打印
     */
    @Override
    public void onDelete(CategoryPrintBean.CategoryPrintData categoryData) {
        selectedCategory = categoryData;
        showDeleteDialog("是否确定删除？", "是否删除该分类打印设置", 0);
    }

    /**
     * 修改分类打印
     */
    @Override
    public void onEdit(CategoryPrintBean.CategoryPrintData categoryData) {
        Intent intent = new Intent(this, PrintCategoryCacheActivity.class);
        // Only the setting_id is passed, under the "cate_print_content" key; the opened screen
        // works from that id.
        intent.putExtra("cate_print_content", categoryData.setting_id);
        startActivity(intent);
    }

    /**
     * 显示删除dialog
     */
    private void showDeleteDialog(String primary, String secondly, int type) {
        // Any earlier dialog is dismissed first, so deleteDialog only ever tracks the latest one.
        if (deleteDialog != null) {
            deleteDialog.dismissAllowingStateLoss();
        }
        // Type 0 is handed back in onConfirm, where it selects the delete branch.
        deleteDialog = DelLostEffectMenuDialog.newInstance(primary, secondly, type);
        deleteDialog.setListener(this);
        if (!deleteDialog.isAdded()) {
            deleteDialog.show(getSupportFragmentManager(), "mDelLostEffectMenuDialog");
        } else {
            deleteDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 添加分类打印
     */
    private void addPrintSetting() {
        showLoading("添加中", false);
        HashMap<String, Object> data = new HashMap<>();
        // The request body is empty; the server's message is shown whatever the code, and on code
        // 0 the new row appears only through a full reload.
        ApiClient.getInstance().post("/cater/addprintsetting", data, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    hideLoading();
                    if (response != null && response.body() != null) {
                        BaseBean bean = response.body();
                        toastHelper.show(bean.msg);
                        if (bean.code == 0) {
                            loadCategoryPrints();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!destroyed) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * 删除分类打印
     */
    private void deletePrintSetting() {
        showLoading("正在删除", false);
        Map<String, Object> data = new HashMap<>();
        // Relies on selectedCategory being non-null, which onConfirm checks before calling.
        data.put("setting_id", selectedCategory.setting_id);
        ApiClient.getInstance().post("/cater/deleteprintsetting", data, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    hideLoading();
                    if (response != null && response.body() != null) {
                        BaseBean bean = response.body();
                        toastHelper.show(bean.msg);
                        if (bean.code == 0) {
                            // Removes the confirmed row locally and switches to the empty state
                            // when it was the last one.
                            categoryList.remove(selectedCategory);
                            if (categoryList.size() > 0) {
                                statusLayout.showContent();
                            } else {
                                statusLayout.showEmpty();
                            }
                            categoryAdapter.notifyDataSetChanged();
                            selectedCategory = null;
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!destroyed) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onErrorChildClick(View view) {
        // Retry from the error view reloads the full list.
        super.onErrorChildClick(view);
        loadCategoryPrints();
    }

    /**
     * 加载分类打印列表...
     */
    private void loadCategoryPrints() {
        // The body is sent as null because this list needs no parameters.
        showLoading("加载中", false);
        ApiClient.getInstance().post("/cater/getcateprintlist", null, this, new JsonCallback<CategoryPrintBean>(CategoryPrintBean.class) {

            @Override
            public void onSuccess(Response<CategoryPrintBean> response) {
                if (!destroyed) {
                    hideLoading();
                    // A missing response or body shows the error state; a non-zero code shows the
                    // message plus the error state; code 0 with no rows shows the empty state.
                    if (response == null || response.body() == null) {
                        statusLayout.showError();
                        return;
                    }
                    CategoryPrintBean bean = response.body();
                    if (bean.code == 0) {
                        ArrayList<CategoryPrintBean.CategoryPrintData> temp = bean.data;
                        categoryList.clear();
                        if (temp != null && temp.size() > 0) {
                            categoryList.addAll(temp);
                            statusLayout.showContent();
                        } else {
                            statusLayout.showEmpty();
                        }
                        categoryAdapter.notifyDataSetChanged();
                    } else {
                        toastHelper.show(bean.msg);
                        statusLayout.showError();
                    }
                }
            }

            @Override
            public void onError(Response<CategoryPrintBean> response) {
                super.onError(response);
                if (!destroyed) {
                    hideLoading();
                    statusLayout.showError();
                }
            }
        });
    }

    @Override
    public void onConfirm(int type) {
        // Only type 0 is handled, and only when a row was chosen through onDelete.
        switch (type) {
            case 0: //删除分类打印
                if (selectedCategory != null) {
                    deletePrintSetting();
                }
                break;
        }
    }
}
