/*
 * Shows an operation-history list under a title with one action button. The list uses a linear
 * layout, a top gap before its first item and a HistoryAdapter. Its pull-to-refresh and load-more
 * callbacks only end the loading indicator.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.HistoryAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class HistoryActivity extends BaseTitleActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    private HistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        setTitle("操作历史记录");
        showActionButtons(new int[]{R.string.text_screen}, false);
        recyclerView.setLinearLayout();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the view for which parent.getChildAdapterPosition(view) is 0 gets a top gap.
                // getDimensionPixelSize rounds and keeps a non-zero size at least one pixel,
                // whereas getDimensionPixelOffset truncates.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
                }
            }
        });
        recyclerView.setOnPullLoadMoreListener(this);
        // initStatusLayout is given the inner RecyclerView of the pull-to-refresh wrapper, the
        // same way GoodsUndercarriageActivity does it.
        initStatusLayout(recyclerView.getRecyclerView());
        // The adapter is built with only the activity; no list is passed to it here.
        adapter = new HistoryAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Neither this nor onLoadMore() requests data; both only call setPullLoadMoreCompleted() on the
     * list.
     */
    @Override
    public void onRefresh() {
        recyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onLoadMore() {
        recyclerView.setPullLoadMoreCompleted();
    }
}
