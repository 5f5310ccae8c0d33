/*
 * Searches orders by a keyword and shows the matches in a list, where each row can be opened or
 * printed. A search can be started from the keyboard's search action or from the search button;
 * both store the trimmed keyword and call searchOrders. That method posts the keyword and refills
 * the shared searchResults list, which the adapter reads directly. If the first result has
 * show_type 2, the search jumps straight to that order's details instead of filling the list.
 * Printing a row sends a remote print request and, when a Bluetooth printer socket is connected,
 * asks the server how many copies to print and writes them to the socket.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.home.adapter.SearchAllOrderAdapter;
import com.cyvilor.cmfoodchain.home.bean.SearchAllBean;
import com.cyvilor.cmfoodchain.home.bean.SearchAllBean.SearchAllData;
import com.cyvilor.cmfoodchain.home.bean.SearchAllBean.SearchAllData.GoodsData;
import com.cyvilor.cmfoodchain.order.activity.OrderDetailsActivity;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean.OrderDetailsData;
import com.cyvilor.cmfoodchain.printer.EscPosHelper;
import com.cyvilor.cmfoodchain.printer.OrderPrinter;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutOrderDetailActivity;
import com.cyvilor.cmfoodchain.store.bean.BluePrintBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAllOrderActivity extends BaseTitleActivity implements SearchAllOrderAdapter.OnOrderActionListener {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_delete_content)
    ImageView ivDeleteContent;

    /**
     * The last non-empty trimmed query; it is set just before each search so that searchOrders
     * always posts the text that was submitted.
     */
    private String keyword;
    private SearchAllOrderAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * then followed by notifyDataSetChanged, rather than being replaced.
     */
    private ArrayList<SearchAllData> searchResults;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_all_order;
    }

    @Override
    protected void initViews() {
        setTitle("搜索订单");
        initRecyclerView();

        tvSearch.setOnClickListener(this);
        ivDeleteContent.setOnClickListener(this);

        // setKeyListener switches the input type to the listener's numeric type. Calling
        // setRawInputType afterwards brings back a text keyboard while keeping the filter, which
        // accepts only '#', digits and ASCII letters.
        editSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        editSearch.setKeyListener(DigitsKeyListener.getInstance("#0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ"));
        editSearch.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                String key = editSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(key)){
                    this.keyword = key;
                    showLoading("搜索中",false);
                    searchOrders();
                } else {
                    toast.show("请输入关键词进行搜索");
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling of
            // the search action still runs after this listener.
            return false;
        });

        // The clear button is shown only while the field holds text, and this also runs when the
        // field is cleared programmatically from iv_delete_content.
        editSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    ivDeleteContent.setVisibility(View.GONE);
                } else {
                    ivDeleteContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecyclerView(){
        // The recycler view becomes the status layout's target, so the empty, error and content
        // states below replace or reveal the list.
        setStatusTarget(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchAllOrderActivity.this));
        searchResults = new ArrayList<>();
        adapter = new SearchAllOrderAdapter(SearchAllOrderActivity.this,searchResults);
        adapter.setOnOrderActionListener(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets a top gap of dp_10, including the first item, so the list also
                // starts below a gap.
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            }
        });
        recyclerView.setAdapter(adapter);

        // The list was created empty just above, so the screen always opens in the empty state
        // until the first search returns.
        if (searchResults == null || searchResults.size() <= 0){
            statusLayout.showEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_search:
                // This repeats the keyboard search path: an empty or whitespace-only query only
                // shows a toast and never reaches the server.
                String key = editSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(key)){
                    this.keyword = key;
                    showLoading("搜索中",false);
                    searchOrders();
                } else {
                    toast.show("请输入关键词进行搜索");
                }
                break;
            case R.id.iv_delete_content:
                // Clearing the text triggers the watcher above, which then hides this button.
                editSearch.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 搜索订单
     */
    private void searchOrders(){
        Map<String,Object> params = new HashMap<>();
        params.put("keyword",keyword);

        ApiClient.getInstance().post("/cater/searchorder", params, this, new JsonCallback<SearchAllBean>(SearchAllBean.class) {
            @Override
            public void onSuccess(Response<SearchAllBean> response) {
                // The request can finish after the activity is gone; this check skips all view
                // work in that case.
                if (destroyed) return;
                dismissLoading();
                if (response == null || response.body() == null) return;
                SearchAllBean bean = response.body();
                if (bean.code == 0){
                    ArrayList<SearchAllData> data = bean.data;
                    // The list is cleared before the result is examined, so previous results
                    // disappear whether the new search returns rows, no rows, or a show_type 2
                    // jump.
                    searchResults.clear();
                    if (data != null && data.size() > 0){
                        // When the first result has show_type 2, the search opens that order's
                        // details directly. The cleared list is refreshed before it returns.
                        if (data.get(0).show_type == 2){
                            Intent intent = new Intent(SearchAllOrderActivity.this,OrderDetailsActivity.class);
                            intent.putExtra("order_id",data.get(0).order_id);
                            startActivity(intent);
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            searchResults.addAll(data);
                            statusLayout.showContent();
                        }
                    } else {
                        statusLayout.showEmpty();
                    }
                    // This runs for both the content branch and the empty branch, so the adapter
                    // picks up the cleared or refilled list.
                    adapter.notifyDataSetChanged();
                } else {
                    toast.show(bean.msg);
                    // When the server reports a non-zero code, the list is not cleared; the
                    // adapter keeps its earlier rows while the error state is shown.
                    statusLayout.showError();
                }
            }

            @Override
            public void onError(Response<SearchAllBean> response) {
                super.onError(response);
                if (destroyed) return;
                dismissLoading();
                statusLayout.showError();
            }
        });
    }

    @Override
    public void onPrintClick(int position) {
        // position indexes searchResults directly, so it relies on the adapter's rows matching
        // this list one-to-one.
        SearchAllData data = searchResults.get(position);
        //请求打印
        requestPrintOrder(data.order_id);
        //蓝牙打印
        BluetoothSocket socket = BaseApplication.bluetoothSocket;
        // The remote print request has already been sent by this point. Bluetooth printing is only
        // an extra step, taken when a socket exists and is currently connected.
        if (socket != null && socket.isConnected()){
            // The search result is copied field by field into the order-details shape that
            // OrderPrinter consumes; fields not copied here stay at their defaults.
            OrderDetailsData printData = new OrderDetailsData();
            printData.order_id = data.order_id;
            printData.board_num = data.board_num;
            printData.createtime = data.createtime;
            printData.total_amount = data.total_amount;
            printData.pay_amount = data.pay_amount;
            printData.note_general = data.note_general;
            printData.note_special = data.note_special;
            printData.people_num = data.people_num;
            printData.meal_number = data.meal_number;
            printData.meal_stalls = data.meal_stalls;
            printData.total_number = data.total_number;
            printData.finishtime = data.finishtime;
            printData.employee_name = data.employee_name;
            printData.discount = data.discount;
            printData.serial_num = data.serial_num;
            printData.order_status = data.order_status;
            printData.payment = data.payment;
            Log.e("dev_user", "onClickPrintListener: "+ data.serial_num);
            List<GoodsData> list = data.goods_list;
            List<OrderDetailsData.GoodsData> newList = new ArrayList<>();
            newList.clear();
            for (GoodsData orderGoods : list){
                String goods_name = orderGoods.goods_name;
                int goods_number = orderGoods.goods_number;
                String goods_price = orderGoods.goods_price;
                String goods_unit_num = orderGoods.goods_unit_num;
                String property = orderGoods.property;
                String total_price = orderGoods.total_price;
                boolean is_changeable = orderGoods.is_changeable;

                OrderDetailsData.GoodsData goodsData = new OrderDetailsData.GoodsData();
                goodsData.goods_name = goods_name;
                // The goods count is converted from int to String by concatenation, for example 3
                // becomes "3".
                goodsData.goods_number = goods_number+"";
                goodsData.goods_unit_num = goods_unit_num;
                goodsData.goods_price = goods_price;
                goodsData.total_price = total_price;
                goodsData.is_changeable = is_changeable;
                goodsData.property = property;
                newList.add(goodsData);
            }
            printData.goods_list = newList;
            requestBluetoothPrint(printData,socket);
        } else {
            // A socket that exists but is not connected is discarded app-wide, so later prints
            // skip Bluetooth until a new socket is assigned.
            BaseApplication.bluetoothSocket = null;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Rows opened from the list go to TakeOutOrderDetailActivity, while the automatic
        // show_type 2 jump goes to OrderDetailsActivity.
        if (searchResults == null || searchResults.size() <= 0) return;
        Intent intent = new Intent(this, TakeOutOrderDetailActivity.class);
        intent.putExtra("order_id", searchResults.get(position).order_id);
        startActivity(intent);
    }

    /**
     * 远程打印
     */
    private void requestPrintOrder(String order_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        // The server is told which order to print and that the action is a print.
        params.put("action", "print");
        ApiClient.getInstance().post("/cater/printorder", params, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) return;
                if (response == null || response.body() == null)
                    return;
                BaseBean baseBean = response.body();
                // The server's msg is shown as a toast whether result is true or false.
                if (baseBean.result) {
                    toast.show(baseBean.msg);
                } else {
                    toast.show(baseBean.msg);
                }
            }
        });
    }

    private void requestBluetoothPrint(OrderDetailsData data, BluetoothSocket socket) {
        Map<String, Object> params = new HashMap<>();
        // The connected printer is identified to the server by its Bluetooth hardware address, and
        // the server's reply decides whether to print and how many copies.
        params.put("mac_ip", socket.getRemoteDevice().getAddress());
        ApiClient.getInstance().post("/cater/getbluetoothprint", params, this, new JsonCallback<BluePrintBean>(BluePrintBean.class) {

            @Override
            public void onSuccess(Response<BluePrintBean> response) {
                if (destroyed) return;
                if (response == null || response.body() == null)
                    return;
                BluePrintBean bluePrintBean = response.body();
                // A false result or code 300 ends the flow without printing anything.
                if (!bluePrintBean.result || bluePrintBean.code == 300) {
                    return;
                }
                BluePrintBean.BluePrintData blueData = bluePrintBean.data;
                // Status and times arrive as strings and are parsed here. A status of "1" with
                // times "2" runs printToSocket twice, so the order prints twice.
                if (Integer.parseInt(blueData.getStatus()) == 1) {
                    int times = Integer.parseInt(blueData.getTimes());
                    for (int i = 0; i < times; i++) {
                        printToSocket(data, socket);
                    }
                }
            }
        });
    }

    /**
     * 使用打印机输出流进行数据写入打印
     */
    private void printToSocket(OrderDetailsData data, BluetoothSocket socket) {
        try {
            // The socket's stream is given to EscPosHelper before OrderPrinter.addOrder is called,
            // which keeps the required order of steps. If getOutputStream throws, the exception is
            // only logged and that copy is not printed.
            EscPosHelper.setOutputStream(socket.getOutputStream());
            OrderPrinter.getInstance().addOrder(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
