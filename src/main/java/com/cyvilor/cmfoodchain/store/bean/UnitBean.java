/*
 * Wraps a list of goods units for parcelling. UnitBean passes its parcel to BaseBean, and each
 * UnitData stores a unit id and a unit name as strings behind getters and setters, writing and
 * reading them in one fixed order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class UnitBean extends BaseBean<ArrayList<UnitBean.UnitData>> {

    protected UnitBean(Parcel in) {
        super(in);
    }

    public static class UnitData implements Parcelable {

        private String goods_unit_id;
        private String goods_unit_name;

        public String getGoods_unit_id() {
            return goods_unit_id;
        }

        public void setGoods_unit_id(String goods_unit_id) {
            this.goods_unit_id = goods_unit_id;
        }

        public String getGoods_unit_name() {
            return goods_unit_name;
        }

        public void setGoods_unit_name(String goods_unit_name) {
            this.goods_unit_name = goods_unit_name;
        }

        public UnitData() {
        }

        /**
         * Reads goods_unit_id before goods_unit_name, matching writeToParcel; swapping only one
         * side would swap the two values after a round trip.
         */
        protected UnitData(Parcel in) {
            goods_unit_id = in.readString();
            goods_unit_name = in.readString();
        }

        /**
         * Parcel reads, including typed list reads such as createTypedArrayList, use this to build
         * single UnitData instances and arrays of them.
         */
        public static final Creator<UnitData> CREATOR = new Creator<UnitData>() {
            @Override
            public UnitData createFromParcel(Parcel in) {
                return new UnitData(in);
            }

            @Override
            public UnitData[] newArray(int size) {
                return new UnitData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goods_unit_id);
            dest.writeString(goods_unit_name);
        }
    }
}
