/*
 * Feeds a list view or spinner with one row per ExceptionDate in the list given at construction,
 * each row showing that entry's menu_name. The list is held by reference, so the count and rows
 * follow whatever the list holds when the widget next asks. getView inflates a row only when no
 * recycled view is offered, and it keeps the row's text view in a holder stored as the view's tag.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GlobalDiscountBean;

import java.util.List;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.adapter
 * <p>描述：时间选择适配器
 */
public class ExceptionDateAdapter extends BaseAdapter {

    private Context context;
    private List<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate> exceptionDates;

    public ExceptionDateAdapter(Context context, List<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate> exceptionDates) {
        this.context = context;
        this.exceptionDates = exceptionDates;
    }

    @Override
    public int getCount() {
        return exceptionDates.size();
    }

    @Override
    public Object getItem(int position) {
        return exceptionDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so an id refers to a slot in the list and not to a
        // particular entry once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExceptionDateViewHolder holder;
        if (convertView == null) {
            holder = new ExceptionDateViewHolder();
            // Inflated with a null parent, so the row is not attached here and its root gets no
            // layout parameters from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner, null);
            holder.textView = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder set when it was first inflated, so the cast holds
            // as long as these rows come only from this adapter.
            holder = (ExceptionDateViewHolder) convertView.getTag();
        }
        GlobalDiscountBean.GlobalDiscountDate.ExceptionDate exceptionDate = exceptionDates.get(position);


        holder.textView.setText(exceptionDate.menu_name);
        return convertView;
    }

    public static class ExceptionDateViewHolder {
        public TextView textView;
    }
}
