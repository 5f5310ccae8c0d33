/*
 * Response wrapper whose payload is a list of goods records, each one flattened to and from a
 * Parcel. GoodsRecyclingBean passes its Parcel to BaseBean. GoodsRecyclingData writes its eleven
 * fields in one fixed order, and its Parcel constructor reads them back in that same order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class GoodsRecyclingBean extends BaseBean<ArrayList<GoodsRecyclingBean.GoodsRecyclingData>> {

    protected GoodsRecyclingBean(Parcel in) {
        super(in);
    }

    public static class GoodsRecyclingData implements Parcelable {
        public String goods_id;
        public String goods_name;
        public String price;
        public String picture;
        public String update_time;
        public boolean can_operated;
        public boolean is_checked;
        public int estimate_clear;
        public int left_num;
        /**
         * sellout_status and status are booleans here, while GoodData in GoodsManagementBean keeps
         * fields with the same names as ints, so the two do not convert into each other.
         */
        public boolean sellout_status;
        public boolean status;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeString(this.price);
            dest.writeString(this.picture);
            dest.writeString(this.update_time);
            // Each of the four booleans travels as a single byte, 1 or 0, and any non-zero byte
            // reads back as true.
            dest.writeByte(this.can_operated ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_checked ? (byte) 1 : (byte) 0);
            dest.writeInt(this.estimate_clear);
            dest.writeInt(this.left_num);
            dest.writeByte(this.sellout_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        }

        public GoodsRecyclingData() {
        }

        protected GoodsRecyclingData(Parcel in) {
            this.goods_id = in.readString();
            this.goods_name = in.readString();
            this.price = in.readString();
            this.picture = in.readString();
            this.update_time = in.readString();
            this.can_operated = in.readByte() != 0;
            this.is_checked = in.readByte() != 0;
            this.estimate_clear = in.readInt();
            this.left_num = in.readInt();
            this.sellout_status = in.readByte() != 0;
            this.status = in.readByte() != 0;
        }

        public static final Creator<GoodsRecyclingData> CREATOR = new Creator<GoodsRecyclingData>() {
            @Override
            public GoodsRecyclingData createFromParcel(Parcel source) {
                return new GoodsRecyclingData(source);
            }

            @Override
            public GoodsRecyclingData[] newArray(int size) {
                return new GoodsRecyclingData[size];
            }
        };
    }
}
