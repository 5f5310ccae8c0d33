/*
 * Shows one sender's messages in a pull-to-refresh list that pages through a server endpoint. The
 * editor comes from the "message_data" parcel read from the intent. initViews sets up the list and
 * starts the first load with the spinner showing. Each load posts page_index and editor_id, and a
 * successful page goes to MessageDetailAdapter, which replaces or appends rows according to
 * isRefresh. Pull-down and scroll-up both go through loadMessages, which shares pageIndex and
 * isRefresh with the response callbacks.
 */
package com.cyvilor.cmfoodchain.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.message.bean.MessageTypeBean;
import com.cyvilor.cmfoodchain.store.adapter.MessageDetailAdapter;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.message_detail_rv)
    PullLoadMoreRecyclerView messageDetailRv;
    @BindView(R.id.back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    private ToastHelper toastHelper;
    private MessageDetailAdapter messageAdapter;
    /**
     * Starts empty and is handed to the adapter; after each non-empty page it points only at that
     * page's list.
     */
    private List<MessageTypeBean.MessageTypeData> messages = new ArrayList<>();
    /**
     * True for the first load and for pull-down refreshes, false for load-more; it is read when
     * the response arrives to choose between replacing and appending.
     */
    private boolean isRefresh = true;
    private MessageTypeBean.MessageTypeData messageData;
    /**
     * Zero-based page to request next; starts at 0 and grows by one for each page that returned
     * rows.
     */
    private int pageIndex;
    private int editorId;

    @Override
    protected void readIntent() {
        // Null if the intent lacks the extra; loadMessages then falls back to editorId.
        messageData = getIntent().getParcelableExtra("message_data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initViews() {
        toastHelper = new ToastHelper(this);

        titleBackIv.setOnClickListener(this);

        initRecyclerView();
        // Shows the refresh spinner for the first load; the response callbacks stop it with
        // setPullLoadMoreCompleted.
        messageDetailRv.setRefreshing(true);
        loadMessages();
    }

    private void initRecyclerView() {
        setupRecyclerView(messageDetailRv.getRecyclerView());
        messageAdapter = new MessageDetailAdapter(this, messages);
        messageDetailRv.setLinearLayout();
        messageDetailRv.setPushRefreshEnable(true);
        messageDetailRv.setPullRefreshEnable(true);

        messageDetailRv.setAdapter(messageAdapter);
        messageDetailRv.setColorSchemeResources(R.color.color_FD6E01);
        messageDetailRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at the first page (0, as the first load), and isRefresh makes
                // the adapter replace its rows instead of appending.
                pageIndex = 0;
                isRefresh = true;
                loadMessages();
            }

            @Override
            public void onLoadMore() {
                // Keeps pageIndex as the last non-empty page advanced it, so the following page is
                // requested.
                isRefresh = false;
                loadMessages();
            }
        });
    }

    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        // With no parcel, editor_id is sent from the editorId field.
        params.put("editor_id", messageData != null ? messageData.editor_id : editorId);
        ApiClient.getInstance().post("/cater/getmessages", params, this, new JsonCallback<MessageTypeBean>(MessageTypeBean.class) {

            @Override
            public void onSuccess(Response<MessageTypeBean> response) {
                // A response can arrive after the screen has closed; the inherited destroyed flag
                // keeps it from touching released views.
                if (destroyed)
                    return;
                if (response.body() != null) {
                    messageDetailRv.setPullLoadMoreCompleted();
                    MessageTypeBean messageTypeBean = response.body();
                    // When result is false, the server's msg text is shown as a toast and the list
                    // stays as it was.
                    if (messageTypeBean.result) {
                        showMessages(messageTypeBean);
                    } else {
                        toastHelper.showToast(messageTypeBean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<MessageTypeBean> response) {
                super.onError(response);
                if (!destroyed) {
                    messageDetailRv.setPullLoadMoreCompleted();
                    // Switches the content to the error state on first loads, refreshes and
                    // load-more alike.
                    stateLayout.showError();
                }
            }
        });
    }

    private void showMessages(MessageTypeBean messageTypeBean) {
        List<MessageTypeBean.MessageTypeData> messageTypeDataList = messageTypeBean.data;
        // Example: a refresh that returns 10 rows moves pageIndex from 0 to 1 and replaces the
        // list; a later load-more with 0 rows leaves pageIndex at 1 and the rows unchanged.
        if (messageTypeDataList != null && messageTypeDataList.size() > 0) {
            pageIndex++;
            messages = messageTypeDataList;
            messageAdapter.updateMessages(messages, isRefresh);
        } else {
            // An empty first page or refresh shows the empty state; an empty load-more only ends,
            // keeping the existing rows.
            if (isRefresh) {
                stateLayout.showEmpty();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                 finish();
                break;
            default:
                break;
        }
    }
}
