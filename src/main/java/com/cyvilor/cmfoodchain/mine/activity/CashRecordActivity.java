/*
 * Lists the user's withdrawal records, with pull-to-refresh and load-more paging keyed by the last
 * record's id and creation time. initViews and onRefresh start from lastId "0" and the current
 * time in seconds, while onLoadMore takes both values from the last record in the list.
 * loadRecords posts these values and appends the returned page to records, the list the adapter
 * shares. The first-page marker "0" decides whether an empty page shows the empty state and
 * whether the refresh spinner shows at the start. Tapping a row opens CashRecordDetailActivity
 * with that record as a parcelable extra.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.mine.adapter.CaseRecordAdapter;
import com.cyvilor.cmfoodchain.mine.bean.CashRecordBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CashRecordActivity extends BaseTitleActivity implements CaseRecordAdapter.OnCaseRecordClickListener
        , PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recyclerview)
    PullLoadMoreRecyclerView recyclerview;
    private CaseRecordAdapter adapter;
    /**
     * Created here and handed to the adapter, and afterwards changed only in place (clear,
     * addAll), so notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<CashRecordBean.CashRecordData> records;
    /**
     * lastid 最后一个数据的ID
     */
    private String lastId;
    /**
     * lasttime 最后一个数据的时间
     */
    private String lastTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_record;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_withdraw_record);
        recyclerview.setLinearLayout();

        recyclerview.setPushRefreshEnable(true);
        recyclerview.setPullRefreshEnable(true);
        recyclerview.setOnPullLoadMoreListener(this);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view
                    , RecyclerView parent, RecyclerView.State state) {
                // Only the first row gets a top gap of dp_10, and every other row gets zero
                // offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        recyclerview.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        setupRecyclerView(recyclerview.getRecyclerView());
        records = new ArrayList<>();
        records.clear();
        adapter = new CaseRecordAdapter(this, records);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);

        lastId = "0";
        // Converts to seconds, e.g. 1500000000500 ms becomes "1500000000", which matches the
        // seconds-based createtime that onLoadMore sends later.
        lastTime = String.valueOf(System.currentTimeMillis() / 1000);
        loadRecords(lastId, lastTime);
    }

    private void loadRecords(final String lastId, final String lastTime) {
        Map<String, Object> params = new HashMap<>();
        // The server pages backwards from this id and time pair, and "0" marks a request for the
        // first page.
        params.put("lastid", lastId);
        params.put("lasttime", lastTime);
        ApiClient.getInstance().post("/cater/getcashlog", params
                , this, new JsonCallback<CashRecordBean>(CashRecordBean.class) {
                    @Override
                    public void onSuccess(Response<CashRecordBean> response) {
                        // Once the base activity's destroyed flag is set, all view work is
                        // skipped.
                        if (!destroyed) {
                            // Stops the refresh or load-more spinner before the result is handled.
                            recyclerview.setPullLoadMoreCompleted();
                            if (response != null && response.body() != null) {
                                CashRecordBean recordBean = response.body();
                                if (recordBean.result) {
                                    ArrayList<CashRecordBean.CashRecordData> datas = recordBean.data;
                                    // A non-empty page is appended. An empty first page (lastId
                                    // "0") shows the empty state, and an empty later page only
                                    // means there are no more records, so the content stays.
                                    if (datas != null && datas.size() > 0) {
                                        stateView.showContent();
                                        records.addAll(datas);
                                    } else {
                                        if ("0".equals(lastId)) {
                                            stateView.showEmpty();
                                        } else {
                                            stateView.showContent();
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Result false shows the error state, while a null response or
                                    // body leaves the state view as it is.
                                    stateView.showError();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CashRecordBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            recyclerview.setPullLoadMoreCompleted();
                            stateView.showError();
                        }
                    }

                    @Override
                    public void onStart(Request<CashRecordBean, ? extends Request> request) {
                        // Only first-page requests switch the refresh spinner on, and load-more
                        // requests leave it off.
                        if (!TextUtils.isEmpty(lastId) && lastId.equals("0")) {
                            recyclerview.setRefreshing(true);
                        }
                        super.onStart(request);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests that were posted with this activity, so their callbacks stop
        // after destruction.
        ApiClient.getInstance().cancel(this);
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps while the list is empty, and uses position directly as an index into
        // records.
        if (records != null && records.size() > 0) {
            CashRecordBean.CashRecordData data = records.get(position);
            Intent intent = new Intent(this, CashRecordDetailActivity.class);
            intent.putExtra("cash_record", data);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Clears and redraws first, so the first-page response replaces the old rows instead of
        // adding to them.
        records.clear();
        adapter.notifyDataSetChanged();
        lastId = "0";
        lastTime = String.valueOf(System.currentTimeMillis() / 1000);
        loadRecords(lastId, lastTime);
    }

    @Override
    public void onLoadMore() {
        // Pages only when at least one record exists, e.g. a last record with id "57" and
        // createtime "1500000000" sends lastid=57 and lasttime=1500000000.
        if (records != null && records.size() > 0) {
            CashRecordBean.CashRecordData recordData = records.get(records.size() - 1);
            lastId = recordData.getId();
            lastTime = recordData.getCreatetime();
            loadRecords(lastId, lastTime);
        }
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
    }
}
