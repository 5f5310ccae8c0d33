/*
 * Binds OrderOperateDialog's title text, operation list and OK button from its layout and nulls
 * them on unbind, which OrderOperateDialog.onDetach triggers.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class OrderOperateDialog_ViewBinding implements Unbinder {
    private OrderOperateDialog target;

    public OrderOperateDialog_ViewBinding(OrderOperateDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The list view must be a RecyclerView, since initViews gives it a layout manager and an
        // OperateAdapter.
        target.rvUserOperate = Utils.findRequiredViewAsType(source, R.id.rv_user_operate_list, "field 'rvUserOperate'", RecyclerView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderOperateDialog target = this.target;
        // A second unbind throws here, as the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvUserOperate = null;
        target.tvOk = null;
    }
}
