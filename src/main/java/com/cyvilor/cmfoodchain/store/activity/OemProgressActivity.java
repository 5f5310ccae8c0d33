/*
 * Shows a vertical list, spaced 12 dp apart and filled by OemProgressAdapter, under a fixed title.
 * The adapter is given only the context, so this screen passes it no data.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.OemProgressAdapter;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.view.decoration.LinearSpacingItemDecoration;

public class OemProgressActivity extends BaseTitleActivity{
    @BindView(R.id.oem_progress_rv)
    RecyclerView oemProgressRv;

    private OemProgressAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oem_progress;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_apply_oem_progress);

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        oemProgressRv.setLayoutManager(layoutManager);
        // ScreenUtils.dp2px converts 12 dp into pixels for the current screen density before it is
        // used as the gap between items.
        oemProgressRv.addItemDecoration(new LinearSpacingItemDecoration(ScreenUtils.dp2px(12.0F)));

        adapter = new OemProgressAdapter(this);
        oemProgressRv.setAdapter(adapter);
    }
}
