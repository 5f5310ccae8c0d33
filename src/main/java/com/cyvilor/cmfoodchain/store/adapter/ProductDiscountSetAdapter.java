/*
 * Lists the goods given at construction, each with its goods_name and a discount label derived
 * from discount_rate. The rate is checked against two special values before formatting. -1 shows a
 * not-set label and 10 a no-discount label, both in color_FEB10C. Any other rate prints as a
 * number with the discount suffix in color_555555. Tapping the name reports that TextView and its
 * position through the IndexCallback.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.bean.ProductDiscountBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductDiscountSetAdapter extends RecyclerView.Adapter<ProductDiscountSetAdapter.ProductDiscountSet> {

    private Context context;
    private ArrayList<ProductDiscountBean.ProductDiscountData.MenuData.CategoryData.GoodsData> goods;
    private IndexCallback listener;
    /**
     * Prints at most two decimals and drops trailing zeros, so 8.0 shows as 8 and 8.5 as 8.5.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("#.##");

    public ProductDiscountSetAdapter(Context context, ArrayList<ProductDiscountBean.ProductDiscountData.MenuData.CategoryData.GoodsData> goods) {
        this.context = context;
        this.goods = goods;
    }
    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }
    @Override
    public ProductDiscountSet onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductDiscountSet(LayoutInflater.from(context).inflate(R.layout.item_category_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductDiscountSet set, int position) {
        ProductDiscountBean.ProductDiscountData.MenuData.CategoryData.GoodsData data = goods.get(position);

        set.tvMenuDiscount.setText(data.goods_name);

        // Compared with ==, so only exactly -1 or 10 pick the special labels; 9.99 or 10.001 fall
        // through to the formatted branch.
        double discount = data.discount_rate;
        if(discount == -1)
        {
            set.tvCategoryDiscount.setText("未设置");
            set.tvCategoryDiscount.setTextColor(context.getResources().getColor(R.color.color_FEB10C));
        }
        else if(discount == 10)
        {
            set.tvCategoryDiscount.setText("不打折");
            set.tvCategoryDiscount.setTextColor(context.getResources().getColor(R.color.color_FEB10C));
        }
        else
        {
            // A rate of 8.5 gives "8.5" plus the suffix. The color is set in every branch because
            // a recycled holder may still carry the other color.
            set.tvCategoryDiscount.setText(String.format("%s折",decimalFormat.format(discount)));
            set.tvCategoryDiscount.setTextColor(context.getResources().getColor(R.color.color_555555));
        }

        // Only taps on the name text are reported, not taps on the discount label, using the
        // position captured at bind time.
        set.tvMenuDiscount.setOnClickListener(v ->
        {
            if(listener != null)
                listener.onIndex(set.tvMenuDiscount, position);
        });
    }

    @Override
    public int getItemCount() {
        return goods==null?0:goods.size();
    }

    public static class ProductDiscountSet extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_menu_discount)
        TextView tvMenuDiscount;
        @BindView(R.id.tv_category_discount)
        TextView tvCategoryDiscount;

        public ProductDiscountSet(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
