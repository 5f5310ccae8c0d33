/*
 * Adapts a list of unit records for a spinner, showing each one as a slash followed by the unit
 * name, so a unit named kg appears as "/kg". Rows use the platform's simple spinner item layout
 * and are reused through a holder kept in the view tag. The list is stored by reference, not
 * copied.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.store.bean.UnitBean;

import java.util.ArrayList;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.adapter
 */
public class UnitSpinnerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UnitBean.UnitData> units;

    public UnitSpinnerAdapter(Context context, ArrayList<UnitBean.UnitData> units) {
        this.context = context;
        this.units = units;
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnitViewHolder holder;
        if (convertView == null) {
            holder = new UnitViewHolder();
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // parameters without adding the row to it; the spinner adds the row itself.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item,
                    parent, false);

            holder.textView = convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (UnitViewHolder) convertView.getTag();
        }

        // When the position is past the end of the list, nothing is bound and a recycled row keeps
        // its old text.
        if (units != null && units.size() > position){
            UnitBean.UnitData unitData = units.get(position);
            holder.textView.setText("/"+ unitData.getGoods_unit_name());
            // Padding is set on every bind, in pixels, with 10 left and right and 20 top and
            // bottom, so every row gets the same spacing whether it is new or recycled.
            holder.textView.setPadding(10,20,10,20);
        }
       return convertView;
    }


    static class UnitViewHolder {
        public TextView textView;
    }


}
