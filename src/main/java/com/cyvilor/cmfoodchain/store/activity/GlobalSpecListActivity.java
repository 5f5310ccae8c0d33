/*
 * Shows the store's global spec entries in a list, reloads them from the server each time the
 * screen resumes, and routes per-row actions from the adapter to the edit, product-binding and
 * delete flows. The activity and the adapter share one ArrayList, so each load or delete changes
 * it in place and then notifies the adapter. Deleting takes two steps: onDeleteSpec remembers the
 * row in pendingSpec and opens a confirmation dialog, and that dialog's onConfirm sends the delete
 * request for the row. Server callbacks are ignored once the activity is destroyed.
 */
package com.cyvilor.cmfoodchain.store.activity;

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
import com.cyvilor.cmfoodchain.store.adapter.GlobalSpecListAdapter;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecBean;
import com.cyvilor.cmfoodchain.store.dialog.DeleteGlobalSpecDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalSpecListActivity extends BaseTitleActivity
        implements GlobalSpecListAdapter.OnSpecActionListener, DeleteGlobalSpecDialog.DeleteGlobalSpecListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_spec)
    TextView tvAddSpec;

    private GlobalSpecListAdapter adapter;
    /**
     * The adapter holds this same instance, so its contents are replaced with clear and addAll
     * rather than by reassigning the field, which would leave the adapter drawing the old list.
     */
    private ArrayList<GlobalSpecBean.GlobalSpecData> specList;

    /**
     * Row chosen for deletion, kept between onDeleteSpec and the dialog's onConfirm; null when
     * nothing is waiting.
     */
    private GlobalSpecBean.GlobalSpecData pendingSpec;
    private DeleteGlobalSpecDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_spec_list;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_global_remarks);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Set up before any load, since the load callbacks below switch statusLayout between
        // content, empty and error.
        initStatusLayout(recyclerView);
        tvAddSpec.setOnClickListener(this);

        specList = new ArrayList<>();
        adapter = new GlobalSpecListAdapter(this, specList);
        adapter.setListener(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Larger gap above the first item, thin divider between the rest
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                } else {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_1);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on first show and again after returning from the add or edit screen, so changes made
     * there appear without any result callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading("加载中", false);
        loadSpecList();
    }

    private void loadSpecList() {
        ApiClient.getInstance()
                .post("/cater/getgoodspropertylist", null, this, new JsonCallback<GlobalSpecBean>(GlobalSpecBean.class) {
                    @Override
                    public void onSuccess(Response<GlobalSpecBean> response) {
                        // The request may finish after the activity is gone, and the result is
                        // dropped then rather than touching the views of a finished screen.
                        if (!GlobalSpecListActivity.this.destroyed) {
                            hideLoading();
                            // A null response or body leaves the loading overlay hidden but the
                            // status view unchanged.
                            if (response != null && response.body() != null) {
                                GlobalSpecBean bean = response.body();
                                // Only code 0 counts as success; any other code shows the error
                                // view, from which onErrorChildClick retries.
                                if (bean.code == 0) {
                                    ArrayList<GlobalSpecBean.GlobalSpecData> data = bean.data;
                                    if (data != null && data.size() > 0) {
                                        specList.clear();
                                        specList.addAll(data);
                                        adapter.notifyDataSetChanged();
                                        statusLayout.showContent();
                                    } else {
                                        statusLayout.showEmpty();
                                    }
                                } else {
                                    statusLayout.showError();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<GlobalSpecBean> response) {
                        super.onError(response);
                        if (!GlobalSpecListActivity.this.destroyed) {
                            hideLoading();
                            statusLayout.showError();
                        }
                    }
                });
    }

    /**
     * Retrying from the error view repeats the same full reload that onResume does.
     */
    @Override
    public void onErrorChildClick(View view) {
        showLoading("加载中", false);
        loadSpecList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_add_spec:
                startActivity(new Intent(this, GlobalSpecAddActivity.class));
                break;
        }
    }

    /**
     * Copies pendingSpec into a final local so the success callback removes the row that was
     * confirmed, even if another row has been picked for deletion by the time the reply arrives.
     */
    private void deleteSpec(String propertyId) {
        Map<String, Object> map = new HashMap<>();
        map.put("property_id", propertyId);
        final GlobalSpecBean.GlobalSpecData deletingSpec = pendingSpec;
        ApiClient.getInstance()
                .post("/cater/deletegoodsproperty", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!GlobalSpecListActivity.this.destroyed) {
                            if (response != null && response.body() != null) {
                                BaseBean bean = response.body();
                                if (bean.result) {
                                    toastHelper.show(bean.msg);
                                    // Removed using the list's equals; the view is then chosen
                                    // from the remaining size, e.g. deleting the only entry leaves
                                    // size 0 and shows the empty view.
                                    specList.remove(deletingSpec);
                                    if (specList.size() > 0) {
                                        statusLayout.showContent();
                                    } else {
                                        statusLayout.showEmpty();
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Clears pendingSpec only if it still points at this row, so a
                                    // newer selection made while the request was running is kept.
                                    if (pendingSpec == deletingSpec) {
                                        pendingSpec = null;
                                    }
                                } else {
                                    toastHelper.show(bean.msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens the add screen in edit mode by passing the spec's name, its id, and its specification
     * and note lists as extras. The keys are plain strings, so the receiving screen has to use the
     * same spelling.
     */
    @Override
    public void onFixSpec(GlobalSpecBean.GlobalSpecData data) {
        if (data != null) {
            Intent intent = new Intent(this, GlobalSpecAddActivity.class);
            intent.putExtra("special_NAME", data.property_name);
            intent.putExtra("spec_id", data.property_id);
            intent.putParcelableArrayListExtra("specification", data.specification);
            intent.putParcelableArrayListExtra("note", data.note);
            startActivity(intent);
        }
    }

    /**
     * Passes only the property id, under the spec_id key, to GlobalProductActivity.
     */
    @Override
    public void onBindSpec(GlobalSpecBean.GlobalSpecData data) {
        if (data != null) {
            Intent intent = new Intent(this, GlobalProductActivity.class);
            intent.putExtra("spec_id", data.property_id);
            startActivity(intent);
        }
    }

    @Override
    public void onDeleteSpec(GlobalSpecBean.GlobalSpecData spec) {
        pendingSpec = spec;
        showDeleteDialog();
    }

    /**
     * Dismisses any earlier dialog first so at most one confirmation is on screen, then shows a
     * new instance that reports back through onConfirm.
     */
    private void showDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismissAllowingStateLoss();
        }
        deleteDialog = DeleteGlobalSpecDialog.newInstance();
        deleteDialog.setListener(this);
        if (!deleteDialog.isAdded()) {
            deleteDialog.show(getSupportFragmentManager(), "mDeleteGlobalSpecDialog");
        } else {
            deleteDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfirm() {
        // Does nothing when no row is pending, e.g. a confirm that arrives after that row's delete
        // has already finished and cleared it.
        if (pendingSpec != null) {
            deleteSpec(pendingSpec.property_id);
        }
    }
}
