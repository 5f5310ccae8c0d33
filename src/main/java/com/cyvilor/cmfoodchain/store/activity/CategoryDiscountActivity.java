/*
 * Shows the discount rates of one category list and lets the user change one rate at a time. The
 * caller must set the static categoryList and categoryName before starting the screen; without
 * both, initData returns early and the screen stays empty. A row tap reaches onIndex, which
 * remembers the row and opens DiscountDialog with its current rate, and onValue writes the new
 * rate into that list item and redraws the row. Because the items are changed in place, any holder
 * of the same list sees the new rates.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.common.ValueCallback;
import com.cyvilor.cmfoodchain.store.adapter.CategoryDiscountAdapter;
import com.cyvilor.cmfoodchain.store.bean.CategoryDiscountBean;
import com.cyvilor.cmfoodchain.store.dialog.DiscountDialog;

import java.util.List;

/**
 * 分类折扣修改
 */
public class CategoryDiscountActivity extends BaseTitleActivity implements ValueCallback, IndexCallback {

    /**
     * Passed in through static fields rather than intent extras; they are not cleared here, so
     * they keep the last values set.
     */
    public static List<CategoryDiscountBean.CategoryDiscountData.MenuListBean.CategoryListBean> categoryList;
    public static String categoryName;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CategoryDiscountAdapter adapter;

    /**
     * 折扣修改弹框
     */
    private DiscountDialog discountDialog;

    /**
     * Row whose rate the open dialog edits; it is -1 until the first tap, and onValue does nothing
     * while it is -1.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_discount_list;
    }

    @Override
    protected void initData() {
        if (categoryList == null || TextUtils.isEmpty(categoryName)) {
            return;
        }
        setTitle(categoryName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets a 10dp top gap; the base call gives every other row zero
                // offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10),
                            0, 0);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        adapter = new CategoryDiscountAdapter(this, categoryList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onIndex(Object value, int index) {
        // Indexes past the end of the list are ignored, and value is not used.
        if (categoryList.size() > index) {
            selectedPosition = index;
            CategoryDiscountBean.CategoryDiscountData.MenuListBean.CategoryListBean categoryListBean = categoryList.get(index);
            showDiscountDialog(categoryListBean.discount_rate);
        }
    }

    /**
     * 打开修改折扣的弹框
     *
     * @param discount 当前的分类折扣
     */
    private void showDiscountDialog(double discount) {
        // Any open discount dialog is closed first, so a quick second tap replaces it rather than
        // stacking a second dialog.
        if (discountDialog != null) {
            discountDialog.dismissAllowingStateLoss();
        }
        discountDialog = DiscountDialog.newInstance(discount);
        discountDialog.setCallback(this);
        if (!discountDialog.isAdded()) {
            discountDialog.show(getSupportFragmentManager(), "discountDialog");
        } else {
            discountDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 折扣改变时回调
     *
     * @param value        未使用
     * @param discountRate 新的折扣
     */
    @Override
    public void onValue(Object value, double discountRate) {
        if (selectedPosition != -1) {
            CategoryDiscountBean.CategoryDiscountData.MenuListBean.CategoryListBean categoryListBean = categoryList.get(selectedPosition);
            // Writes into the shared list item, so the change lives in categoryList itself.
            categoryListBean.discount_rate = discountRate;
            adapter.notifyItemChanged(selectedPosition);
        }
    }
}
