/*
 * Lets the user assign a port number to each category and submit the whole set. Categories loaded
 * from the server are cloned into originalCategories as a baseline and added to categories for
 * editing. Tapping a row opens PortSettingDialog with that item and the numbers already in use,
 * and onPortSet() writes the chosen number back. Each back path compares the two lists and offers
 * a save dialog when they differ. Saving requires every category to hold a non-zero number, and
 * the list is then sent as JSON. Pull-to-refresh reloads and rebases the list.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.adapter.PortCategoryAdapter;
import com.cyvilor.cmfoodchain.store.bean.PortCategoriesBean;
import com.cyvilor.cmfoodchain.store.bean.PortCommitBean;
import com.cyvilor.cmfoodchain.store.dialog.PortSettingDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortCategorySettingActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener, IndexCallback, PortSettingDialog.OnPortSettingListener, PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    private PortCategoryAdapter adapter;
    /**
     * Holds the parsed port numbers of categories whose value is not "0". The save step treats a
     * size equal to categories.size() as every category having a number.
     */
    private ArrayList<Integer> portNums = new ArrayList<>();//档口号集合
    /**
     * Baseline clones kept in the same order as categories, so hasPortNumChanged() can compare the
     * two lists by index.
     */
    private ArrayList<PortCategoriesBean.PortCategoriesData> originalCategories;//原始数据
    private ArrayList<PortCategoriesBean.PortCategoriesData> categories;//新数据
    private List<PortCommitBean> commitList = new ArrayList<>();//数据
    private PortSettingDialog portSettingDialog;
    /**
     * Row index of the category whose dialog is open. It is set in onIndex() and read back in
     * onPortSet(), and stays -1 until a row is tapped.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_port_category_setting;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_port_category_title);
        showActionButtons(new int[]{R.string.text_save}, false);
        commitList.clear();
        setRecyclerView(recyclerView.getRecyclerView());
        recyclerView.setLinearLayout();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    //第一条需要向下偏移，其余不操作
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
                }
            }
        });
        recyclerView.setOnPullLoadMoreListener(this);
        // Load-more stays off because the whole list arrives in one request; onLoadMore() only
        // closes the spinner.
        recyclerView.setHasMore(false);
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.color_FD6E01));
        originalCategories = new ArrayList<>();
        categories = new ArrayList<>();
        portNums.clear();
        // categories is handed to the adapter and afterwards only changed in place (clear, addAll,
        // setPort_num), never reassigned, with each change followed by notifyDataSetChanged().
        adapter = new PortCategoryAdapter(this, categories);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        loadingHelper.showLoading();
        loadCategories();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                // Leaving with edits first asks whether to save; onPositiveClick() and
                // onNegativeClick() carry out the choice.
                if (hasPortNumChanged()) {
                    showUnsavedDialog();
                    return;
                } else {
                    finish();
                    return;
                }
            case R.id.save_tv:
                if (!hasPortNumChanged()) {
                    toastHelper.show("档口号未修改，无需提交");
                    return;
                } else {
                    // For example, ports "2", "0" and "5" give portNums [2, 5], and a size of 2
                    // against 3 categories blocks the save.
                    if (portNums.size() != categories.size()) {
                        toastHelper.show("所有分类必须全部设置档口号");
                        return;
                    } else {
                        // The list is rebuilt from scratch on every save, so repeated attempts
                        // never send duplicates. Each entry pairs a category id with its current
                        // port number.
                        commitList.clear();
                        for (int i = 0; i < categories.size(); i++) {
                            PortCategoriesBean.PortCategoriesData categoriesData = categories.get(i);
                            PortCommitBean portCommitBean = new PortCommitBean(categoriesData.getId(), categoriesData.getPort_num());
                            commitList.add(portCommitBean);
                        }
                        if (commitList != null) {
                            showLoadingDialog("提交中...", false);
                            commitPortNums();
                        }
                        return;
                    }
                }
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the activity stays open while the dialog is
            // shown.
            if (hasPortNumChanged()) {
                showUnsavedDialog();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //判断是否动过档口号
    private boolean hasPortNumChanged() {
        // Stops at the first index whose port string differs, and reports no change for an empty
        // list. It relies on originalCategories being at least as long as categories, which
        // loadCategories() keeps by filling both from the same data.
        boolean hasChanged = false;
        for (int i = 0; i < categories.size(); i++) {
            if (!categories.get(i).getPort_num().equals(originalCategories.get(i).getPort_num())) {
                hasChanged = true;
                break;
            }
        }
        return hasChanged;
    }

    //显示档口号修改对话框
    private void showUnsavedDialog() {
        new CommonDialog.Builder(this)
                .message("您已经修改过档口号,是否保存?")
                .positiveBtnString("确定")
                .negativeBtnString("放弃")
                .show();
    }

    @Override
    public void onNegativeClick(DialogFragment fragment, int which) {
        // Discarding the edits finishes the screen without restoring or sending anything.
        finish();
    }

    @Override
    public void onPositiveClick(DialogFragment fragment, int which) {
        // Triggers a click on saveTv, reusing its click handling instead of submitting directly.
        saveTv.performClick();
    }


    private void loadCategories() {
        ApiClient.getInstance().post("/cater/getportcategories", null, this, new JsonCallback<PortCategoriesBean>(PortCategoriesBean.class) {
            @Override
            public void onSuccess(Response<PortCategoriesBean> response) {
                // The reply can arrive after the activity is gone, so destroyed stops any update
                // of its views.
                if (destroyed) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                // A null response or body leaves the loading state as it was. A false result shows
                // the server's message and the error state.
                if (response != null && response.body() != null) {
                    PortCategoriesBean bean = response.body();
                    if (bean.result) {
                        ArrayList<PortCategoriesBean.PortCategoriesData> datas = bean.data;
                        if (datas != null && datas.size() > 0) {
                            // The backup is taken before categories is refilled. After any load or
                            // refresh, the baseline therefore equals the shown data, and earlier
                            // unsaved edits are dropped.
                            backupCategories(datas);
                            categories.clear();
                            categories.addAll(datas);
                            updatePortNums();
                            adapter.notifyDataSetChanged();
                            loadingHelper.showContent();
                        } else {
                            loadingHelper.showEmpty();
                        }
                    } else {
                        toastHelper.show(bean.msg);
                        loadingHelper.showError();
                    }
                }
            }

            @Override
            public void onError(Response<PortCategoriesBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                // Network failures show the empty state, not the error state used for a rejected
                // request.
                loadingHelper.showEmpty();
            }
        });
    }

    private void backupCategories(ArrayList<PortCategoriesBean.PortCategoriesData> datas) {
        originalCategories.clear();
        for (int i = 0; i < datas.size(); i++) {
            PortCategoriesBean.PortCategoriesData categoriesData = datas.get(i);
            // Stores clone() results, not the same item objects that categories will hold and
            // edit.
            PortCategoriesBean.PortCategoriesData originalData = categoriesData.clone();
            originalCategories.add(originalData);
        }
    }

    //更新档口号列表
    private void updatePortNums() {
        portNums.clear();
        for (int i = 0; i < categories.size(); i++) {
            PortCategoriesBean.PortCategoriesData categoriesData = categories.get(i);
            String portNumStr = categoriesData.getPort_num();
            // "0" marks a category with no port yet, so it is left out; every other value is
            // parsed as an integer.
            if (!"0".equals(portNumStr)) {
                int portNum = Integer.valueOf(portNumStr);
                portNums.add(portNum);
            }
        }
    }

    @Override
    public void onIndex(Object itemView, int position) {
        // Positions beyond the end of the list are ignored.
        if (categories.size() <= position) {
            return;
        }
        selectedPosition = position;
        PortCategoriesBean.PortCategoriesData categoriesData = categories.get(position);
        showPortSettingDialog(categoriesData);
    }

    private void showPortSettingDialog(PortCategoriesBean.PortCategoriesData categoriesData) {
        // Only one dialog exists at a time: any earlier one is dismissed before a new instance is
        // built with the current portNums.
        if (portSettingDialog != null) {
            portSettingDialog.dismissAllowingStateLoss();
        }
        portSettingDialog = PortSettingDialog.newInstance(categoriesData, portNums);
        portSettingDialog.setOnPortSettingListener(this);
        if (!portSettingDialog.isAdded()) {
            portSettingDialog.show(getSupportFragmentManager(), "portSettingDialog");
        } else {
            portSettingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPortSet(PortCategoriesBean.PortCategoriesData categoriesData) {
        // Only the port number is copied from the dialog's result into the stored item. portNums
        // is then rebuilt, so the next dialog and the save check both see it.
        categories.get(selectedPosition).setPort_num(categoriesData.getPort_num());
        updatePortNums();
        adapter.notifyDataSetChanged();
    }


    private void commitPortNums() {
        Map<String, Object> param = new HashMap<>();
        Gson gson = new Gson();
        // commitList is sent as one JSON string under the "category" key, not as separate form
        // fields.
        String categoryStr = gson.toJson(commitList);
        param.put("category", categoryStr);
        ApiClient.getInstance().post("/cater/setportnum", param, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                dismissLoadingDialog();
                if (response != null && response.body() != null) {
                    BaseBean bean = response.body();
                    // On success the server message is shown and the screen closes. On rejection
                    // the message is shown and the edits stay for another try.
                    if (bean.result) {
                        toastHelper.show(bean.msg);
                        finish();
                    } else {
                        toastHelper.show(bean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                // On failure only the progress dialog is closed, and the edits stay in place.
                dismissLoadingDialog();
            }
        });
    }

    //重新加载分类
    @Override
    public void onRefresh() {
        loadCategories();
    }

    //没有更多数据，结束加载
    @Override
    public void onLoadMore() {
        recyclerView.setPullLoadMoreCompleted();
        recyclerView.setHasMore(false);
    }
}
