/*
 * Shows the store's tables in a two-column grid and sends table changes to /cater/setboard. The
 * table list is reloaded from /cater/getboardlist on every resume and on each error retry. The
 * adapter reports each tap through onTableOperate, which stores the table, action, number and
 * position in fields. The later steps (permission callback, delete dialog, updateBoard and its
 * response) read those fields instead of taking arguments, so they act on whichever table was last
 * tapped. After a successful update, changes are applied to the rows in place and the adapter is
 * told to redraw.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.TableManageAdapter;
import com.cyvilor.cmfoodchain.store.bean.TablePositionBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 桌位管理
 */
public class TableManageActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener, TableManageAdapter.TableOperateListener {

    @BindView(R.id.table_rv)
    RecyclerView tableRv;

    /**
     * Shared with the adapter at construction; loadTables later replaces this reference with the
     * server's list and passes it on through setTables, and deletes remove from whichever list is
     * held at that moment.
     */
    private List<TablePositionBean.TablePositionData> tableList = new ArrayList<>();
    private TableManageAdapter adapter;

    /**
     * State of the last table operation, written by onTableOperate and read by updateBoard, the
     * dialog callback and the permission callback; selectedPosition stays -1 until a table is
     * tapped.
     */
    private TablePositionBean.TablePositionData selectedTable;
    private String action;
    private String boardNum;
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_table_manage;
    }

    @Override
    protected void initView() {
        // Keeps the keyboard hidden on entry and pans rather than resizes the window if it does
        // appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleRes(R.string.text_table_manage);
        bindStatusView(tableRv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        tableRv.setLayoutManager(gridLayoutManager);
        tableRv.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dp2px(12f), true));
        adapter = new TableManageAdapter(this, tableList);
        adapter.setListener(this);
        tableRv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView also refreshes the grid after returning from the
        // binding screens opened below.
        loadTables();
    }

    @Override
    public void onErrorChildClick(View view) {
        loadTables();
    }

    private void loadTables() {
        ApiClient.getInstance().post("/cater/getboardlist", null, this,
                new JsonCallback<TablePositionBean>(TablePositionBean.class) {
                    @Override
                    public void onSuccess(Response<TablePositionBean> response) {
                        // The activity may already be gone when the reply arrives, in which case
                        // no view is touched.
                        if (isDestroyed || response.body() == null) return;
                        TablePositionBean bean = response.body();
                        if (bean.result) {
                            statusView.showContent();
                            tableList = bean.data;
                            // An empty list shows the empty state but does not call setTables, so
                            // the adapter keeps whatever rows it had before.
                            if (tableList.size() > 0) {
                                adapter.setTables(tableList);
                            } else {
                                statusView.showEmpty();
                            }
                        } else {
                            toaster.show(bean.msg);
                            statusView.showError();
                        }
                    }

                    @Override
                    public void onError(Response<TablePositionBean> response) {
                        super.onError(response);
                        if (isDestroyed) return;
                        statusView.showError();
                    }
                });
    }

    @Override
    public void onTableOperate(TablePositionBean.TablePositionData data, String action, String boardNum, int position) {
        selectedTable = data;
        this.action = action;
        this.boardNum = boardNum;
        selectedPosition = position;
        // Dispatch on the action: "bang" asks for the camera before scanning, "delete" asks for
        // confirmation first, an empty or null action opens the manual binding screen, and any
        // other action is sent straight to the server.
        if ("bang".equals(this.action)) {
            requestPermission(100, new String[]{Manifest.permission.CAMERA});
        } else if ("delete".equals(action)) {
            // The positive button leads to onPositiveClick, which performs the deletion with the
            // fields stored above.
            new CommonDialog.Builder(this).message("您确定要删除该桌位？").positiveBtnString("确定").negativeBtnString("取消").show();
        } else {
            if (TextUtils.isEmpty(action)) {
                Intent intent = new Intent(this, BindingOEMActivity.class);
                intent.putExtra("table_data", data);
                startActivity(intent);
            } else {
                updateBoard();
            }
        }
    }

    private void updateBoard() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("board_id", selectedTable.board_id);
        // A blank new number falls back to the table's current one, so a status change sends the
        // existing number unchanged.
        params.put("board_num", TextUtils.isEmpty(boardNum) ? selectedTable.board_num : boardNum);
        params.put("status", selectedTable.status);
        ApiClient.getInstance().post("/cater/setboard", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (isDestroyed || response.body() == null) return;
                BaseBean bean = response.body();
                toaster.show(bean.msg);
                if (bean.result) {
                    // The size check stops a stale index from throwing when the list has since
                    // been reloaded shorter, and -1 means no table was selected.
                    if ("delete".equals(action) && selectedPosition < tableList.size()) {
                        if (selectedPosition == -1) return;
                        tableList.remove(selectedPosition);
                    } else if ("edit".equals(action)) {
                        selectedTable.board_num = boardNum;
                    } else if ("status".equals(action)) {
                        // Mirrors the server locally: 0 becomes 1, while 1 or any other value
                        // becomes 0.
                        selectedTable.status = selectedTable.status == 0 ? 1 : 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int requestCode) {
        // Only the delete action opens a dialog here, so this runs the deletion with the stored
        // selection; requestCode is not checked.
        updateBoard();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int requestCode) {

    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            // 100 is the code used for the camera request in onTableOperate; the scan screen
            // receives the table stored when it was tapped.
            case 100: {
                Intent intent = new Intent(this, ScanBindOEMActivity.class);
                intent.putExtra("table_data", selectedTable);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }
}
