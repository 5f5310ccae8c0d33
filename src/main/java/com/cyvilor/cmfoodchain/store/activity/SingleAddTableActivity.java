/*
 * Lets the user build a list of table numbers one at a time, reorder the rows by dragging, and
 * post them to /cater/addboards. The tables list is shared by the adapter, the drag callback and
 * the dialog callback. The add icon opens AddTableNumDialog on a fresh empty row, and
 * onTableNumConfirmed appends that row only while its board_num is still empty, then sets it;
 * edits from the adapter reopen the dialog on an existing row. Add and save both run
 * validateBoardNums first, and a true result posts a StatusEvent and closes the screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.StatusEvent;
import com.cyvilor.cmfoodchain.store.adapter.SingleAddTableAdapter;
import com.cyvilor.cmfoodchain.store.bean.TablePositionBean;
import com.cyvilor.cmfoodchain.store.dialog.AddTableNumDialog;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.decoration.NoOpActionListener;
import com.cyvilor.cmfoodchain.view.drag.touch.SingleAddTableTouchHelper;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * SingleAddTableActivity 单个添加
 */
public class SingleAddTableActivity extends BaseTitleActivity implements
        SingleAddTableAdapter.OnTableModifyListener, AddTableNumDialog.OnTableNumListener {

    @BindView(R.id.add_table_rv)
    RecyclerView addTableRv;
    @BindView(R.id.add_table_iv)
    ImageView addTableIv;

    private ToastHelper toastHelper;
    private SingleAddTableTouchHelper dragHelper;
    private AddTableNumDialog addTableDialog;
    private SingleAddTableAdapter tableAdapter;
    /**
     * The adapter is given this list by reference, so every change here must be followed by a
     * notify call on tableAdapter before it shows on screen.
     */
    private List<TablePositionBean.TablePositionData> tables = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_add_table;
    }

    @Override
    protected void initView() {
        toastHelper = new ToastHelper(this);

        setTitle("单个添加桌位");
        // The save action button is handled in onClick under R.id.save_tv.
        showActionButtons(new int[]{R.string.text_save}, false);
        initRecycler();
    }

    private void initRecycler() {
        // The activity is the click listener, and onClick dispatches on the view id.
        addTableIv.setOnClickListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        addTableRv.setLayoutManager(mLayoutManager);
        tableAdapter = new SingleAddTableAdapter(this, tables);
        tableAdapter.setListener(this);
        addTableRv.setAdapter(tableAdapter);

        // Drag moves are applied to tables before the adapter is told, and returning true tells
        // the helper the move was accepted.
        dragHelper = new SingleAddTableTouchHelper(new NoOpActionListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                if (tables == null) {
                    return false;
                }
                moveTable(fromPosition, toPosition);
                return true;
            }
        });
        dragHelper.attachToRecyclerView(addTableRv);
        dragHelper.setSwipeEnabled(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.add_table_iv:
                // A new row is offered only once every existing row has a number, so at most one
                // empty row can be pending.
                if (validateBoardNums()) {
                    // The new row has no board_num yet, and onTableNumConfirmed relies on that to
                    // know it must append it.
                    TablePositionBean.TablePositionData positionData = new TablePositionBean.TablePositionData();
                    showTableDialog(positionData);
                }
                break;
            case R.id.save_tv:
                if (validateBoardNums()) {
                    submitBoards();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 表格换位
     */
    private void moveTable(int start, int end) {
        if (tables == null || tables.size() < 0) {
            return;
        }
        // Adjacent swaps shift every row between the two positions by one, which matches
        // notifyItemMoved. Example: moving 0 to 2 in [A,B,C] swaps 0-1 then 1-2, giving [B,C,A].
        if (start < end) {
            for (int i = start; i < end; i++) {
                Collections.swap(tables, i, i + 1);
            }
        } else {
            for (int i = start; i > end; i--) {
                Collections.swap(tables, i, i - 1);
            }
        }
        tableAdapter.notifyItemMoved(start, end);
    }

    /**
     * Shows a toast and returns false at the first row whose board_num is null or empty; a null or
     * empty list passes.
     */
    private boolean validateBoardNums() {
        if (tables != null && tables.size() > 0) {
            for (TablePositionBean.TablePositionData table : tables) {
                if (TextUtils.isEmpty(table.board_num)) {
                    toastHelper.showToast("请填写桌号");
                    return false;
                }
            }
        }
        return true;
    }

    private void submitBoards() {
        Map<String, Object> params = new HashMap<>();

        // from and to are sent as empty strings when tables are added one at a time.
        params.put("from", "");
        params.put("to", "");

        // The array follows the list order, so the order the user dragged the rows into is the
        // order sent.
        String[] boards = new String[tables.size()];
        if (tables != null && tables.size() > 0) {
            for (int i = 0; i < tables.size(); i++) {
                TablePositionBean.TablePositionData table = tables.get(i);
                boards[i] = table.board_num;
            }
        }

        params.put("boards", boards);
        ApiClient.getInstance().post("/cater/addboards", params, SingleAddTableActivity.this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // Skips all UI work if the activity was destroyed while the request was in flight.
                if (!SingleAddTableActivity.this.destroyed) {
                    if (response.body() != null) {
                        BaseBean bean = response.body();
                        toastHelper.showToast(bean.msg);
                        // Only a true result notifies StatusEvent listeners and closes the screen;
                        // otherwise the server message toast is all the user sees.
                        if (bean.result) {
                            EventBus.getDefault().post(new StatusEvent());
                            finish();
                        }
                    }
                }
            }
        });
    }

    private void showTableDialog(TablePositionBean.TablePositionData positionData) {
        // The dialog is built only when none is held, so positionData takes effect only on a fresh
        // dialog; dismissTableDialog clears the field so the next call builds one for the given
        // row.
        if (addTableDialog == null) {
            addTableDialog = AddTableNumDialog.newInstance(positionData);
        }
        // Calling this while the dialog is already added closes it instead of showing it twice.
        if (!addTableDialog.isAdded()) {
            addTableDialog.show(getSupportFragmentManager(), "");
        } else {
            addTableDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissTableDialog() {
        if (addTableDialog != null) {
            addTableDialog.dismissAllowingStateLoss();
            // Clearing the reference makes the next showTableDialog create a new dialog.
            addTableDialog = null;
        }
    }

    //添加/修改
    @Override
    public void onModifyTable(TablePositionBean.TablePositionData tableData) {
        showTableDialog(tableData);
    }

    //取消
    @Override
    public void onCancel() {
        dismissTableDialog();
    }

    //完成
    @Override
    public void onTableNumConfirmed(TablePositionBean.TablePositionData positionData, String number) {
        if (positionData != null) {
            // An empty board_num marks a row that is not yet in the list, so it is appended; an
            // edited row already has a number and is only updated in place.
            if (TextUtils.isEmpty(positionData.board_num)) {
                tables.add(positionData);
            }
            positionData.board_num = number;
            tableAdapter.notifyDataSetChanged();
            dismissTableDialog();
        }
    }

}
