/*
 * Binds the goods RecyclerView and the add-goods TextView of BatchAddGoodsActivity by id, after
 * the base title bindings. If either view is missing, binding fails with a message naming the
 * field, and unbind clears both fields again.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class BatchAddGoodsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {

    private BatchAddGoodsActivity target;

    public BatchAddGoodsActivity_ViewBinding(BatchAddGoodsActivity target, View source) {
        super(target, source);
        this.target = target;
        target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
        target.tvAddGoods = Utils.findRequiredViewAsType(source, R.id.tv_add_goods, "field 'tvAddGoods'", TextView.class);
    }

    @Override
    public void unbind() {
        BatchAddGoodsActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.goodsRv = null;
        target.tvAddGoods = null;
        super.unbind();
    }
}
