/*
 * Holds order records as Parcelable data so they can be written to and read back from an Android
 * Parcel. OrderBean types BaseBean with a List of OrderData, and each OrderData nests an ArrayList
 * of OrderGoodData goods lines. Each writeToParcel has a matching Parcel constructor that reads
 * the same fields in the same order. Each CREATOR routes unparceling to that constructor, and
 * OrderData rebuilds its goods list by handing OrderGoodData.CREATOR to createTypedArrayList.
 * Amounts, counts and times are held as strings, so any arithmetic on them must parse them first.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The payload type handed to BaseBean is a List of OrderData; nothing is added here beyond the
 * parcel constructor.
 */
public class OrderBean extends BaseBean<List<OrderBean.OrderData>> {


    /**
     * One order. It extends BaseSelectorBean, whose own parcel state is written and read before
     * this class's fields, so both the writer and the reader must call super first.
     */
    public static class OrderData extends BaseSelectorBean {

        public String order_id;
        public String user_id;
        public String pay_amount;
        public String total_amount;
        public String total_number;
        public String order_status;
        public String note_general;
        public String note_special;
        public String quick_note;
        public String board_num;
        public String createtime;
        public String avatar;
        public String nick_name;
        /**
         * has_image is the only int among the order's scalar fields, so it is parceled with
         * writeInt/readInt rather than as a string.
         */
        public int has_image;
        public String employee_name;
        public String account_name;
        public String pay_type;
        public String payment;
        public String finishtime;
        public String meal_number;
        public String meal_stalls;
        /**
         * Parceled last as a typed list; a null list round-trips as null rather than as an empty
         * list.
         */
        public ArrayList<OrderGoodData> goods_list;

        /**
         * One goods line within an order. It does not extend BaseSelectorBean, so it parcels only
         * the fields below.
         */
        public static class OrderGoodData implements Parcelable {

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
            /**
             * operateStatus and choseNum are the only non-string fields here: the boolean is
             * parceled as one byte and choseNum as an int.
             */
            public boolean operateStatus;
            public int choseNum;
            public String has_paid;
            public String total_price;

            @Override
            public int describeContents() {
                // Returning 0 reports that no file descriptors are included in the parceled data.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This field order is the wire format. The Parcel constructor below must read
                // exactly this sequence, or every later field shifts into the wrong slot.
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
                // Stored as 1 or 0; the reader treats any non-zero byte as true.
                dest.writeByte(this.operateStatus ? (byte) 1 : (byte) 0);
                dest.writeInt(this.choseNum);
                dest.writeString(this.has_paid);
                dest.writeString(this.total_price);
            }

            public OrderGoodData() {
            }

            /**
             * Mirrors writeToParcel step for step, so a new field has to be added at the same
             * position in both.
             */
            protected OrderGoodData(Parcel in) {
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
                this.operateStatus = in.readByte() != 0;
                this.choseNum = in.readInt();
                this.has_paid = in.readString();
                this.total_price = in.readString();
            }

            /**
             * Required by Parcelable, and used by OrderData's createTypedArrayList call to rebuild
             * each goods_list element.
             */
            public static final Creator<OrderGoodData> CREATOR = new Creator<OrderGoodData>() {
                @Override
                public OrderGoodData createFromParcel(Parcel source) {
                    return new OrderGoodData(source);
                }

                @Override
                public OrderGoodData[] newArray(int size) {
                    return new OrderGoodData[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Superclass fields go first, and the constructor's super(in) consumes them before
            // order_id is read.
            super.writeToParcel(dest, flags);
            dest.writeString(this.order_id);
            dest.writeString(this.user_id);
            dest.writeString(this.pay_amount);
            dest.writeString(this.total_amount);
            dest.writeString(this.total_number);
            dest.writeString(this.order_status);
            dest.writeString(this.note_general);
            dest.writeString(this.note_special);
            dest.writeString(this.quick_note);
            dest.writeString(this.board_num);
            dest.writeString(this.createtime);
            dest.writeString(this.avatar);
            dest.writeString(this.nick_name);
            dest.writeInt(this.has_image);
            dest.writeString(this.employee_name);
            dest.writeString(this.account_name);
            dest.writeString(this.pay_type);
            dest.writeString(this.payment);
            dest.writeString(this.finishtime);
            dest.writeString(this.meal_number);
            dest.writeString(this.meal_stalls);
            // Writes the list size and then each item through OrderGoodData's own writeToParcel.
            dest.writeTypedList(this.goods_list);
        }

        public OrderData() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote, starting with the superclass state.
         */
        protected OrderData(Parcel in) {
            super(in);
            this.order_id = in.readString();
            this.user_id = in.readString();
            this.pay_amount = in.readString();
            this.total_amount = in.readString();
            this.total_number = in.readString();
            this.order_status = in.readString();
            this.note_general = in.readString();
            this.note_special = in.readString();
            this.quick_note = in.readString();
            this.board_num = in.readString();
            this.createtime = in.readString();
            this.avatar = in.readString();
            this.nick_name = in.readString();
            this.has_image = in.readInt();
            this.employee_name = in.readString();
            this.account_name = in.readString();
            this.pay_type = in.readString();
            this.payment = in.readString();
            this.finishtime = in.readString();
            this.meal_number = in.readString();
            this.meal_stalls = in.readString();
            // Uses the nested CREATOR to rebuild each goods line; the result is an ArrayList,
            // which matches the field's declared type.
            this.goods_list = in.createTypedArrayList(OrderGoodData.CREATOR);
        }

        /**
         * Lets Parcel-based APIs recreate OrderData through the protected constructor.
         */
        public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
            @Override
            public OrderData createFromParcel(Parcel source) {
                return new OrderData(source);
            }

            @Override
            public OrderData[] newArray(int size) {
                return new OrderData[size];
            }
        };
    }

    /**
     * Only a Parcel constructor is declared, and it delegates entirely to BaseBean.
     */
    protected OrderBean(Parcel in) {
        super(in);
    }
}
