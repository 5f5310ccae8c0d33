/*
 * Lets the user reorder, rename, add and delete the goods categories of one menu, then save the
 * whole list back. loadCategories fills originalCategories from /cater/getcategories, and all
 * editing happens on categories, a list of clones the adapter displays. Drag moves, adapter delete
 * and edit callbacks, and the name dialog's onSave all change that list. isDataChanged compares
 * the two lists to decide whether back or save must call saveCategories. saveCategories posts the
 * list as URL-encoded JSON to /cater/editcategories and closes the screen once the server reports
 * success; menuId from the launching Intent keys both requests.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.ManagementCategoryAdapter;
import com.cyvilor.cmfoodchain.store.bean.ClassificationBean;
import com.cyvilor.cmfoodchain.store.bean.GoodCategoryBean;
import com.cyvilor.cmfoodchain.store.dialog.ChangeCategoryNameDialog;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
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
import java.util.List;
import java.util.Map;

public class ManagementCategoryActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener,
        ManagementCategoryAdapter.CategoryListener, ChangeCategoryNameDialog.CategoryListener {
    @BindView(R.id.manage_cate_rv)
    RecyclerView manageCateRv;
    @BindView(R.id.add_category_tv)
    TextView addCategoryTv;
    private ManagementCategoryAdapter adapter;
    /**
     * The working list: the adapter holds this same instance, drags swap inside it and
     * onSave/onDelete add or remove entries, so every user change lands here.
     */
    private ArrayList<GoodCategoryBean.GoodCategoryData> categories = new ArrayList<>();
    /**
     * Snapshot of the server list from the last non-empty load; it is never edited, only compared
     * against by isDataChanged.
     */
    private ArrayList<GoodCategoryBean.GoodCategoryData> originalCategories = new ArrayList<>();
    private ChangeCategoryNameDialog categoryNameDialog;
    private ClassificationTouchHelper dragHelper;
    private ToastHelper toast;
    /**
     * Tells onSave whether the dialog answer came from the add button, which appends a new entry,
     * or from onEdit, which updates the matching entry.
     */
    private boolean isAddingCategory;
    /**
     * Last JSON written by serializeCategories; it stays null if categories was null.
     */
    private String categoryJson;
    private String menuId;

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // Sent as menuid by both the load and the save request; null if the launching Intent lacks
        // the extra.
        menuId = intent.getStringExtra("Menu_Id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_management_category;
    }

    @Override
    protected void initViews() {
        // toast and the adapter must exist before loadCategories runs, because its callback uses
        // both.
        toast = new ToastHelper(this);
        addCategoryTv.setOnClickListener(this);
        initTitleBar();
        initRecyclerView();
        loadCategories();
    }

    private void loadCategories() {
        Map<String, Object> params = new HashMap<>();
        params.put("menuid", menuId);

        ApiClient.getInstance().post("/cater/getcategories", params, this,
                new JsonCallback<GoodCategoryBean>(GoodCategoryBean.class) {
                    @Override
                    public void onSuccess(Response<GoodCategoryBean> response) {
                        // Drops responses that arrive after the activity is destroyed.
                        if (destroyed) return;
                        GoodCategoryBean categoryBean = response.body();
                        if (categoryBean != null) {
                            if (categoryBean.result) {
                                // A missing or empty data list leaves both lists as they were, so
                                // the screen keeps what it already showed.
                                if(categoryBean.data != null && categoryBean.data.size() > 0) {
                                    categories.clear();

                                    originalCategories.clear();
                                    originalCategories.addAll(categoryBean.data);

                                    // Edit a copy so changes can be compared against the loaded list
                                    for (GoodCategoryBean.GoodCategoryData data : originalCategories) {
                                        categories.add(data.clone());
                                    }

                                    adapter.setData(categories);
                                }
                            } else {
                                // A failed result only shows the server's message; the lists stay
                                // unchanged.
                                toast.showToast(categoryBean.msg);
                            }
                        }
                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The adapter is built on the same categories instance, so later setData calls hand it
        // that same list back.
        adapter = new ManagementCategoryAdapter(this, categories);
        adapter.setListener(this);
        manageCateRv.setLayoutManager(manager);
        manageCateRv.setAdapter(adapter);
        // onItemMove returns false to refuse a drag step and true after moveItem has reordered the
        // list.
        dragHelper = new ClassificationTouchHelper(new NoOpActionListener() {
            @Override
            public boolean onItemMove(int fromPosition, int targetPosition) {
                if(null == categories) return false;
                Logger.debug("touchHelper", "fromPosition" + fromPosition + "---targetPosition" + targetPosition);
                // A fixed first category cannot be moved or displaced
                if(categories.get(0).is_certainly && (fromPosition == 0 || targetPosition == 0)) {
                    return false;
                }
                moveItem(fromPosition, targetPosition);
                return true;
            }
        });
        dragHelper.attachToRecyclerView(manageCateRv);
        dragHelper.setSwipeEnabled(true);
    }

    private void initTitleBar() {
        setTitleRes(R.string.text_category_management);
        showActionButtons(new int[]{R.string.text_save}, false);
    }

    private void moveItem(int fromPosition, int toPosition) {
        if (null == categories || categories.size() < 0) return;

        // Moves the item one slot at a time with adjacent swaps, so the entries in between shift
        // by one instead of trading places with it. Example: moving index 1 to 3 in [A,B,C,D]
        // swaps (1,2), then (2,3), giving [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(categories, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(categories, i, i - 1);
            }
        }

        // notifyItemMoved lets the RecyclerView animate the single move that matches the list
        // change.
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                // Back asks before leaving only when isDataChanged reports edits; isDataChanged
                // also shows the missing-name toast when a name is blank.
                if (isDataChanged()) {
                    showUnsavedDialog();
                } else {
                    finish();
                }
                break;

            case R.id.save_tv:
                // Save with no edits just closes the screen, unless a name is blank; then the
                // screen stays open and isDataChanged has already shown the prompt.
                if (isDataChanged()) {
                    saveCategories();
                } else if (!hasBlankCategoryName()) {
                    finish();
                }
                break;

            case R.id.add_category_tv:
                // The new entry's is_existences tells the dialog whether any category is already
                // marked fixed.
                boolean isCertainly = false;
                for (int i=0; i<categories.size(); i++) {
                    if (categories.get(i).is_certainly) {
                        isCertainly = true;
                        break;
                    }
                }
                GoodCategoryBean.GoodCategoryData cate = new GoodCategoryBean.GoodCategoryData();
                cate.is_existences = isCertainly;
                isAddingCategory = true;
                // Nothing is added to the list yet; onSave appends the entry once the dialog
                // returns a name.
                showCategoryDialog(cate);
                adapter.setData(categories);
                break;
        }
    }

    /**
     * True if any working entry has a null or empty name.
     */
    private boolean hasBlankCategoryName() {
        for (GoodCategoryBean.GoodCategoryData data : categories) {
            if (TextUtils.isEmpty(data.category_name)) return true;
        }
        return false;
    }

    /**
     * Serializes the current order. An empty list is serialized as an empty JSON array.
     */
    private void serializeCategories() {
        List<GoodCategoryBean.GoodCategoryData> datas = new ArrayList<>();
        if (null != categories) {
            // Gson writes the entries as a JSON array in list order, which is the order the server
            // receives.
            for (GoodCategoryBean.GoodCategoryData data : categories) {
                datas.add(data);
            }
            Gson gson = new Gson();
            categoryJson = gson.toJson(datas);
        }
    }

    private void saveCategories() {
        // Both the success and the error callback dismiss this loading view.
        showLoading("保存中...", false);
        serializeCategories();
        Map<String, Object> params = new HashMap<>();
        params.put("menuid", menuId);
        // The JSON is URL-encoded with the platform default charset before it goes into the form
        // parameters; an empty string is sent when no JSON was produced.
        params.put("category", TextUtils.isEmpty(categoryJson) ? "" : URLEncoder.encode(categoryJson));

        ApiClient.getInstance().post("/cater/editcategories", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (destroyed) return;
                        dismissLoading();
                        BaseBean base = response.body();
                        if (null != base) {
                            toast.showToast(base.msg);
                            // The server message is shown whatever the result; only a true result
                            // closes the screen, so a failure keeps the edits for another try.
                            if (base.result) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        // super.onError runs first, even when the activity is gone, and only then
                        // is the loading view dismissed.
                        super.onError(response);
                        if (destroyed) return;
                        dismissLoading();
                    }
                });
    }

    private void showUnsavedDialog() {
        // The activity's own OnDialogClickListener methods save on the positive button and finish
        // without saving on the negative one.
        new CommonDialog.Builder(this)
                .message("您已经编辑商品规格，是否保存？")
                .positiveBtnString("确定")
                .negativeBtnString("取消")
                .show();
    }

    private boolean isDataChanged() {
        // A blank name counts as no change, so neither back nor save sends a save request while a
        // category is unnamed.
        if (null != categories && hasBlankCategoryName()) {
            toast.showToast("请填写分类名称");
            return false;
        }

        // An added or deleted entry shows up as a size difference before any element is compared.
        if (categories.size() != originalCategories.size()) return true;

        // Entries are paired by index, so each loaded entry is checked against whatever now sits
        // at that position. An entry with no id, one that GoodCategoryData.equals sets apart, or a
        // changed fixed flag counts as an edit.
        for (int i=0; i<originalCategories.size(); i++) {
            GoodCategoryBean.GoodCategoryData original = originalCategories.get(i);
            GoodCategoryBean.GoodCategoryData edited = categories.get(i);
            if (edited.id == null || !original.equals(edited) || edited.is_certainly != original.is_certainly) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDelete(GoodCategoryBean.GoodCategoryData data) {
        if (null != data) {
            // Removal relies on GoodCategoryData.equals to find the entry; notifyDataSetChanged
            // then redraws the whole list.
            categories.remove(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEdit(GoodCategoryBean.GoodCategoryData data) {
        // Marks the dialog result as an edit and, as with adding, records on the entry whether any
        // category is fixed.
        isAddingCategory = false;
        boolean isCertainly = false;
        for (int i=0; i<categories.size(); i++) {
            if (categories.get(i).is_certainly) {
                isCertainly = true;
                break;
            }
        }
        data.is_existences = isCertainly;
        showCategoryDialog(data);
    }

    private void showCategoryDialog(GoodCategoryBean.GoodCategoryData data) {
        // The dialog is rebuilt only when none exists or the last one is not attached. The entry's
        // fields are copied into a CategoryData, with id becoming category_id.
        if (categoryNameDialog == null || !categoryNameDialog.isAdded()) {
            ClassificationBean.ClassificationData.CategoryData shown = new ClassificationBean.ClassificationData.CategoryData();
            shown.category_id = data.id;
            shown.category_name = data.category_name;
            shown.is_certainly = data.is_certainly;
            shown.is_existences = data.is_existences;
            categoryNameDialog = ChangeCategoryNameDialog.newInstance(shown);
        }

        // Calling this while the dialog is attached dismisses it instead of showing it again.
        if (!categoryNameDialog.isAdded()) {
            categoryNameDialog.show(getSupportFragmentManager(), "mCategoryDialog");
        } else {
            categoryNameDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The name dialog's answer: a new category is added at the end (its id stays "-1" until
     * saved); an edited one takes the new name and fixed flag.
     */
    @Override
    public void onSave(ClassificationBean.ClassificationData.CategoryData category) {
        GoodCategoryBean.GoodCategoryData data = null;
        if (!isAddingCategory) {
            // Looks the entry up by id; if several share it, the last one wins. With no match, a
            // new entry is appended below.
            for (GoodCategoryBean.GoodCategoryData c : categories) if (c.id.equals(category.category_id)) data = c;
        }
        if (data == null) {
            data = new GoodCategoryBean.GoodCategoryData();
            data.is_new_add = true;
            categories.add(data);
        }
        data.category_name = category.category_name;
        data.is_certainly = category.is_certainly;
        // setData refreshes the adapter so the new or renamed entry appears before the dialog
        // closes.
        adapter.setData(categories);
        categoryNameDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        // Cancelling closes the dialog without touching the list.
        categoryNameDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int requestCode) {
        // Negative button of the unsaved-changes dialog: leave and drop the edits.
        finish();
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int requestCode) {
        // Positive button: runs the same save as the save action, and the screen closes only on a
        // successful result.
        saveCategories();
    }
}
