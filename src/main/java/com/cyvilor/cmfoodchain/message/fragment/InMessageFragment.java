/*
 * Shows a paged, pull-to-refresh list of messages fetched by posting to "/cater/getmessages".
 * initView wires the adapter, the spacing and the pull listener. The refresh, load-more, resume
 * and error-view paths all go through loadMessages, which sends the page_index and editor_id
 * fields and passes a successful body to handleResponse. The refreshing flag and pageIndex are
 * shared between those paths and the callback. Tapping an item opens MessageDetailActivity with
 * the tapped record as a Parcelable extra.
 */
package com.cyvilor.cmfoodchain.message.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.message.MessageDetailActivity;
import com.cyvilor.cmfoodchain.message.bean.MessageTypeBean;
import com.cyvilor.cmfoodchain.store.adapter.MessageAdapter;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.decoration.LinearSpacingItemDecoration;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMessageFragment extends BaseFragment implements MessageAdapter.OnItemClickListener {
    /**
     * Sent as the editor_id field; this class only ever sets it to "0", both at start and in
     * onRefresh.
     */
    private String editorId = "0";
    /**
     * Zero-based page counter: it is reset to 0 by refresh and resume and raised by one per
     * load-more, so the third page requested sends page_index 2.
     */
    private int pageIndex;
    private List<MessageTypeBean.MessageTypeData> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;
    /**
     * Set by whichever path started the request and read in handleResponse. It is passed to
     * updateMessages and decides whether an empty page shows the empty view.
     */
    private boolean refreshing = true;
    private ToastHelper toastHelper;

    @BindView(R.id.message_rv)
    PullLoadMoreRecyclerView messageRv;

    @Override
    protected int getLayoutId() {
        return R.layout.in_message_fragment;
    }

    @Override
    protected void initView() {
        // Must run before any request so that statusView exists when the callbacks call
        // showContent, showError or showEmpty.
        initStatusView(messageRv.getRecyclerView());
        toastHelper = new ToastHelper(getActivity());
        messageRv.setLinearLayout();
        messageAdapter = new MessageAdapter(getActivity(), messages);
        messageAdapter.setOnItemClickListener(this);
        messageRv.addItemDecoration(new LinearSpacingItemDecoration(ScreenUtils.dp2px(12f)));
        messageRv.setPushRefreshEnable(true);
        messageRv.setPullRefreshEnable(true);
        messageRv.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        messageRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                pageIndex = 0;
                editorId = "0";
                loadMessages();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page; the editor id is sent as it is.
                refreshing = false;
                // The counter is raised before the request is built, so the request asks for the
                // next page, e.g. 0 becomes 1.
                pageIndex++;
                loadMessages();
            }
        });
        messageRv.setAdapter(messageAdapter);
    }

    @Override
    public void onResume() {
        // Reloads the first page on every resume, replacing the list as onRefresh does.
        super.onResume();
        messageRv.setRefreshing(true);
        refreshing = true;
        pageIndex = 0;
        loadMessages();
    }

    private void loadMessages() {
        // Shows the spinner for every request, including load-more and error-view retries.
        messageRv.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("editor_id", editorId);
        ApiClient.getInstance().post("/cater/getmessages", map, this, new
                JsonCallback<MessageTypeBean>(MessageTypeBean.class) {
                    @Override
                    public void onSuccess(Response<MessageTypeBean> response) {
                        // The response can arrive after the fragment is torn down, when the bound
                        // views may already be cleared, so nothing is touched then.
                        if (destroyed)
                            return;
                        if (response.body() != null) {
                            messageRv.setPullLoadMoreCompleted();
                            MessageTypeBean typeBean = response.body();
                            if (typeBean.result) {
                                statusView.showContent();
                                handleResponse(typeBean);
                            } else {
                                // When the result flag is false, the server's message is shown and
                                // the list stays as it was.
                                toastHelper.showToast(typeBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MessageTypeBean> response) {
                        // The base JsonCallback handling runs first, even when the fragment is
                        // already destroyed.
                        super.onError(response);
                        if (destroyed)
                            return;
                        messageRv.setPullLoadMoreCompleted();
                        statusView.showError();
                    }
                });
    }

    private void handleResponse(MessageTypeBean body) {
        List<MessageTypeBean.MessageTypeData> data = body.data;
        // A null or empty page shows the empty view only on a refresh; on a load-more the list
        // stays as it is.
        if (data != null && data.size() > 0) {
            // The field now points at the page just received; the adapter gets it together with
            // the refreshing flag.
            messages = data;
            messageAdapter.updateMessages(messages, refreshing);
        } else {
            if (refreshing)
                statusView.showEmpty();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onItemClick(MessageTypeBean.MessageTypeData messageData) {
        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
        // This works because MessageTypeData implements Parcelable.
        intent.putExtra("message_data", messageData);
        getActivity().startActivity(intent);
    }

    @Override
    public void onErrorViewClick(View v) {
        // A retry sends the current pageIndex, editorId and refreshing values unchanged, so it
        // repeats the last request.
        loadMessages();
    }
}
