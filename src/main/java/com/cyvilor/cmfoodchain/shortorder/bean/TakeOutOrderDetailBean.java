/*
 * Models the detail response for one take-out order, whose payload is a single OrderDetailData
 * instead of a list, and lets it and its goods lines pass through a Parcel. OrderDetailData writes
 * thirty-three scalar fields, then goods_list, and its Parcel constructor reads them back in that
 * order. writeTypedList places each GoodsListBean inside that stream, and the order's Parcel
 * constructor reads the lines back through GoodsListBean's CREATOR.
 */
package com.cyvilor.cmfoodchain.shortorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class TakeOutOrderDetailBean extends BaseBean<TakeOutOrderDetailBean.OrderDetailData> {
    /**
     * BaseBean receives the Parcel; this class reads nothing itself.
     */
    protected TakeOutOrderDetailBean(Parcel in) {
        super(in);
    }
    /**
     * Unlike TakeOutOrderData, this type has no order_id, pay_amount, total_number or deploy
     * fields. It adds discount, total_amount, pay_type, cancel_status, cancel_reason,
     * distribution_fee and packing_charges, so neither type can read Parcel data written by the
     * other.
     */
    public static class OrderDetailData implements Parcelable {
        public  String status;
        public  String address;
        public  String user_mobile;
        public  String discount;
        public  String total_amount;
        public  String createtime;
        public  String pay_type;
        public  String avatar;
        public  String nick_name;
        public  String property;
        public  String eid;
        public  String rider_name;
        public  String rider_mobile;
        public  int     left_time;
        public  boolean manage_waimai;
        public  boolean can_cancel_waimai;
        public  boolean service_waimai;
        public  boolean transfer_status;
        public  String transfer_name;
        public  String transfer_reason;
        public  int     transfer_left_time;
        public  boolean rider_is_merchant;
        public  boolean transfer_type;
        public  String lng;
        public  String lat;
        public  boolean refund_status;
        public  boolean cancel_status;
        public  String cancel_reason;
        public  String distribution_fee;
        public  String pickup_code;
        public  boolean can_transfer;
        public  String packing_charges;
        public  String serial_num;
        public  ArrayList<GoodsListBean> goods_list;
        /**
         * Leaves strings and goods_list null, ints 0 and flags false; all of these can be written
         * to a Parcel.
         */
        public OrderDetailData() {
        }

        /**
         * One goods line. Unlike GoodsListData, it also carries property, written third between
         * goods_name and goods_number.
         */
        public static class GoodsListBean implements Parcelable {
            public  String goods_id;
            public  String goods_name;
            public  String property;
            public  int    goods_number;
            public  String total_price;

            public GoodsListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes string, string, string, int, string; the Parcel constructor below reads the
             * same five values in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.goods_id);
                dest.writeString(this.goods_name);
                dest.writeString(this.property);
                dest.writeInt(this.goods_number);
                dest.writeString(this.total_price);
            }

            protected GoodsListBean(Parcel in) {
                this.goods_id = in.readString();
                this.goods_name = in.readString();
                this.property = in.readString();
                this.goods_number = in.readInt();
                this.total_price = in.readString();
            }

            /**
             * createTypedArrayList in OrderDetailData's Parcel constructor calls this once for
             * each stored line.
             */
            public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
                @Override
                public GoodsListBean createFromParcel(Parcel source) {
                    return new GoodsListBean(source);
                }

                @Override
                public GoodsListBean[] newArray(int size) {
                    return new GoodsListBean[size];
                }
            };
        }

        /**
         * Returns 0 since no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the Parcel format. A field added here must go in the same slot in
            // the Parcel constructor, or every later read takes the wrong bytes.
            dest.writeString(this.status);
            dest.writeString(this.address);
            dest.writeString(this.user_mobile);
            dest.writeString(this.discount);
            dest.writeString(this.total_amount);
            dest.writeString(this.createtime);
            dest.writeString(this.pay_type);
            dest.writeString(this.avatar);
            dest.writeString(this.nick_name);
            dest.writeString(this.property);
            dest.writeString(this.eid);
            dest.writeString(this.rider_name);
            dest.writeString(this.rider_mobile);
            dest.writeInt(this.left_time);
            // Flags are single bytes, 1 for true and 0 for false. For example, with refund_status
            // true and cancel_status false, the two bytes after lat are 1 then 0.
            dest.writeByte(this.manage_waimai ? (byte) 1 : (byte) 0);
            dest.writeByte(this.can_cancel_waimai ? (byte) 1 : (byte) 0);
            dest.writeByte(this.service_waimai ? (byte) 1 : (byte) 0);
            dest.writeByte(this.transfer_status ? (byte) 1 : (byte) 0);
            dest.writeString(this.transfer_name);
            dest.writeString(this.transfer_reason);
            dest.writeInt(this.transfer_left_time);
            dest.writeByte(this.rider_is_merchant ? (byte) 1 : (byte) 0);
            dest.writeByte(this.transfer_type ? (byte) 1 : (byte) 0);
            dest.writeString(this.lng);
            dest.writeString(this.lat);
            dest.writeByte(this.refund_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.cancel_status ? (byte) 1 : (byte) 0);
            dest.writeString(this.cancel_reason);
            dest.writeString(this.distribution_fee);
            dest.writeString(this.pickup_code);
            dest.writeByte(this.can_transfer ? (byte) 1 : (byte) 0);
            dest.writeString(this.packing_charges);
            dest.writeString(this.serial_num);
            // Comes last; a null list is stored as length -1 and read back as null, not as an
            // empty list.
            dest.writeTypedList(this.goods_list);
        }

        /**
         * Reads exactly the sequence writeToParcel produced; a byte read where a string was
         * written would throw off all following fields.
         */
        protected OrderDetailData(Parcel in) {
            this.status = in.readString();
            this.address = in.readString();
            this.user_mobile = in.readString();
            this.discount = in.readString();
            this.total_amount = in.readString();
            this.createtime = in.readString();
            this.pay_type = in.readString();
            this.avatar = in.readString();
            this.nick_name = in.readString();
            this.property = in.readString();
            this.eid = in.readString();
            this.rider_name = in.readString();
            this.rider_mobile = in.readString();
            this.left_time = in.readInt();
            this.manage_waimai = in.readByte() != 0;
            this.can_cancel_waimai = in.readByte() != 0;
            this.service_waimai = in.readByte() != 0;
            this.transfer_status = in.readByte() != 0;
            this.transfer_name = in.readString();
            this.transfer_reason = in.readString();
            this.transfer_left_time = in.readInt();
            this.rider_is_merchant = in.readByte() != 0;
            this.transfer_type = in.readByte() != 0;
            this.lng = in.readString();
            this.lat = in.readString();
            this.refund_status = in.readByte() != 0;
            // A byte of 1 written for true reads back as true, since any nonzero byte counts as
            // true.
            this.cancel_status = in.readByte() != 0;
            this.cancel_reason = in.readString();
            this.distribution_fee = in.readString();
            this.pickup_code = in.readString();
            this.can_transfer = in.readByte() != 0;
            this.packing_charges = in.readString();
            this.serial_num = in.readString();
            this.goods_list = in.createTypedArrayList(GoodsListBean.CREATOR);
        }

        /**
         * Android calls createFromParcel to rebuild the detail and newArray to size typed arrays.
         */
        public static final Creator<OrderDetailData> CREATOR = new Creator<OrderDetailData>() {
            @Override
            public OrderDetailData createFromParcel(Parcel source) {
                return new OrderDetailData(source);
            }

            @Override
            public OrderDetailData[] newArray(int size) {
                return new OrderDetailData[size];
            }
        };
    }
}
