/*
 * Holds the details of one order and its goods lines so they can pass between Android components
 * as Parcelables. OrderDetailsBean hands its parcel to BaseBean, typed on OrderDetailsData.
 * OrderDetailsData writes its header fields and then its goods as a typed list of GoodsData, and
 * each GoodsData writes its own fields. Reading repeats writing field for field, so each
 * writeToParcel and its matching Parcel constructor must keep the same order and types. Nearly
 * every value, amounts and counts included, is a String, so any arithmetic is done wherever the
 * values are parsed.
 */
package com.cyvilor.cmfoodchain.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

public class OrderDetailsBean extends BaseBean<OrderDetailsBean.OrderDetailsData>{

    /**
     * Hands the parcel to BaseBean's constructor without reading anything from it here.
     */
    protected OrderDetailsBean(Parcel in) {
        super(in);
    }

    /**
     * Order header plus its goods lines. The public fields are filled directly with no checks, so
     * any String left unset stays null and is written and read back as null.
     */
    public static class OrderDetailsData implements Parcelable{
        public String order_id;
        public String user_id;
        public String pay_amount;
        public String total_amount;
        public String total_number;
        public String order_status;
        public String payment;
        public String note_general;
        public String note_special;
        public String employee_name;
        public String account_name;
        public String pay_type;
        public String board_num;
        public String board_id;
        public String createtime;
        public String avatar;
        public String nick_name;
        public String add_num;
        public String goods_num;
        public String served_num;
        /**
         * mold and is_people are among the few non-String fields: mold goes through writeInt, and
         * is_people is stored as a single byte.
         */
        public int mold;
        public String uid;
        public String finishtime;
        public String retire_price;
        public String discount;
        public String people_num;
        public boolean is_people;
        public String meal_number;
        public String meal_stalls;
        public String serial_num;
        /**
         * goods_list may be null. writeTypedList records that, and createTypedArrayList reads it
         * back as null, while an empty list comes back as an empty ArrayList.
         */
        public List<GoodsData> goods_list;

        public void setGoods_list(List<GoodsData> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * One goods line of the order. The int and boolean fields, choseNum and operateStatus
         * among them, are parcelled along with the Strings, so a parcelled copy keeps them.
         */
        public static class GoodsData implements Parcelable,Cloneable{
            public String id;
            public String goods_id;
            public String goods_name;
            public String spec_id;
            public String goods_spec;
            public String goods_number;
            public String goods_price;
            public String num_served;
            public String num_retire;
            public String quick_note;
            public String type;
            public String status;
            public String has_paid;
            public boolean operateStatus;
            public int choseNum;
            public String property;
            public boolean is_changeable;
            public String goods_unit_num;
            public String total_price;
            public boolean is_certainly;


            /**
             * Shallow copy via Object.clone. Every field is a primitive or an immutable String, so
             * changing a copy's fields never changes the original. The class implements Cloneable,
             * so CloneNotSupportedException is not raised here; it is wrapped only because the
             * signature declares it.
             */
            @Override
            public GoodsData clone() {
                try {
                    return (GoodsData) super.clone();
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }
            }

            /**
             * No file descriptors are written, so no content flags are reported.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * This sequence is the parcel layout that GoodsData(Parcel) reads back, so adding or
             * moving a field means changing both places. Booleans go out as one byte: 1 for true,
             * 0 for false.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.goods_id);
                dest.writeString(this.goods_name);
                dest.writeString(this.spec_id);
                dest.writeString(this.goods_spec);
                dest.writeString(this.goods_number);
                dest.writeString(this.goods_price);
                dest.writeString(this.num_served);
                dest.writeString(this.num_retire);
                dest.writeString(this.quick_note);
                dest.writeString(this.type);
                dest.writeString(this.status);
                dest.writeString(this.has_paid);
                dest.writeByte(this.operateStatus ? (byte) 1 : (byte) 0);
                dest.writeInt(this.choseNum);
                dest.writeString(this.property);
                dest.writeByte(this.is_changeable ? (byte) 1 : (byte) 0);
                dest.writeString(this.goods_unit_num);
                dest.writeString(this.total_price);
                dest.writeByte(this.is_certainly ? (byte) 1 : (byte) 0);
            }

            /**
             * No-arg constructor for building lines in code; the Parcel constructor below is
             * reached through CREATOR.
             */
            public GoodsData() {
            }

            /**
             * Reads in exactly the order writeToParcel wrote, and any byte other than 0 becomes
             * true.
             */
            protected GoodsData(Parcel in) {
                this.id = in.readString();
                this.goods_id = in.readString();
                this.goods_name = in.readString();
                this.spec_id = in.readString();
                this.goods_spec = in.readString();
                this.goods_number = in.readString();
                this.goods_price = in.readString();
                this.num_served = in.readString();
                this.num_retire = in.readString();
                this.quick_note = in.readString();
                this.type = in.readString();
                this.status = in.readString();
                this.has_paid = in.readString();
                this.operateStatus = in.readByte() != 0;
                this.choseNum = in.readInt();
                this.property = in.readString();
                this.is_changeable = in.readByte() != 0;
                this.goods_unit_num = in.readString();
                this.total_price = in.readString();
                this.is_certainly = in.readByte() != 0;
            }

            /**
             * Parcelable needs a public static field named CREATOR. Android looks it up by name
             * when it rebuilds GoodsData, and createTypedArrayList below also uses it.
             */
            public static final Creator<GoodsData> CREATOR = new Creator<GoodsData>() {
                public GoodsData createFromParcel(Parcel source) {
                    return new GoodsData(source);
                }

                // Returns an array of the requested size, filled with nulls.
                public GoodsData[] newArray(int size) {
                    return new GoodsData[size];
                }
            };
        }



        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same contract as in GoodsData: the order must match OrderDetailsData(Parcel). serial_num
         * is written last, after goods_list, even though it is declared before it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.order_id);
            dest.writeString(this.user_id);
            dest.writeString(this.pay_amount);
            dest.writeString(this.total_amount);
            dest.writeString(this.total_number);
            dest.writeString(this.order_status);
            dest.writeString(this.payment);
            dest.writeString(this.note_general);
            dest.writeString(this.note_special);
            dest.writeString(this.employee_name);
            dest.writeString(this.account_name);
            dest.writeString(this.pay_type);
            dest.writeString(this.board_num);
            dest.writeString(this.board_id);
            dest.writeString(this.createtime);
            dest.writeString(this.avatar);
            dest.writeString(this.nick_name);
            dest.writeString(this.add_num);
            dest.writeString(this.goods_num);
            dest.writeString(this.served_num);
            dest.writeInt(this.mold);
            dest.writeString(this.uid);
            dest.writeString(this.finishtime);
            dest.writeString(this.retire_price);
            dest.writeString(this.discount);
            dest.writeString(this.people_num);
            dest.writeByte(this.is_people ? (byte) 1 : (byte) 0);
            dest.writeString(this.meal_number);
            dest.writeString(this.meal_stalls);
            // Writes the element count and then each line through GoodsData.writeToParcel, or -1
            // when the list is null.
            dest.writeTypedList(this.goods_list);
            dest.writeString(this.serial_num);
        }

        public OrderDetailsData() {
        }

        /**
         * Mirrors writeToParcel step by step, including serial_num coming after the goods list.
         */
        protected OrderDetailsData(Parcel in) {
            this.order_id = in.readString();
            this.user_id = in.readString();
            this.pay_amount = in.readString();
            this.total_amount = in.readString();
            this.total_number = in.readString();
            this.order_status = in.readString();
            this.payment = in.readString();
            this.note_general = in.readString();
            this.note_special = in.readString();
            this.employee_name = in.readString();
            this.account_name = in.readString();
            this.pay_type = in.readString();
            this.board_num = in.readString();
            this.board_id = in.readString();
            this.createtime = in.readString();
            this.avatar = in.readString();
            this.nick_name = in.readString();
            this.add_num = in.readString();
            this.goods_num = in.readString();
            this.served_num = in.readString();
            this.mold = in.readInt();
            this.uid = in.readString();
            this.finishtime = in.readString();
            this.retire_price = in.readString();
            this.discount = in.readString();
            this.people_num = in.readString();
            this.is_people = in.readByte() != 0;
            this.meal_number = in.readString();
            this.meal_stalls = in.readString();
            // Rebuilds each line through GoodsData.CREATOR into a new ArrayList, or returns null
            // if -1 was written.
            this.goods_list = in.createTypedArrayList(GoodsData.CREATOR);
            this.serial_num = in.readString();
        }

        /**
         * Lets Android rebuild OrderDetailsData, for example when it is read as a Parcelable extra
         * or nested in another parcel.
         */
        public static final Parcelable.Creator<OrderDetailsData> CREATOR = new Parcelable.Creator<OrderDetailsData>() {
            @Override
            public OrderDetailsData createFromParcel(Parcel source) {
                return new OrderDetailsData(source);
            }

            @Override
            public OrderDetailsData[] newArray(int size) {
                return new OrderDetailsData[size];
            }
        };
    }
}
