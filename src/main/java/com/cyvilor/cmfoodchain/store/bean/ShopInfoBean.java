/*
 * Holds one shop's details inside the BaseBean envelope: status, name, description, provinces,
 * address, phone, a list of time ranges, logo, nid, content, a time-status flag and a list of
 * ManageTypeBean categories. ShopInfoData and its nested ShopTimeData can both travel through an
 * Android Parcel. ShopInfoData writes the time ranges and the categories as typed lists, and the
 * reader rebuilds them with each element type's CREATOR. The writes in writeToParcel and the reads
 * in the Parcel constructor must stay in the same order, or every later field is read from the
 * wrong place.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * 店铺信息
 */
public class ShopInfoBean extends BaseBean<ShopInfoBean.ShopInfoData> {

    protected ShopInfoBean(Parcel in) {
        super(in);
    }

    public static class ShopInfoData implements Parcelable {
        public int status;
        public String shop_name;
        public String shop_desc;
        public String provinces;
        public String address;
        public String phone;
        /**
         * Objects made with the no-argument constructor start with an empty list, so callers can
         * add ranges without a null check; category has no such default and stays null until it is
         * set.
         */
        public ArrayList<ShopTimeData> shop_time = new ArrayList<>();
        public String logo_img;
        public String nid;
        public String content;
        public boolean shop_time_status;
        public ArrayList<ManageTypeBean.ManageTypeData> category;

        public ShopInfoData() {
        }

        protected ShopInfoData(Parcel in) {
            status = in.readInt();
            shop_name = in.readString();
            shop_desc = in.readString();
            provinces = in.readString();
            address = in.readString();
            phone = in.readString();
            // Replaces the default empty list; if the writer's list was null, createTypedArrayList
            // returns null here, not an empty list.
            shop_time = in.createTypedArrayList(ShopTimeData.CREATOR);
            logo_img = in.readString();
            nid = in.readString();
            content = in.readString();
            // Booleans travel as one byte: the writer stores 1 for true and 0 for false, and any
            // nonzero byte reads back as true.
            shop_time_status = in.readByte() != 0;
            // Relies on ManageTypeBean.ManageTypeData's CREATOR reading back exactly what that
            // class's writeToParcel wrote through writeTypedList.
            category = in.createTypedArrayList(ManageTypeBean.ManageTypeData.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeString(shop_name);
            dest.writeString(shop_desc);
            dest.writeString(provinces);
            dest.writeString(address);
            dest.writeString(phone);
            dest.writeTypedList(shop_time);
            dest.writeString(logo_img);
            dest.writeString(nid);
            dest.writeString(content);
            dest.writeByte((byte) (shop_time_status ? 1 : 0));
            dest.writeTypedList(category);
        }

        public static class ShopTimeData implements Parcelable {
            public String start_time;
            public String end_time;

            /**
             * Sets both ends of a time range exactly as given, with no check on their format or
             * order.
             */
            public ShopTimeData(String StartTime, String endTime) {
                this.start_time = StartTime;
                this.end_time = endTime;
            }

            public ShopTimeData() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // start_time comes before end_time, here and in the Parcel constructor.
                dest.writeString(this.start_time);
                dest.writeString(this.end_time);
            }

            protected ShopTimeData(Parcel in) {
                this.start_time = in.readString();
                this.end_time = in.readString();
            }

            public static final Parcelable.Creator<ShopTimeData> CREATOR = new Parcelable.Creator<ShopTimeData>() {
                @Override
                public ShopTimeData createFromParcel(Parcel source) {
                    return new ShopTimeData(source);
                }

                @Override
                public ShopTimeData[] newArray(int size) {
                    return new ShopTimeData[size];
                }
            };
        }

        /**
         * Android uses this to rebuild ShopInfoData from a Parcel. Nested typed lists read through
         * ShopTimeData.CREATOR.
         */
        public static final Parcelable.Creator<ShopInfoData> CREATOR = new Parcelable.Creator<ShopInfoData>() {
            @Override
            public ShopInfoData createFromParcel(Parcel source) {
                return new ShopInfoData(source);
            }

            @Override
            public ShopInfoData[] newArray(int size) {
                return new ShopInfoData[size];
            }
        };
    }
}
