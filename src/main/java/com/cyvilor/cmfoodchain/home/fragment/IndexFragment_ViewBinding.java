/*
 * Connects IndexFragment's view fields to its layout: the constructor looks up each id under the
 * given root view and assigns the result to the matching field, and unbind clears them all.
 * Binding must happen after the layout is inflated, and unbind may be called only once per
 * binding.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.AnnularChartView;

public class IndexFragment_ViewBinding implements Unbinder {
    private IndexFragment target;

    /**
     * Each lookup uses findRequiredViewAsType, which fails with the quoted field name in its
     * message if the id is absent or the view has a different type, so the layout must contain all
     * sixteen ids.
     */
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;
        target.cbShopName = Utils.findRequiredViewAsType(source, R.id.cb_shop_name, "field 'cbShopName'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvBusinessTotal = Utils.findRequiredViewAsType(source, R.id.tv_business_total, "field 'tvBusinessTotal'", TextView.class);
        target.tvTodayOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_today_order_number, "field 'tvTodayOrderNumber'", TextView.class);
        target.tvTodayAveragePeople = Utils.findRequiredViewAsType(source, R.id.tv_today_average_people, "field 'tvTodayAveragePeople'", TextView.class);
        target.tvTodayPreferentialTotal = Utils.findRequiredViewAsType(source, R.id.tv_today_preferential_total, "field 'tvTodayPreferentialTotal'", TextView.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        target.chartIncome = Utils.findRequiredViewAsType(source, R.id.chart_income, "field 'chartIncome'", AnnularChartView.class);
        target.chartNumber = Utils.findRequiredViewAsType(source, R.id.chart_number, "field 'chartNumber'", AnnularChartView.class);

        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
        target.tvTangshi = Utils.findRequiredViewAsType(source, R.id.tv_tangshi, "field 'tvTangshi'", TextView.class);
        target.tvWaimai = Utils.findRequiredViewAsType(source, R.id.tv_waimai, "field 'tvWaimai'", TextView.class);
        target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
        target.tvTangshiNumber = Utils.findRequiredViewAsType(source, R.id.tv_tangshi_number, "field 'tvTangshiNumber'", TextView.class);
        target.tvWaimaiNumber = Utils.findRequiredViewAsType(source, R.id.tv_waimai_number, "field 'tvWaimaiNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is copied and the field cleared first, so a second call finds null and throws
        // instead of silently doing nothing; nulling each view field then lets the fragment drop
        // its references to the old view hierarchy.
        IndexFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cbShopName = null;
        target.recyclerView = null;
        target.tvBusinessTotal = null;
        target.tvTodayOrderNumber = null;
        target.tvTodayAveragePeople = null;
        target.tvTodayPreferentialTotal = null;
        target.ivMessage = null;
        target.chartIncome = null;
        target.chartNumber = null;

        target.tvTotalIncome = null;
        target.tvTotalNumber = null;
        target.tvTangshi = null;
        target.tvWaimai = null;
        target.tvRefund = null;
        target.tvTangshiNumber = null;
        target.tvWaimaiNumber = null;
    }
}
