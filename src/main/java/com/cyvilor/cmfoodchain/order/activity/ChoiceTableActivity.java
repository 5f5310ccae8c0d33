/*
 * Shows a two-column grid of tables fetched from the server and lets the user pick one. initView
 * builds the grid and adapter around tableList, then loadTables refills that list from the
 * response and refreshes the adapter. A tap on a table reaches onTableClick through the adapter
 * listener, which returns the chosen table to the caller and closes the screen.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.order.adapter.GuestTableAdapter;
import com.cyvilor.cmfoodchain.order.bean.GuestTableBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class ChoiceTableActivity extends BaseTitleActivity implements GuestTableAdapter.OnTableClickListener {
    @BindView(R.id.recycler_view_table)
    RecyclerView recyclerViewTable;

    private GuestTableAdapter guestTableAdapter;
    /**
     * Backing list given to the adapter in initView; it is only cleared and refilled, never
     * reassigned, so it stays the object the adapter received.
     */
    private ArrayList<GuestTableBean.TableData> tableList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_table;
    }

    @Override
    protected void initView() {
        setTitle("选择桌号");
        recyclerViewTable.setLayoutManager(new GridLayoutManager(this, 2));
        // The span count of 2 matches the two columns of the grid layout manager above.
        recyclerViewTable.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(R.dimen.dp_17), true));

        tableList = new ArrayList<>();
        guestTableAdapter = new GuestTableAdapter(this, tableList);
        guestTableAdapter.setListener(this);
        recyclerViewTable.setAdapter(guestTableAdapter);
        loadTables();
    }

    private void loadTables() {
        ApiClient.getInstance().post("/cater/getorderboardlist", null, this, new JsonCallback<GuestTableBean>(GuestTableBean.class) {
            @Override
            public void onSuccess(Response<GuestTableBean> response) {
                // Late responses after the activity is destroyed are dropped, as are responses
                // with no body.
                if (ChoiceTableActivity.this.destroyed || response == null || response.body() == null) return;
                GuestTableBean body = response.body();
                if (body.code == 0) {
                    ArrayList<GuestTableBean.TableData> data = body.data;
                    // The list is cleared even when data is null or empty, so a successful empty
                    // reply shows an empty grid.
                    tableList.clear();
                    if (data != null && data.size() > 0) {
                        tableList.addAll(data);
                    }
                    guestTableAdapter.notifyDataSetChanged();
                } else {
                    // A non-zero code leaves the current list as it was and only shows the server
                    // message.
                    ChoiceTableActivity.this.toastHelper.show(body.msg);
                }
            }
        });
    }

    @Override
    public void onTableClick(GuestTableBean.TableData tableData) {
        Intent intent = new Intent();
        intent.putExtra("guest_table", tableData);
        // The caller receives result code 829 with the chosen table in the "guest_table" extra.
        setResult(829, intent);
        finish();
    }
}
