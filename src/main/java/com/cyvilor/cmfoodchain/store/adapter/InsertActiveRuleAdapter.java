/*
 * Shows a list of discount rules as rows, each with a numbered label, two editable amount fields
 * and a delete control, and reports edits and deletions to a RuleListener. The rule objects are
 * shared with the caller and changed in place: focus changes set each rule's selector flag and
 * clearSelection resets it. Text watchers are rebuilt on every bind and stored on the holder, so
 * the old ones can be detached before new text is set.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.SimpleTextWatcher;
import com.cyvilor.cmfoodchain.store.bean.OrderFullSubBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;

import java.util.List;

public class InsertActiveRuleAdapter extends RecyclerView.Adapter<InsertActiveRuleAdapter.InsertActiveRuleViewHolder> {

    private LayoutInflater inflater;
    /**
     * Rules are held by reference, so changes the caller makes to this list show up after a notify
     * call; a null list yields zero rows.
     */
    private List<OrderFullSubBean.OrderFullSubData.RulesData> rules;
    /**
     * Optional; with no listener set, edits and delete taps are ignored.
     */
    private RuleListener listener;

    public void setListener(RuleListener listener) {
        this.listener = listener;
    }

    public InsertActiveRuleAdapter(final Context context, List<OrderFullSubBean.OrderFullSubData.RulesData> rules) {
        this.inflater = LayoutInflater.from(context);
        this.rules = rules;
    }

    @Override
    public InsertActiveRuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InsertActiveRuleViewHolder(inflater.inflate(R.layout.item_insert_active_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(InsertActiveRuleViewHolder holder, final int position) {
        final OrderFullSubBean.OrderFullSubData.RulesData rule = rules.get(position);
        // Labels are 1-based: position 0 fills the format with 1 and position 2 fills it with 3.
        holder.ruleNameTv.setText(String.format("规则%d", position + 1));
        // A recycled holder still carries the previous row's watchers. Removing them before
        // setText keeps the programmatic text from firing callbacks with the other row's position.
        if (holder.subWatcher != null) {
            holder.subPriceEt.removeTextChangedListener(holder.subWatcher);
        }
        if (holder.totalWatcher != null) {
            holder.totalPriceEt.removeTextChangedListener(holder.totalWatcher);
        }
        // sum_money goes into the total field and sale_money into the sub field.
        holder.totalPriceEt.setText(rule.sum_money);
        holder.subPriceEt.setText(rule.sale_money);
        // the rule's selector flag marks that one of its fields has focus, so only user edits are reported
        holder.subPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rule.selector = hasFocus;
            }
        });
        holder.totalPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rule.selector = hasFocus;
            }
        });
        // position is captured at bind time, so callbacks use that index until the row is bound
        // again.
        holder.subWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && rule.selector) {
                    // The boolean tells the listener which field changed: true for the sub price,
                    // false for the total price.
                    listener.onPriceChanged(position, s.toString(), true);
                }
            }
        };
        holder.subPriceEt.addTextChangedListener(holder.subWatcher);
        holder.totalWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && rule.selector) {
                    listener.onPriceChanged(position, s.toString(), false);
                }
            }
        };
        holder.totalPriceEt.addTextChangedListener(holder.totalWatcher);
        holder.deleteActiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteRule(rule, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rules == null ? 0 : rules.size();
    }

    /**
     * Resets every rule's focus flag, so no watcher reports until a field gains focus again, then
     * redraws all rows. The rules list must be non-null here.
     */
    public void clearSelection() {
        for (OrderFullSubBean.OrderFullSubData.RulesData rule : rules) {
            rule.selector = false;
        }
        notifyDataSetChanged();
    }

    class InsertActiveRuleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rule_name_tv)
        TextView ruleNameTv;
        @BindView(R.id.total_price_et)
        EditText totalPriceEt;
        @BindView(R.id.sub_price_et)
        EditText subPriceEt;
        @BindView(R.id.delete_active_tv)
        TextView deleteActiveTv;
        /**
         * Kept on the holder so the next bind can detach them.
         */
        SimpleTextWatcher subWatcher;
        SimpleTextWatcher totalWatcher;

        public InsertActiveRuleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both amount fields get the same input filters from AppUtils, set once per holder
            // rather than on each bind.
            subPriceEt.setFilters(AppUtils.maxAmount10000Filters);
            totalPriceEt.setFilters(AppUtils.maxAmount10000Filters);
        }
    }

    /**
     * price is the raw field text as typed, so it may be empty; position is the row index captured
     * when the row was last bound.
     */
    public interface RuleListener {
        void onPriceChanged(int position, String price, boolean isSubPrice);

        void onDeleteRule(OrderFullSubBean.OrderFullSubData.RulesData rule, int position);
    }

}
