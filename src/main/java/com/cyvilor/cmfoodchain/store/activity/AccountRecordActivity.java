/*
 * Shows a paged list of order records for one shop within a date range, and lets the user change
 * the shop in a bottom dialog, the start and end dates in a date picker, and the order type.
 * Almost every reload path does the same steps: clear tradingRecords, reset pageIndex to 1, read
 * the two date labels, and call loadTradingRecords only when the end label holds a formatted date.
 * onLoadMore instead keeps the rows and asks for the next page. loadTradingRecords picks its
 * endpoint from orderType and appends results to the list the adapter displays. loadShops fetches
 * the shop list once, and the shop dialog reuses it; the chosen shop's suid is sent with every
 * record request.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.DateRangeEvent;
import com.cyvilor.cmfoodchain.home.bean.TradingRecordBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.adapter.AccountRecordAdapter;
import com.cyvilor.cmfoodchain.store.adapter.ShopAdapter;
import com.cyvilor.cmfoodchain.store.bean.ShopListBean;
import com.cyvilor.cmfoodchain.store.dialog.SwitchOrderDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for record taps, shop taps, order-type choice, date-picker results and
 * pull-to-refresh/load-more, so all user actions end up reloading through the same fields.
 */
public class AccountRecordActivity extends BaseTitleActivity
        implements AccountRecordAdapter.RecordItemClickListener, ShopAdapter.OnShopClickListener, SwitchOrderDialog.OnOrderTypeSelectedListener, TimePickerDialog.TimePickerListener, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.recycler_view_account_recode)
    PullLoadMoreRecyclerView recyclerView;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * The page number sent to the server: reset to 1 on each full reload and incremented by
     * onLoadMore. Page 1 also drives the refreshing spinner and the empty state in
     * loadTradingRecords.
     */
    private int pageIndex = 1;
    /**
     * Backs the adapter and is changed in place with clear and addAll, so each change must be
     * followed by a notify call for the list to update.
     */
    private ArrayList<TradingRecordBean.TradingRecordData> tradingRecords;
    private AccountRecordAdapter adapter;

    private long todayMillis;
    /**
     * A new dialog is built on each showShopDialog call; the confirm and cancel lambdas dismiss
     * whichever one this field holds.
     */
    private Dialog dialog;
    private TextView cancelTv;
    private TextView confirmTv;
    private RecyclerView dialogRecyclerView;
    /**
     * Filled asynchronously by loadShops; while it is empty, tapping the store name does nothing.
     */
    private ArrayList<LoginBean.LoginData.StoreData> stores;
    private ShopAdapter shopAdapter;
    /**
     * Starts as the logged-in account's suid, is replaced by onShopClick, and is sent as
     * "order_suid" with each record request.
     */
    private String shopSuid;
    private String shopName;

    /**
     * orderType 0 uses allOrderUrl, 1 uses orderUrl and 2 uses waimaiOrderUrl, matching the titles
     * set in initViews.
     */
    private final String allOrderUrl = "/cater/getallorderlog";
    private final String waimaiOrderUrl = "/cater/getwaimaiorderlog";
    private final String orderUrl = "/cater/getorderlog";

    /**
     * Read from the "type_account" intent extra (default 0). A value outside 0–2 leaves requestUrl
     * unset, so no record request is sent.
     */
    private int orderType = 0;
    private String requestUrl = null;

    @Override
    protected void onDestroy() {
        // Requests posted with this activity are cancelled so their callbacks do not touch views
        // after destruction.
        ApiClient.getInstance().cancel(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // onStart runs each time the screen becomes visible, but unregistering happens only in
        // onDestroy; without this guard a second register call would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_record;
    }

    @Override
    protected void initViews() {
        orderType = getIntent().getIntExtra("type_account", 0);
        switch (orderType) {
            case 0:
                setTitle("全部订单");
                break;
            case 1:
                setTitle("堂食订单");
                break;
            case 2:
                setTitle("外卖订单");
                break;
            default:
                break;
        }
        // setCompoundDrawables draws using the drawable's bounds, so they are set to the minimum
        // size first; without bounds the arrow beside the title action would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_order_pull_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        saveTv.setCompoundDrawables(null, null, drawable, null);

        shopName = BaseApplication.getInstance().getLoginData().shop_name;
        tvStoreName.setText(TextUtils.isEmpty(shopName) ? "默认门店" : shopName);
        initTimeViews();
        initRecyclerView(recyclerView.getRecyclerView());
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setLinearLayout();
        // Gives the first row a dp_10 top gap and every later row a dp_1 gap, which shows as thin
        // separators between records.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
                } else {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_1), 0, 0);
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        tradingRecords = new ArrayList<>();
        adapter = new AccountRecordAdapter(this, tradingRecords);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        shopSuid = BaseApplication.getInstance().getLoginData().suid;
        stores = new ArrayList<>();
        // The request is asynchronous, so the shop dialog only opens once this response has filled
        // stores.
        loadShops();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the activity resumes, for example on returning from the record
        // detail screen.
        onRefresh();
    }

    private void initTimeViews() {
        tvStoreName.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvStartTime.setTextColor(getResources().getColor(R.color.color_333333));
        tvEndTime.setOnClickListener(this);
        tvEndTime.setTextColor(getResources().getColor(R.color.color_333333));
        // Both labels show today's date and startTimeMillis is set to today, so the first load
        // covers today and an end-date tap is accepted without picking a start first.
        todayMillis = System.currentTimeMillis();
        startTimeMillis = todayMillis;
        String time = AppUtils.formatTimestamp(todayMillis, "yyyy-MM-dd");
        tvStartTime.setText(time);
        tvEndTime.setText(time);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_store_name:
                showShopDialog();
                break;
            case R.id.tv_start_time:
                // Zero makes the picker's minimum fall back to AppUtils.getYearStart(0). It also
                // blocks end-date taps until onTimeSelected records a new start.
                startTimeMillis = 0;
                selectingEnd = false;
                showTimePicker();
                break;
            case R.id.tv_end_time:
                String startTimeStr = tvStartTime.getText().toString().trim();
                // the end time can only be picked once a start time is set
                if (TextUtils.isEmpty(startTimeStr) || startTimeMillis == 0) {
                    toastHelper.showToast("请先选择开始时间");
                    break;
                }
                // With selectingEnd set, the picker's minimum becomes startTimeMillis, so the
                // chosen end date cannot come before the start date.
                selectingEnd = true;
                showTimePicker();
                break;
            default:
                break;
        }
    }

    private void showShopDialog() {
        if (stores == null || stores.size() <= 0) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_chose_role, null);

        cancelTv = view.findViewById(R.id.tv_cancel);
        confirmTv = view.findViewById(R.id.tv_ok);
        dialogRecyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dialogRecyclerView.setLayoutManager(manager);
        shopAdapter = new ShopAdapter(this, stores);
        // Marks only the store whose suid matches shopSuid, so the dialog opens with the current
        // shop checked.
        if (stores != null && stores.size() > 0) {
            for (int i = 0; i < stores.size(); i++) {
                if (stores.get(i).suid.equals(shopSuid)) {
                    stores.get(i).selector = true;
                } else {
                    stores.get(i).selector = false;
                }
            }
        }
        shopAdapter.setListener(this);
        dialogRecyclerView.setAdapter(shopAdapter);

        cancelTv.setOnClickListener(v -> dialog.dismiss());
        // Applies the shop chosen through onShopClick. It updates the header, drops the old rows
        // and reloads page 1 with the new shopSuid.
        confirmTv.setOnClickListener(v -> {
            runOnUiThread(() -> {
                tvStoreName.setText(TextUtils.isEmpty(shopName) ? "默认门店" : shopName);
            });
            // The count is read before clear, because after clearing size() is 0 and
            // notifyItemRangeRemoved would remove nothing.
            int removeCount = tradingRecords.size();
            tradingRecords.clear();
            adapter.notifyItemRangeRemoved(0, removeCount);
            pageIndex = 1;
            shopAdapter.notifyDataSetChanged();
            String startStr = tvStartTime.getText().toString().trim();
            String endStr = tvEndTime.getText().toString().trim();
            // The "-" check tells a formatted "yyyy-MM-dd" end date apart from the "结束时间"
            // placeholder that onTimeSelected writes after a new start date is picked.
            if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr) && endStr.contains("-")) {
                loadTradingRecords(shopSuid, startStr, endStr, pageIndex);
            } else {
                toastHelper.showToast("时间区间必须填写完整");
                recyclerView.setPullLoadMoreCompleted();
            }
            dialog.dismiss();
        });

        // A bottom-anchored, full-width dialog whose height wraps its content.
        dialog = new Dialog(this, R.style.dialog_bottom_full);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        dialog.show();
    }

    @Override
    public void onRefresh() {
        int lastSize = tradingRecords.size();
        tradingRecords.clear();
        adapter.notifyItemRangeRemoved(0, lastSize);
        pageIndex = 1;
        String startStr = tvStartTime.getText().toString().trim();
        String endStr = tvEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr) && endStr.contains("-")) {
            loadTradingRecords(shopSuid, startStr, endStr, pageIndex);
        } else {
            toastHelper.showToast("时间区间必须填写完整");
            recyclerView.setPullLoadMoreCompleted();
        }
    }

    /**
     * Cancelling first drops any request still in flight before the next page is requested.
     * pageIndex is incremented even when the date range is incomplete and no request goes out.
     */
    @Override
    public void onLoadMore() {
        ApiClient.getInstance().cancel(this);
        pageIndex++;
        String startStr = tvStartTime.getText().toString().trim();
        String endStr = tvEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr) && endStr.contains("-")) {
            loadTradingRecords(shopSuid, startStr, endStr, pageIndex);
        } else {
            toastHelper.showToast("时间区间必须填写完整");
            recyclerView.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onErrorChildClick(View v) {
        // The tv_refresh button in the error view reloads from page 1, the same as a
        // pull-to-refresh.
        int id = v.getId();
        if (id == R.id.tv_refresh) {
            int lastSize = tradingRecords.size();
            tradingRecords.clear();
            adapter.notifyItemRangeRemoved(0, lastSize);
            pageIndex = 1;
            String startStr = tvStartTime.getText().toString().trim();
            String endStr = tvEndTime.getText().toString().trim();
            if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr) && endStr.contains("-")) {
                loadTradingRecords(shopSuid, startStr, endStr, pageIndex);
            } else {
                toastHelper.showToast("时间区间必须填写完整");
                recyclerView.setPullLoadMoreCompleted();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The bounds check ignores taps whose position no longer matches a row, for example after
        // the list was cleared.
        if (tradingRecords != null && tradingRecords.size() > 0 && position < tradingRecords.size()) {
            TradingRecordBean.TradingRecordData bean = tradingRecords.get(position);
            Intent detailIntent = new Intent(this, TransactionRecordDetailActivity.class);
            detailIntent.putExtra("order_bean", bean);
            startActivity(detailIntent);
        }
    }

    private void loadShops() {
        HashMap<String, Object> map = new HashMap<>();
        // The body is empty, and results are appended to stores; this is called once, from
        // initViews.
        ApiClient.getInstance().post("/cater/getshoplist", map, this, new JsonCallback<ShopListBean>(ShopListBean.class) {
            @Override
            public void onSuccess(Response<ShopListBean> response) {
                if (response != null && response.body() != null) {
                    ShopListBean body = response.body();
                    ArrayList<LoginBean.LoginData.StoreData> storeDatas = (ArrayList) body.data;
                    if (storeDatas != null && storeDatas.size() > 0) {
                        stores.addAll(storeDatas);
                    }
                }
            }
        });
    }

    /**
     * The parameters shadow the fields, so inside the callbacks pageIndex is the page this request
     * asked for, not whatever the field holds when the response arrives.
     */
    private void loadTradingRecords(String shopSuid, String startTime, String endTime, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_suid", shopSuid);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("pageIndex", pageIndex);
        switch (orderType) {
            case 0:
                requestUrl = allOrderUrl;
                break;
            case 1:
                requestUrl = orderUrl;
                break;
            case 2:
                requestUrl = waimaiOrderUrl;
                break;
            default:
                break;
        }
        // When orderType matched no case and requestUrl is still null, nothing is requested and
        // the refresh indicator is left as it is.
        if (!TextUtils.isEmpty(requestUrl)) {
            ApiClient.getInstance().post(requestUrl, map, this, new JsonCallback<TradingRecordBean>(TradingRecordBean.class) {
                @Override
                public void onStart(Request<TradingRecordBean, ? extends Request> request) {
                    super.onStart(request);
                    // Callbacks do nothing once finished is set. Only page 1 shows the
                    // pull-to-refresh spinner, because load-more has its own footer indicator.
                    if (!finished) {
                        if (pageIndex == 1) {
                            recyclerView.setRefreshing(true);
                        }
                    }
                }

                @Override
                public void onSuccess(Response<TradingRecordBean> response) {
                    if (!finished) {
                        // Both the refresh and load-more indicators are stopped before the body is
                        // examined, so they end even if the body is null.
                        recyclerView.setPullLoadMoreCompleted();
                        if (response != null && response.body() != null) {
                            TradingRecordBean bean = response.body();
                            if (bean.result) {
                                ArrayList<TradingRecordBean.TradingRecordData> data = (ArrayList) bean.data;
                                if (data != null && data.size() > 0) {
                                    stateView.showContent();
                                    tradingRecords.addAll(data);
                                    // addAll has already copied the elements into tradingRecords,
                                    // so clearing the response list does not affect the displayed
                                    // rows.
                                    data.clear();
                                } else {
                                    // An empty page 1 means there are no records at all. An empty
                                    // later page only means the end was reached, so the rows
                                    // already shown stay visible.
                                    if (pageIndex == 1) {
                                        stateView.showEmpty();
                                    } else {
                                        stateView.showContent();
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                toastHelper.showToast(bean.msg);
                                // The server message is always toasted; code 40040 shows the empty
                                // view, and any other failure code shows the error view.
                                if (bean.code == 40040) {
                                    stateView.showEmpty();
                                } else {
                                    stateView.showError();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Response<TradingRecordBean> response) {
                    if (!finished) {
                        recyclerView.setPullLoadMoreCompleted();
                        stateView.showError();
                        super.onError(response);
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread for any DateRangeEvent and reloads page 1 from the current labels;
     * the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSockUpdateEvent(DateRangeEvent event) {
        if (event != null) {
            int lastSize = tradingRecords.size();
            tradingRecords.clear();
            adapter.notifyItemRangeRemoved(0, lastSize);
            pageIndex = 1;
            String startStr = tvStartTime.getText().toString().trim();
            String endStr = tvEndTime.getText().toString().trim();
            if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr) && endStr.contains("-")) {
                loadTradingRecords(shopSuid, startStr, endStr, pageIndex);
            } else {
                toastHelper.showToast("时间区间必须填写完整");
                recyclerView.setPullLoadMoreCompleted();
            }
        }
    }

    @Override
    public void onShopClick(int position) {
        if (stores != null && stores.size() > 0 && position < stores.size()) {
            for (int i = 0; i < stores.size(); i++) {
                stores.get(i).selector = false;
            }
            LoginBean.LoginData.StoreData storeData = stores.get(position);
            shopName = storeData.shop_name;
            storeData.selector = true;
            shopSuid = storeData.suid;
            shopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells onTimeSelected which label to write; set in onClick just before the picker is shown.
     */
    private boolean selectingEnd = false;
    private long startTimeMillis;

    private void showTimePicker() {
        // The fragment is looked up by tag and shown only if it is not already added, so a quick
        // double tap does not open two pickers.
        Fragment timePickerFragment = getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (null == timePickerFragment) {
            timePickerFragment = TimePickerDialog.newInstance("", true, createPickerConfig());
        }
        if (!timePickerFragment.isAdded()) {
            ((TimePickerDialog) timePickerFragment).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    /**
     * Builds a cyclic year-month-day picker whose maximum is now. The minimum is startTimeMillis
     * when it is set, otherwise AppUtils.getYearStart(0).
     */
    private PickerConfig createPickerConfig() {
        PickerConfig config = new PickerConfig();
        config.cyclic = true;
        config.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
        config.mMinCalendar = new WheelCalendar(startTimeMillis == 0 ? AppUtils.getYearStart(0) : startTimeMillis);
        config.mType = Type.YEAR_MONTH_DAY;
        config.mWheelTVSize = 16;
        config.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
        config.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.color_FD6E01);
        config.mYear = "年";
        config.mMonth = "月";
        config.mDay = "日";
        return config;
    }

    @Override
    public void onTimeSelected(long millseconds, String text, long millseconds2, String text2) {
        if (selectingEnd) {
            tvEndTime.setText(AppUtils.formatTimestamp(millseconds, "yyyy-MM-dd"));
            tvEndTime.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            startTimeMillis = millseconds;
            tvEndTime.setText("结束时间");
            tvEndTime.setTextColor(getResources().getColor(R.color.color_cccccc));
            tvStartTime.setText(AppUtils.formatTimestamp(millseconds, "yyyy-MM-dd"));
        }

        String startStr = tvStartTime.getText().toString().trim();
        String endStr = tvEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)
                && endStr.contains("-")) {
            pageIndex = 1;
            int lastSize = tradingRecords.size();
            tradingRecords.clear();
            adapter.notifyItemRangeRemoved(0, lastSize);
            loadTradingRecords(shopSuid, startStr, endStr, pageIndex);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOrderTypeSelected(int type) {
        orderType = type;
        switch (type) {
            case 0:
                saveTv.setText(R.string.text_full_order);
                break;
            case 1:
                saveTv.setText(R.string.text_restaurant_order);
                break;
            case 2:
                saveTv.setText(R.string.text_take_out_order);
                break;
            default:
                break;
        }
        pageIndex = 1;
        int lastSize = tradingRecords.size();
        tradingRecords.clear();
        adapter.notifyItemRangeRemoved(0, lastSize);
        String startStr = tvStartTime.getText().toString().trim();
        String endStr = tvEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr) && endStr.contains("-")) {
            loadTradingRecords(shopSuid, startStr, endStr, pageIndex);
        } else {
            toastHelper.showToast("时间区间必须填写完整");
            recyclerView.setPullLoadMoreCompleted();
        }
    }
}
