/*
 * Shows one ranking list (sales, consumption or category, chosen by the int given to the
 * constructor) in a pull-to-refresh RecyclerView. initView reads that type from the arguments,
 * sets the column title and the action sent to the server, wires the adapter and fires a first
 * request. Each RankingEvent from the EventBus replaces the shop ids and date option and reloads,
 * and a swipe reloads with the current values. loadRankData posts these to /cater/rankanalysis
 * and, on success, copies the list matching the type into rankList, which the adapter renders,
 * then switches the header and the status view between content and empty.
 */
package com.cyvilor.cmfoodchain.forms.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.event.RankingEvent;
import com.cyvilor.cmfoodchain.forms.adapter.RankAdapter;
import com.cyvilor.cmfoodchain.forms.bean.RankingBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankSaleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_price_number)
    TextView tvPriceNumber;

    private RankAdapter rankAdapter;
    /**
     * rankList is the same list instance handed to RankAdapter, so it is cleared and refilled in
     * place, never replaced, and notifyDataSetChanged then redraws it.
     */
    private ArrayList<RankingBean.RankingData.RankData> rankList;
    /**
     * Stays -1 until initView reads it from the arguments. Any value other than 0, 1 or 2 leaves
     * actionType empty, and no response list is ever shown.
     */
    private int type = -1;
    /**
     * Sent as "date"; starts as "today" and is overwritten by the time of each RankingEvent.
     */
    private String dateType = "today";
    /**
     * Sent as suid_arr; null until the first RankingEvent arrives, so the request fired from the
     * first initView carries no shop ids.
     */
    private String[] shopIds;
    /**
     * The custom dates are only sent while dateType is "custom", and they keep the last custom
     * range even after a later non-custom event.
     */
    private String customStartDate, customEndDate, actionType = "";

    public RankSaleFragment() {
    }

    /**
     * Stores the type in the arguments bundle, which initView reads back with -1 as the default.
     */
    public RankSaleFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose views are gone; initView
        // registers again when a new view is built.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_sale;
    }

    @Override
    protected void initView() {
        // The isRegistered check keeps a second initView from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        type = getArguments().getInt("type", -1);
        switch (type) {
            case 0:
                tvPriceNumber.setText("销售数量");
                actionType = "sales";
                break;
            case 1:
                tvPriceNumber.setText("商品价格(￥)");
                actionType = "consume";
                break;
            case 2:
                tvPriceNumber.setText("销售数量");
                actionType = "category";
                break;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initStatusView(recyclerView);
        rankList = new ArrayList<>();
        rankAdapter = new RankAdapter(getContext(), rankList);
        recyclerView.setAdapter(rankAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FFE091), getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(this);

        // Starts in the empty state with the header hidden; only a non-empty response list for
        // this page's type shows both.
        statusView.showEmpty();
        llHeader.setVisibility(View.GONE);
        loadRankData();
    }

    @Override
    public void onRefresh() {
        loadRankData();
    }

    /**
     * Sends the current shop ids, date option and action, adding start_date and end_date only for
     * the "custom" option. Example: after an event with time "week", params hold suid_arr,
     * date="week" and action, with no dates.
     */
    private void loadRankData() {
        Map<String, Object> params = new HashMap<>();
        params.put("suid_arr", shopIds);
        params.put("date", dateType);
        if ("custom".equals(dateType)) {
            params.put("start_date", customStartDate);
            params.put("end_date", customEndDate);
        }
        params.put("action", actionType);

        ApiClient.getInstance().post("/cater/rankanalysis", params, this,
                new JsonCallback<RankingBean>(RankingBean.class) {
                    @Override
                    public void onSuccess(Response<RankingBean> response) {
                        // Skips all view work once destroyed is set, since the reply can arrive
                        // after the fragment is gone.
                        if (!destroyed) {
                            // The spinner stops for any body, including one with a non-zero code.
                            swipeRefreshLayout.setRefreshing(false);
                            if (response != null && response.body() != null) {
                                RankingBean rankingBean = response.body();
                                // A non-zero code shows the error state; a zero code with null
                                // data leaves the list and status view as they were.
                                if (rankingBean.code == 0) {
                                    RankingBean.RankingData data = rankingBean.data;
                                    if (data != null) {
                                        // Picks the list matching this page's type; each branch
                                        // clears rankList first, so an empty or missing list
                                        // leaves no old rows in it.
                                        switch (type) {
                                            case 0:
                                                // 销售排行
                                                rankList.clear();
                                                ArrayList<RankingBean.RankingData.RankData> rankList0 = data.sales_analysis;
                                                if (rankList0 != null && rankList0.size() > 0) {
                                                    rankList.addAll(rankList0);
                                                    rankAdapter.notifyDataSetChanged();
                                                    llHeader.setVisibility(View.VISIBLE);
                                                    statusView.showContent();
                                                } else {
                                                    llHeader.setVisibility(View.GONE);
                                                    statusView.showEmpty();
                                                }
                                                break;
                                            case 1:
                                                // 消费排行
                                                rankList.clear();
                                                ArrayList<RankingBean.RankingData.RankData> rankList1 = data.consume_analysis;
                                                if (rankList1 != null && rankList1.size() > 0) {
                                                    rankList.addAll(rankList1);
                                                    rankAdapter.notifyDataSetChanged();
                                                    llHeader.setVisibility(View.VISIBLE);
                                                    statusView.showContent();
                                                } else {
                                                    llHeader.setVisibility(View.GONE);
                                                    statusView.showEmpty();
                                                }
                                                break;
                                            case 2:
                                                // 类目排行
                                                rankList.clear();
                                                ArrayList<RankingBean.RankingData.RankData> rankList2 = data.category_analysis;
                                                if (rankList2 != null && rankList2.size() > 0) {
                                                    rankList.addAll(rankList2);
                                                    rankAdapter.notifyDataSetChanged();
                                                    llHeader.setVisibility(View.VISIBLE);
                                                    statusView.showContent();
                                                } else {
                                                    llHeader.setVisibility(View.GONE);
                                                    statusView.showEmpty();
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    statusView.showError();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<RankingBean> response) {
                        // On a failed request only the refresh spinner is stopped; the list and
                        // status view keep their last state.
                        super.onError(response);
                        if (!destroyed) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread, so the fields below are written there. Every registered page
     * receives the same event and each reloads its own list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankingEvent(RankingEvent event) {
        if (event != null) {
            boolean isCustom = event.isCustom;
            shopIds = event.shopId;
            dateType = event.time;
            // The custom dates are replaced only when the event is marked custom.
            if (isCustom) {
                customStartDate = event.startTime;
                customEndDate = event.endTime;
            }
            loadRankData();
        }
    }

}
