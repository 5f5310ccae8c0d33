/*
 * Models a list response of take-out orders and lets each order, with its goods lines, pass
 * through a Parcel. TakeOutOrderData writes its thirty scalar fields in declaration order, then
 * its goods list, and its Parcel constructor reads them back in the same order. GoodsListData does
 * the same for each line, and writeTypedList places each line's output inside the order's stream.
 */
package com.cyvilor.cmfoodchain.shortorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class TakeOutOrderBean extends BaseBean<ArrayList<TakeOutOrderBean.TakeOutOrderData>> {
    /**
     * The outer bean adds no fields; reading the Parcel is left to BaseBean.
     */
    protected TakeOutOrderBean(Parcel in) {
        super(in);
    }
    /**
     * One order row. Field order is the wire order for Parcel writes and reads, so a new field
     * must be added at the same position in writeToParcel and in the Parcel constructor.
     */
    public static class TakeOutOrderData implements Parcelable {
        public  String status;
        public  String address;
        public  String user_mobile;
        public  String rider_name;
        public  String rider_mobile;
        public  String order_id;
        public  String pay_amount;
        public  String total_number;
        public  String createtime;
        public  String serial_num;
        public  String avatar;
        public  String nick_name;
        public  String property;
        public  int    left_time;
        public  boolean deploy;
        public  boolean manage_waimai;
        public  boolean can_cancel_waimai;
        public  boolean service_waimai;
        public  boolean transfer_status;
        public  String transfer_name;
        public  String transfer_reason;
        public  int    transfer_left_time;
        public  boolean rider_is_merchant;
        public  String eid;
        public  boolean transfer_type;
        public  String lng;
        public  String lat;
        public  boolean refund_status;
        public  String pickup_code;
        public  boolean can_transfer;
        public  ArrayList<GoodsListData> goods_list;

        /**
         * Leaves every field at its default: null strings and list, 0 ints and false flags.
         * writeToParcel handles all of these, including the null list.
         */
        public TakeOutOrderData() {
        }

        /**
         * Its four fields go out as string, string, int, string, and its Parcel constructor reads
         * the same sequence back.
         */
        public static class GoodsListData implements Parcelable {
            public  String  goods_id;
            public  String  goods_name;
            public  int     goods_number;
            public  String  total_price;

            /**
             * Returns 0 because none of the fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.goods_id);
                dest.writeString(this.goods_name);
                dest.writeInt(this.goods_number);
                dest.writeString(this.total_price);
            }

            public GoodsListData() {
            }

            protected GoodsListData(Parcel in) {
                this.goods_id = in.readString();
                this.goods_name = in.readString();
                this.goods_number = in.readInt();
                this.total_price = in.readString();
            }

            /**
             * createTypedArrayList in the order's Parcel constructor uses this to rebuild each
             * goods line.
             */
            public static final Creator<GoodsListData> CREATOR = new Creator<GoodsListData>() {
                @Override
                public GoodsListData createFromParcel(Parcel source) {
                    return new GoodsListData(source);
                }

                @Override
                public GoodsListData[] newArray(int size) {
                    return new GoodsListData[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.status);
            dest.writeString(this.address);
            dest.writeString(this.user_mobile);
            dest.writeString(this.rider_name);
            dest.writeString(this.rider_mobile);
            dest.writeString(this.order_id);
            dest.writeString(this.pay_amount);
            dest.writeString(this.total_number);
            dest.writeString(this.createtime);
            dest.writeString(this.serial_num);
            dest.writeString(this.avatar);
            dest.writeString(this.nick_name);
            dest.writeString(this.property);
            dest.writeInt(this.left_time);
            // Each flag takes one byte, 1 for true and 0 for false. For example, with deploy true
            // and manage_waimai false, the two bytes after left_time are 1 then 0.
            dest.writeByte(this.deploy ? (byte) 1 : (byte) 0);
            dest.writeByte(this.manage_waimai ? (byte) 1 : (byte) 0);
            dest.writeByte(this.can_cancel_waimai ? (byte) 1 : (byte) 0);
            dest.writeByte(this.service_waimai ? (byte) 1 : (byte) 0);
            dest.writeByte(this.transfer_status ? (byte) 1 : (byte) 0);
            dest.writeString(this.transfer_name);
            dest.writeString(this.transfer_reason);
            dest.writeInt(this.transfer_left_time);
            dest.writeByte(this.rider_is_merchant ? (byte) 1 : (byte) 0);
            dest.writeString(this.eid);
            dest.writeByte(this.transfer_type ? (byte) 1 : (byte) 0);
            dest.writeString(this.lng);
            dest.writeString(this.lat);
            dest.writeByte(this.refund_status ? (byte) 1 : (byte) 0);
            dest.writeString(this.pickup_code);
            dest.writeByte(this.can_transfer ? (byte) 1 : (byte) 0);
            // A null goods_list is written as length -1, and createTypedArrayList turns that back
            // into null, so null survives the round trip instead of becoming an empty list.
            dest.writeTypedList(this.goods_list);
        }

        /**
         * Must mirror writeToParcel read for read; reading an int where a string was written, for
         * example, misaligns every value that follows.
         */
        protected TakeOutOrderData(Parcel in) {
            this.status = in.readString();
            this.address = in.readString();
            this.user_mobile = in.readString();
            this.rider_name = in.readString();
            this.rider_mobile = in.readString();
            this.order_id = in.readString();
            this.pay_amount = in.readString();
            this.total_number = in.readString();
            this.createtime = in.readString();
            this.serial_num = in.readString();
            this.avatar = in.readString();
            this.nick_name = in.readString();
            this.property = in.readString();
            this.left_time = in.readInt();
            // Any nonzero byte counts as true, so only the 0 written for false yields false.
            this.deploy = in.readByte() != 0;
            this.manage_waimai = in.readByte() != 0;
            this.can_cancel_waimai = in.readByte() != 0;
            this.service_waimai = in.readByte() != 0;
            this.transfer_status = in.readByte() != 0;
            this.transfer_name = in.readString();
            this.transfer_reason = in.readString();
            this.transfer_left_time = in.readInt();
            this.rider_is_merchant = in.readByte() != 0;
            this.eid = in.readString();
            this.transfer_type = in.readByte() != 0;
            this.lng = in.readString();
            this.lat = in.readString();
            this.refund_status = in.readByte() != 0;
            this.pickup_code = in.readString();
            this.can_transfer = in.readByte() != 0;
            this.goods_list = in.createTypedArrayList(GoodsListData.CREATOR);
        }

        /**
         * Lets Android rebuild an order from a Parcel; newArray backs typed array creation.
         */
        public static final Creator<TakeOutOrderData> CREATOR = new Creator<TakeOutOrderData>() {
            @Override
            public TakeOutOrderData createFromParcel(Parcel source) {
                return new TakeOutOrderData(source);
            }

            @Override
            public TakeOutOrderData[] newArray(int size) {
                return new TakeOutOrderData[size];
            }
        };
    }
}
