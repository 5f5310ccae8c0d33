/*
 * Holds order result records, each carrying totals, customer and staff details, delivery and rider
 * data, transfer state and a list of goods lines, all as Parcelable data. SearchAllBean types
 * BaseBean with an ArrayList of SearchAllData, and SearchAllData nests GoodsData for goods_list.
 * Both nested classes pair a writeToParcel with a Parcel constructor that reads the same fields in
 * the same order. goods_list is written last and rebuilt through GoodsData.CREATOR. Booleans
 * travel as single bytes and are read back as true for any non-zero byte.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class SearchAllBean extends BaseBean<ArrayList<SearchAllBean.SearchAllData>> {

    /**
     * One result record. It does not extend a selector base class, so its selection state lives in
     * its own selector field.
     */
    public static class SearchAllData implements Parcelable {

        /**
         * show_type, cover_charge_type, left_time and transfer_left_time are the only int fields,
         * and they are parceled with writeInt.
         */
        public int show_type;
        public String order_id;
        public String board_num;
        public String pay_amount;
        public String total_amount;
        public String user_id;
        public String total_number;
        public String order_status;
        public String note_general;
        public String note_special;
        public String createtime;
        public String finishtime;
        public String avatar;
        public String nick_name;
        /**
         * A plain boolean parceled as one byte between nick_name and discount.
         */
        public boolean selector;
        public String discount;
        public String people_num;
        public String meal_number;
        public String meal_stalls;
        public String employee_name;
        public String serial_num;
        public String payment;
        public int cover_charge_type;
        public String status;
        public String address;
        public String user_mobile;
        public String rider_name;
        public String rider_mobile;
        public String property;
        public int left_time;
        public boolean deploy; //部署外卖订单按钮
        public boolean manage_waimai; //管理外卖订单按钮
        public boolean can_cancel_waimai; //是否可以取消外卖
        public boolean service_waimai; //联系顾客按钮显示与否
        public boolean transfer_status;
        public String transfer_name;
        public String transfer_reason;
        public int transfer_left_time;
        public boolean rider_is_merchant;
        public String eid;
        public boolean transfer_type;
        /**
         * Coordinates are kept and parceled as strings, so they must be parsed before any numeric
         * use.
         */
        public String lng;
        public String lat;
        public boolean refund_status;

        /**
         * Written last and read last; a null list round-trips as null.
         */
        public ArrayList<GoodsData> goods_list;

        /**
         * One goods line of a result. Unlike OrderGoodData, its goods_number is an int, so moving
         * values between the two goods types needs a conversion.
         */
        public static class GoodsData implements Parcelable {

            public String goods_id;
            public String goods_name;
            public int goods_number;
            public String total_price;
            public String spec_id;
            public String goods_spec;
            public String goods_price;
            public String property;
            public String goods_unit_num;
            public boolean is_changeable; //当前商品处在可更改状态

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is goods_id, goods_name, goods_number as an int, total_price, spec_id,
                // goods_spec, goods_price, property, goods_unit_num, then is_changeable as one
                // byte; the constructor reads the same order.
                dest.writeString(this.goods_id);
                dest.writeString(this.goods_name);
                dest.writeInt(this.goods_number);
                dest.writeString(this.total_price);
                dest.writeString(this.spec_id);
                dest.writeString(this.goods_spec);
                dest.writeString(this.goods_price);
                dest.writeString(this.property);
                dest.writeString(this.goods_unit_num);
                dest.writeByte(this.is_changeable ? (byte) 1 : (byte) 0);
            }

            public GoodsData() {
            }

            /**
             * Mirrors writeToParcel, so any new field has to go at the same position in both.
             */
            protected GoodsData(Parcel in) {
                this.goods_id = in.readString();
                this.goods_name = in.readString();
                this.goods_number = in.readInt();
                this.total_price = in.readString();
                this.spec_id = in.readString();
                this.goods_spec = in.readString();
                this.goods_price = in.readString();
                this.property = in.readString();
                this.goods_unit_num = in.readString();
                this.is_changeable = in.readByte() != 0;
            }

            /**
             * Lets SearchAllData rebuild goods_list through createTypedArrayList.
             */
            public static final Parcelable.Creator<GoodsData> CREATOR = new Parcelable.Creator<GoodsData>() {
                @Override
                public GoodsData createFromParcel(Parcel source) {
                    return new GoodsData(source);
                }

                @Override
                public GoodsData[] newArray(int size) {
                    return new GoodsData[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This is the wire order for the 44 fields declared above, followed by goods_list, and
            // the Parcel constructor must read it identically.
            dest.writeInt(this.show_type);
            dest.writeString(this.order_id);
            dest.writeString(this.board_num);
            dest.writeString(this.pay_amount);
            dest.writeString(this.total_amount);
            dest.writeString(this.user_id);
            dest.writeString(this.total_number);
            dest.writeString(this.order_status);
            dest.writeString(this.note_general);
            dest.writeString(this.note_special);
            dest.writeString(this.createtime);
            dest.writeString(this.finishtime);
            dest.writeString(this.avatar);
            dest.writeString(this.nick_name);
            dest.writeByte(this.selector ? (byte) 1 : (byte) 0);
            dest.writeString(this.discount);
            dest.writeString(this.people_num);
            dest.writeString(this.meal_number);
            dest.writeString(this.meal_stalls);
            dest.writeString(this.employee_name);
            dest.writeString(this.serial_num);
            dest.writeString(this.payment);
            dest.writeInt(this.cover_charge_type);
            dest.writeString(this.status);
            dest.writeString(this.address);
            dest.writeString(this.user_mobile);
            dest.writeString(this.rider_name);
            dest.writeString(this.rider_mobile);
            dest.writeString(this.property);
            dest.writeInt(this.left_time);
            // The four order-action flags are written back to back as single bytes, and the reader
            // expects them in this same run before transfer_status.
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

            // Writes the list size and then each item through GoodsData.writeToParcel.
            dest.writeTypedList(this.goods_list);
        }

        public SearchAllData() {
        }

        /**
         * Reads the 44 fields in the written order. If the discount read were dropped, people_num
         * would receive the discount value and every later field would shift by one slot.
         */
        protected SearchAllData(Parcel in) {
            this.show_type = in.readInt();
            this.order_id = in.readString();
            this.board_num = in.readString();
            this.pay_amount = in.readString();
            this.total_amount = in.readString();
            this.user_id = in.readString();
            this.total_number = in.readString();
            this.order_status = in.readString();
            this.note_general = in.readString();
            this.note_special = in.readString();
            this.createtime = in.readString();
            this.finishtime = in.readString();
            this.avatar = in.readString();
            this.nick_name = in.readString();
            // Any non-zero byte becomes true, which matches the 1/0 written by writeToParcel.
            this.selector = in.readByte() != 0;
            this.discount = in.readString();
            this.people_num = in.readString();
            this.meal_number = in.readString();
            this.meal_stalls = in.readString();
            this.employee_name = in.readString();
            this.serial_num = in.readString();
            this.payment = in.readString();
            this.cover_charge_type = in.readInt();
            this.status = in.readString();
            this.address = in.readString();
            this.user_mobile = in.readString();
            this.rider_name = in.readString();
            this.rider_mobile = in.readString();
            this.property = in.readString();
            this.left_time = in.readInt();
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

            // Returns null if null was written; otherwise it returns an ArrayList built by
            // GoodsData.CREATOR.
            this.goods_list = in.createTypedArrayList(GoodsData.CREATOR);
        }

        /**
         * Lets Parcel recreate SearchAllData through the protected constructor.
         */
        public static final Creator<SearchAllData> CREATOR = new Creator<SearchAllData>() {
            @Override
            public SearchAllData createFromParcel(Parcel source) {
                return new SearchAllData(source);
            }

            @Override
            public SearchAllData[] newArray(int size) {
                return new SearchAllData[size];
            }
        };
    }

    /**
     * Delegates to BaseBean for the payload.
     */
    protected SearchAllBean(Parcel in) {
        super(in);
    }
}
