/*
 * Shows a list of cities in a RecyclerView and colours each name by its item's own select flag.
 * Tapping a row that is not the current choice marks that item as selected, reports it through the
 * PositionCallback, and unmarks the item chosen before. The adapter keeps the chosen row in
 * selectedPosition and keeps the shared city list's select flags in step with it.
 */
package com.cyvilor.cmfoodchain.utils.address.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.PositionCallback;
import com.cyvilor.cmfoodchain.store.bean.CityListBean;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {

    private LayoutInflater inflater;
    private List<CityListBean.CityData> cities;

    private int selectedTextColor;
    private int normalTextColor;

    private PositionCallback listener;

    /**
     * Index of the row last chosen through a tap; -1 means none has been chosen yet, or
     * clearSelection has run.
     */
    private int selectedPosition = -1;

    /**
     * Both text colours are resolved once here, so binding a row only picks one of two stored
     * ints.
     */
    public CityListAdapter(Context context, List<CityListBean.CityData> cities) {
        normalTextColor = ContextCompat.getColor(context, R.color.color_36383A);
        selectedTextColor = ContextCompat.getColor(context, R.color.colorPrimary);
        inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new CityViewHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(final CityViewHolder cityViewHolder, final int position) {
        final CityListBean.CityData cityData = cities.get(position);
        cityViewHolder.cityNameTv.setText(cityData.name);

        // The colour comes from the item's flag rather than from selectedPosition, so items that
        // arrive already marked are highlighted before any tap.
        if (cityData.select) {
            cityViewHolder.cityNameTv.setTextColor(selectedTextColor);
        } else {
            cityViewHolder.cityNameTv.setTextColor(normalTextColor);
        }

        cityViewHolder.cityNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already chosen does nothing, so the listener is not told
                // twice about the same city.
                if (position != selectedPosition) {
                    selectCity(cityData, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one instead of failing.
        return cities == null ? 0 : cities.size();
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.city_name_tv)
        TextView cityNameTv;

        public CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(PositionCallback listener) {
        this.listener = listener;
    }

    /**
     * Only the remembered index is reset. After the full refresh each row is recoloured from its
     * item's own select flag, which this method does not change.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The new item is marked and reported before the old one is unmarked, so the listener runs
     * while both are flagged. Example: row 2 is chosen and row 5 is tapped. Item 5 becomes
     * selected and is redrawn, the listener gets (item 5, 5), item 2 is unselected and redrawn,
     * and selectedPosition becomes 5.
     */
    private void selectCity(CityListBean.CityData cityData, int position) {
        cityData.select = true;
        notifyItemChanged(position);
        if (listener != null) {
            listener.onPosition(cityData, position);
        }

        if (selectedPosition != -1) {
            cities.get(selectedPosition).select = false;
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
    }
}
