/*
 * Shows a list of goods passed in through static fields and lets the user change each item's
 * discount rate. The caller fills discountGoods and title before starting it, and initView builds
 * the list from them. A tapped row arrives in onIndex, which remembers it in selectedPosition and
 * opens a discount dialog. The dialog sends the new rate back through onValue, which writes it
 * into that item and redraws the row. Rates are written into the objects of discountGoods itself,
 * so whoever holds that list sees the changes.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.common.ValueCallback;
import com.cyvilor.cmfoodchain.store.adapter.ProductDiscountSetAdapter;
import com.cyvilor.cmfoodchain.store.bean.ProductDiscountBean;
import com.cyvilor.cmfoodchain.store.dialog.ProductDiscountDialog;

import java.util.ArrayList;

/**
 * Describe: (商品折扣设置)
 */
public class ProductDiscountSetActivity extends BaseTitleActivity implements ValueCallback, IndexCallback {
    /**
     * Static, so it must be set before the activity starts; a null or empty list, or an empty
     * title, makes initView call finish.
     */
    public static ArrayList<ProductDiscountBean.ProductDiscountData.MenuData.CategoryData.GoodsData> discountGoods;
    public static String title;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ProductDiscountSetAdapter adapter;
    private ProductDiscountDialog discountDialog;
    /**
     * Row whose dialog was opened last; it stays -1 until a row is tapped, and onValue ignores
     * values while it is -1.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_discount_set;
    }

    @Override
    protected void initView() {
        if (discountGoods == null || discountGoods.size() <= 0 || TextUtils.isEmpty(title)) {
            finish();
        }
        setTitle(title);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the item for which parent.getChildAdapterPosition(view) is 0 gets a dp_10
                // top gap. All other items keep the default offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        // The adapter gets the same list object, so a rate written in onValue shows when the row
        // is rebound.
        adapter = new ProductDiscountSetAdapter(this, discountGoods);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onIndex(Object sender, int position) {
        // Ignores a position past the end, e.g. 5 on a 5-item list.
        if (discountGoods.size() > position) {
            selectedPosition = position;
            ProductDiscountBean.ProductDiscountData.MenuData.CategoryData.GoodsData data = discountGoods.get(position);
            // The dialog gets the current rate, and the item's price string as its second
            // argument.
            showDiscountDialog(data.discount_rate, data.price);
        }
    }

    private void showDiscountDialog(double discountRate, String title) {
        // Any earlier dialog is dismissed first, so only one is shown at a time.
        if (discountDialog != null) {
            discountDialog.dismissAllowingStateLoss();
        }
        discountDialog = ProductDiscountDialog.newInstance(discountRate, title);
        discountDialog.setDiscountListener(this);
        if (!discountDialog.isAdded()) {
            discountDialog.show(getSupportFragmentManager(), "productDiscountDialog");
        } else {
            discountDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onValue(Object sender, double discountRate) {
        if (selectedPosition != -1) {
            ProductDiscountBean.ProductDiscountData.MenuData.CategoryData.GoodsData goodsData = discountGoods.get(selectedPosition);
            goodsData.discount_rate = discountRate;
            // Only the edited row is redrawn, not the whole list.
            adapter.notifyItemChanged(selectedPosition);
        }
    }
}
