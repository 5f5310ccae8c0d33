/*
 * Shows the print categories passed in through the intent extra "category_print_list" as a
 * vertical list, and on the save action posts that list on the default EventBus and closes.
 * getLayoutResId and initViews override the base title activity. The adapter and the posted event
 * share the same list object, so subscribers receive the list in whatever state it is in at save
 * time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.event.ChoseCategoryEvent;
import com.cyvilor.cmfoodchain.store.adapter.PrintCateGoryAdapter;
import com.cyvilor.cmfoodchain.store.bean.PrintCategoryBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择打印菜品分类
 */
public class PrintCategoryActivity extends BaseTitleActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PrintCateGoryAdapter adapter;
    /**
     * Null when the intent carries no such extra; in that case no adapter is set and saving does
     * nothing.
     */
    private ArrayList<PrintCategoryBean.PrintCategoryData> categoryList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_print_categort;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        setTitleText(R.string.text_chose_category);
        setMenuTexts(new int[]{R.string.text_set}, false);
        if (intent != null) {
            categoryList = intent.getParcelableArrayListExtra("category_print_list");
        }
        // An empty list also leaves the RecyclerView without a layout manager or an adapter.
        if (categoryList != null && categoryList.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PrintCateGoryAdapter(this, categoryList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                // An empty but non-null list is still posted and the screen still closes, so
                // subscribers can receive zero categories.
                if (categoryList != null) {
                    EventBus.getDefault().post(new ChoseCategoryEvent(categoryList));
                    finish();
                }

                break;
        }
    }
}
