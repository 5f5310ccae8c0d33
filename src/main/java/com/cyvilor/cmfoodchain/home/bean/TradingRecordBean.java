/*
 * Wraps a list of trade records in BaseBean and makes each record and its goods lines Parcelable.
 * TradingRecordData flattens its thirty-nine strings first and its nested GoodsListData list last,
 * and its Parcel constructor reads them back in that sequence, rebuilding each goods line through
 * GoodsListData.CREATOR. The write sequence is not the declaration sequence, so the two parcel
 * methods, not the field list, define the layout.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * 交易记录
 *
 */
public class TradingRecordBean extends BaseBean<ArrayList<TradingRecordBean.TradingRecordData>> {

    /**
     * Hands the parcel to BaseBean; the payload type, a list of records, is fixed by the generic
     * argument of the class.
     */
    protected TradingRecordBean(Parcel in) {
        super(in);
    }

    public static class TradingRecordData implements Parcelable {

        public String order_id;
        public String finishtime;
        public String createtime;
        public String total_amount;
        public String pay_amount;
        public String discount;
        public String note_general;
        public String note_special;
        public String is_waimai;
        public String user_id;
        public String status;
        public String province;
        public String address;
        public String user_mobile;
        public String rider_name;
        public String rider_mobile;
        public String employee_name;
        public String avatar;
        public String nick_name;
        public String board_num;
        public String order_status;
        public String total_number;
        public String pay_type;
        public String cover_charge_status;
        public String cover_charge_price;
        public String cover_charge_num;
        public String cover_charge_t_price;
        public String meal_stalls;
        public String meal_number;
        public String property;
        public String refund_reason;
        public String distribution_fee;
        public String is_takeout;
        public String serial_num;
        public String packing_charges;
        public String shop_name;
        public String shop_address;
        public String user_name;
        public String send_time;
        /**
         * Goods lines of this record. They are written with writeTypedList and read with
         * createTypedArrayList, so a null list is written as a length of -1 and reads back as null
         * rather than as an empty list.
         */
        public ArrayList<GoodsListData> goods_list;

        /**
         * One goods line. goods_number is the only int among its nine fields, and it sits between
         * goods_spec and goods_price in the parcel layout.
         */
        public static class GoodsListData implements Parcelable {

            public String goods_id;
            public String goods_name;
            public String spec_id;
            public String goods_spec;
            public int goods_number;
            public String goods_price;
            public String total_price;
            public String time_unit;
            public String property;

            public GoodsListData() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order here must match the Parcel constructor below: four strings, the int
                // goods_number, then four more strings.
                dest.writeString(this.goods_id);
                dest.writeString(this.goods_name);
                dest.writeString(this.spec_id);
                dest.writeString(this.goods_spec);
                dest.writeInt(this.goods_number);
                dest.writeString(this.goods_price);
                dest.writeString(this.total_price);
                dest.writeString(this.time_unit);
                dest.writeString(this.property);
            }

            /**
             * Reads in the exact sequence that writeToParcel wrote. Swapping two string reads
             * raises no error but puts each value in the wrong field; moving the int read
             * misaligns every field after it.
             */
            protected GoodsListData(Parcel in) {
                this.goods_id = in.readString();
                this.goods_name = in.readString();
                this.spec_id = in.readString();
                this.goods_spec = in.readString();
                this.goods_number = in.readInt();
                this.goods_price = in.readString();
                this.total_price = in.readString();
                this.time_unit = in.readString();
                this.property = in.readString();
            }

            /**
             * createTypedArrayList in the TradingRecordData Parcel constructor uses this to
             * rebuild each element of goods_list.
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

        public TradingRecordData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.order_id);
            dest.writeString(this.finishtime);
            dest.writeString(this.createtime);
            dest.writeString(this.total_amount);
            dest.writeString(this.pay_amount);
            dest.writeString(this.discount);
            dest.writeString(this.note_general);
            dest.writeString(this.note_special);
            dest.writeString(this.is_waimai);
            dest.writeString(this.user_id);
            dest.writeString(this.status);
            dest.writeString(this.province);
            dest.writeString(this.address);
            dest.writeString(this.user_mobile);
            dest.writeString(this.rider_name);
            dest.writeString(this.rider_mobile);
            // From avatar on, the order departs from the declarations: avatar, nick_name,
            // board_num, total_number, order_status, then employee_name. The Parcel constructor
            // reads in this same order, so keep the two methods in step rather than sorting either
            // one to match the field list.
            dest.writeString(this.avatar);
            dest.writeString(this.nick_name);
            dest.writeString(this.board_num);
            dest.writeString(this.total_number);
            dest.writeString(this.order_status);
            dest.writeString(this.employee_name);
            dest.writeString(this.pay_type);
            dest.writeString(this.cover_charge_status);
            dest.writeString(this.cover_charge_price);
            dest.writeString(this.cover_charge_num);
            dest.writeString(this.cover_charge_t_price);
            dest.writeString(this.meal_stalls);
            dest.writeString(this.meal_number);
            dest.writeString(this.property);
            dest.writeString(this.refund_reason);
            dest.writeString(this.distribution_fee);
            dest.writeString(this.is_takeout);
            dest.writeString(this.serial_num);
            dest.writeString(this.packing_charges);
            dest.writeString(this.shop_name);
            dest.writeString(this.shop_address);
            dest.writeString(this.user_name);
            dest.writeString(this.send_time);
            // Written last, after all thirty-nine strings, so the constructor must read it last as
            // well.
            dest.writeTypedList(this.goods_list);
        }

        /**
         * Mirrors writeToParcel with one read per write. Every field here except goods_list is a
         * string, so a mismatch in order raises no error and shows only as values landing in the
         * wrong fields.
         */
        protected TradingRecordData(Parcel in) {
            this.order_id = in.readString();
            this.finishtime = in.readString();
            this.createtime = in.readString();
            this.total_amount = in.readString();
            this.pay_amount = in.readString();
            this.discount = in.readString();
            this.note_general = in.readString();
            this.note_special = in.readString();
            this.is_waimai = in.readString();
            this.user_id = in.readString();
            this.status = in.readString();
            this.province = in.readString();
            this.address = in.readString();
            this.user_mobile = in.readString();
            this.rider_name = in.readString();
            this.rider_mobile = in.readString();
            // Same order as writeToParcel, not the declarations: employee_name is read after
            // order_status, five reads below.
            this.avatar = in.readString();
            this.nick_name = in.readString();
            this.board_num = in.readString();
            this.total_number = in.readString();
            this.order_status = in.readString();
            this.employee_name = in.readString();
            this.pay_type = in.readString();
            this.cover_charge_status = in.readString();
            this.cover_charge_price = in.readString();
            this.cover_charge_num = in.readString();
            this.cover_charge_t_price = in.readString();
            this.meal_stalls = in.readString();
            this.meal_number= in.readString();
            this.property = in.readString();
            this.refund_reason = in.readString();
            this.distribution_fee = in.readString();
            this.is_takeout = in.readString();
            this.serial_num = in.readString();
            this.packing_charges = in.readString();
            this.shop_name = in.readString();
            this.shop_address = in.readString();
            this.user_name = in.readString();
            this.send_time = in.readString();
            // Reads the length-prefixed list that writeTypedList wrote, rebuilding each element
            // through GoodsListData.CREATOR; a stored length of -1 yields null.
            this.goods_list = in.createTypedArrayList(GoodsListData.CREATOR);
        }

        /**
         * Static CREATOR that Parcelable requires; the platform calls it to rebuild single records
         * and to size arrays of them.
         */
        public static final Creator<TradingRecordData> CREATOR = new Creator<TradingRecordData>() {
            @Override
            public TradingRecordData createFromParcel(Parcel source) {
                return new TradingRecordData(source);
            }

            @Override
            public TradingRecordData[] newArray(int size) {
                return new TradingRecordData[size];
            }
        };
    }
}
