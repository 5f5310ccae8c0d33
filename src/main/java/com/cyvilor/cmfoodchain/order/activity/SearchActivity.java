/*
 * Search screen with a back button, a search box and button, and a pull-to-load list. initView
 * registers click handling, gives the list a linear layout with a gap under its first item, and
 * hides the loading state. onClick passes every click to the base handler before handling back.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        titleBackIv.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        recyclerView.setLinearLayout();
        // The base setup is applied to the inner RecyclerView wrapped by the pull-to-load view.
        initRecyclerView(recyclerView.getRecyclerView());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int i = parent.getChildAdapterPosition(view);
                // Only adapter position 0 gets the dp_10 bottom gap. All other items keep the
                // default offsets, including ones whose adapter position is not yet known.
                if (i == 0) {
                    //第一项底部留出间距
                    outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_10));
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });

        // Hides the base loading state once the views are set up.
        loadingHelper.hide();
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first for every click, including taps on the search button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}
