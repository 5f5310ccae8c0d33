/*
 * Models a store's opening state, wrapped by BaseBean: two int status fields and two lists of
 * start and end time pairs, one for business hours and one for delivery hours. Both lists use the
 * same ShopTimeBean element type and are parcelled as typed lists, business hours first. Because
 * both are read with the same CREATOR, reading them in the wrong order would raise no error; it
 * would silently exchange the two schedules.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：营业时间状态
 */
public class BusinessTimeBean extends BaseBean<BusinessTimeBean.BusinessTimeData> {

    public static class BusinessTimeData implements Parcelable{
        /**
         * 营业中
         */
        public int status;
        /**
         * 商家休息
         */
        public int operating_status;

        /**
         * 营业时间
         */
        public ArrayList<ShopTimeBean> shop_time;


        /**
         * 配送时间
         */
        public ArrayList<ShopTimeBean> service_time;

        public BusinessTimeData() {
        }



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeInt(this.operating_status);
            // A null list is written as a marker and read back as null, not as an empty list.
            dest.writeTypedList(this.shop_time);
            dest.writeTypedList(this.service_time);
        }

        protected BusinessTimeData(Parcel in) {
            this.status = in.readInt();
            this.operating_status = in.readInt();
            // Reads shop_time before service_time, matching the write order; both use
            // ShopTimeBean.CREATOR.
            this.shop_time = in.createTypedArrayList(ShopTimeBean.CREATOR);
            this.service_time = in.createTypedArrayList(ShopTimeBean.CREATOR);
        }

        public static final Parcelable.Creator<BusinessTimeData> CREATOR = new Parcelable.Creator<BusinessTimeData>() {
            @Override
            public BusinessTimeData createFromParcel(Parcel source) {
                return new BusinessTimeData(source);
            }

            @Override
            public BusinessTimeData[] newArray(int size) {
                return new BusinessTimeData[size];
            }
        };

        /**
         * A start time and end time kept as strings; this class neither parses them nor checks
         * that the end comes after the start.
         */
        public static class ShopTimeBean implements Parcelable{
            public String start_time;
            public String end_time;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.start_time);
                dest.writeString(this.end_time);
            }

            public ShopTimeBean() {
            }

            /**
             * Reads start_time then end_time, the order writeToParcel uses.
             */
            protected ShopTimeBean(Parcel in) {
                this.start_time = in.readString();
                this.end_time = in.readString();
            }

            public static final Parcelable.Creator<ShopTimeBean> CREATOR = new Parcelable.Creator<ShopTimeBean>() {
                @Override
                public ShopTimeBean createFromParcel(Parcel source) {
                    return new ShopTimeBean(source);
                }

                @Override
                public ShopTimeBean[] newArray(int size) {
                    return new ShopTimeBean[size];
                }
            };
        }
    }


    protected BusinessTimeBean(Parcel in) {
        super(in);
    }

}
