/*
 * Lists printers returned by the server in a two-column grid and lets the user add, edit, change
 * the status of, or delete them. The list is fetched from /cater/getprintlist on every onResume,
 * so returning from AddEditPrintActivity shows added or edited entries. A status change re-fetches
 * the whole list, while a delete removes the row locally. Deletion is split across calls:
 * onDeleteClick records the row in selectedPosition, the confirmation dialog's positive button
 * sends the request, and the response removes that same index. Each network callback checks
 * isDestroyed before touching views or the list.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.activity.print.AddEditPrintActivity;
import com.cyvilor.cmfoodchain.store.adapter.PrintListAdapter;
import com.cyvilor.cmfoodchain.store.bean.PrintBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both the adapter's row-action listener and the dialog click listener, so row buttons
 * and dialog buttons are handled by the activity itself.
 */
public class YunPrintActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener,
        PrintListAdapter.OnPrintActionListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created once in initView and handed to the adapter; later code changes this same instance in
     * place with clear, addAll and remove, then calls notifyDataSetChanged.
     */
    private ArrayList<PrintBean.PrintData> printList;
    private PrintListAdapter printAdapter;

    /**
     * Index of the row waiting for delete confirmation, or -1 when none is pending; set by
     * onDeleteClick, reset by onNegativeClick, and read by onPositiveClick and again by the delete
     * response.
     */
    private int selectedPosition = -1;

    private ToastHelper toast;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yun_print;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including each return from AddEditPrintActivity, so no activity
        // result is needed to pick up changes.
        loadPrintList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                // Opens the add/edit screen with no print_bean extra, unlike onEditClick, which
                // passes the selected row.
                startActivity(new Intent(this, AddEditPrintActivity.class));
                break;
        }
    }

    @Override
    protected void initView() {
        toast = new ToastHelper(this);
        setTitle("管理打印机");
        showActionButtons(new int[] {R.string.text_new}, false);
        setRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Uses the same span count, 2, as the layout manager above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
        printList = new ArrayList<>();
        printAdapter = new PrintListAdapter(this, printList);
        printAdapter.setListener(this);
        recyclerView.setAdapter(printAdapter);
        // The empty state shows until loadPrintList switches to content, error or the no-auth
        // layout.
        loadingHelper.showEmpty();
    }

    private void loadPrintList() {
        // Sends no parameters; the result flag in the body decides between the list path and the
        // failure path.
        ApiClient.getInstance().post("/cater/getprintlist", null, this, new JsonCallback<PrintBean>(PrintBean.class) {
            @Override
            public void onSuccess(Response<PrintBean> response) {
                // Responses can arrive after the activity is gone, so nothing is touched once
                // isDestroyed is set.
                if (!isDestroyed) {
                    // A null response or body changes nothing, so the loading layout stays as it
                    // was.
                    if (response != null && response.body() != null) {
                        PrintBean responseBean = response.body();
                        if (responseBean.result) {
                            ArrayList<PrintBean.PrintData> list = responseBean.data;
                            // A null or empty data list shows the empty state and leaves printList
                            // unchanged.
                            if (list != null && list.size() > 0) {
                                // Replaces rather than appends, so repeated resumes do not
                                // duplicate rows.
                                printList.clear();
                                printList.addAll(list);
                                printAdapter.notifyDataSetChanged();
                                loadingHelper.showContent();
                            } else {
                                loadingHelper.showEmpty();
                            }
                        } else {
                            // Code 408 gets its own status layout with no toast; any other failure
                            // code shows the error view and the server's msg.
                            if (responseBean.code == 408) {
                                loadingHelper.showLayout(R.layout.layout_status_no_auth);
                            } else {
                                loadingHelper.showError();
                                toast.showToast(responseBean.msg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<PrintBean> response) {
                // Lets the JsonCallback base handle the error first, then shows the error view
                // only while the activity is alive.
                super.onError(response);
                if (!isDestroyed) {
                    loadingHelper.showError();
                }
            }
        });
    }

    @Override
    public void onErrorChildClick(View view) {
        // Retries with the same request that onResume sends.
        loadPrintList();
    }

    @Override
    public void onDeleteClick(int position) {
        // Only records the position; nothing is sent until the dialog's positive button is
        // pressed.
        selectedPosition = position;
        showDeleteDialog();
    }

    @Override
    public void onEditClick(int position) {
        // Ignores a position past the end (for example position 3 with three rows). The row is put
        // into the Intent as an extra, so PrintData must be Serializable or Parcelable.
        if (printList.size() > position) {
            Intent intent = new Intent(this, AddEditPrintActivity.class);
            intent.putExtra("print_bean", printList.get(position));
            startActivity(intent);
        }
    }

    @Override
    public void onDisableClick(int position) {
        // Sends the row's status exactly as it is stored; since the reply carries no updated row,
        // success re-fetches the list.
        updatePrintStatus(printList.get(position));
    }

    private void showDeleteDialog() {
        // The Builder is given this activity, which implements CommonDialog.OnDialogClickListener
        // for the two buttons handled below.
        new CommonDialog.Builder(this)
                .message("是否删除该云打印机条目?")
                .positiveBtnString("确定")
                .negativeBtnString("取消")
                .show();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int which) {
        // Clearing the pending row means a later positive click has nothing to delete.
        selectedPosition = -1;
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int which) {
        // -1 means no row is pending, so no request is sent.
        if (selectedPosition != -1) {
            PrintBean.PrintData printData = printList.get(selectedPosition);
            deletePrint(printData);
        }
    }

    private void updatePrintStatus(PrintBean.PrintData printData) {
        Map<String, Object> params = new HashMap<>();
        params.put("print_id", printData.getId());
        params.put("status", printData.getStatus());
        params.put("type", printData.getType());
        ApiClient.getInstance().post("/cater/setprintstatus", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!isDestroyed) {
                    if (response != null && response.body() != null) {
                        // Only a true result reloads; a false result or null body leaves the grid
                        // as is and shows no message.
                        if (response.body().result) {
                            loadPrintList();
                        }
                    }
                }
            }
        });
    }

    private void deletePrint(PrintBean.PrintData printData) {
        Map<String, Object> params = new HashMap<>();
        params.put("print_id", printData.getId());
        // Sends only id and type, not status.
        params.put("type", printData.getType());
        ApiClient.getInstance().post("/cater/deleteyunprint", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!isDestroyed) {
                    if (response != null && response.body() != null) {
                        BaseBean baseBean = response.body();
                        if (baseBean.result) {
                            // Removes by the index stored in selectedPosition rather than by
                            // searching for printData. When that was the last row the empty state
                            // is shown; otherwise the current layout stays.
                            printList.remove(selectedPosition);
                            printAdapter.notifyDataSetChanged();
                            if (printList == null || printList.size() <= 0) {
                                loadingHelper.showEmpty();
                            }
                        } else {
                            // Uses the base class's toastHelper, not the local toast field, to
                            // show the server's msg.
                            toastHelper.showToast(baseBean.msg);
                        }
                    }
                }
            }
        });
    }

}
