/*
 * Supplies category rows to a spinner-style list view, each showing its entry's category_name.
 * getView reuses a row when one is passed in and reads the label from the holder kept in the row's
 * tag. Otherwise it inflates item_spinner and stores a new holder there, so each created row runs
 * findViewById only once.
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

public class CategorySpinnerAdapter extends BaseAdapter {
    private List<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData> categories;
    private Context context;

    public CategorySpinnerAdapter(Context ctx, List<GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData> list) {
        context = ctx;
        categories = list;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id matches its entry only while the list order
        // stays the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SpinnerViewHolder holder;
        if (view == null) {
            holder = new SpinnerViewHolder();
            // Inflated with no parent, so the layout_ attributes on the layout's root are not
            // applied against the spinner.
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner, null);
            holder.label = view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            // The tag set when this row was first inflated, so the cast always finds a
            // SpinnerViewHolder.
            holder = (SpinnerViewHolder) view.getTag();
        }
        GlobalDiscountBean.GlobalDiscountDate.ExceptionDate.CategoryData data = categories.get(i);
        holder.label.setText(data.category_name);
        return view;
    }

    public static class SpinnerViewHolder {
        public TextView label;
    }
}
