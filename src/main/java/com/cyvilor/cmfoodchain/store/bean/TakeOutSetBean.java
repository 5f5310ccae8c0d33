/*
 * Carries takeout settings as Android Parcelable objects so they can pass through Bundles and
 * Intents. TakeOutSetBean wraps one TakeOutSetData, which holds lists of ShopTimeData time ranges
 * and WaimaiActivityBean amount pairs. Each class writes its fields in writeToParcel and reads
 * them back in its Parcel constructor, which is reached through its CREATOR. A Parcel holds no
 * field names, so the two sequences must keep the same order and types. Nested lists are written
 * and rebuilt through each element type's own writeToParcel and CREATOR.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TakeOutSetBean extends BaseBean<TakeOutSetBean.TakeOutSetData> {

    /**
     * Hands the parcel to BaseBean's constructor; this subclass adds no fields of its own to read.
     */
    protected TakeOutSetBean(Parcel in) {
        super(in);
    }

    public static class TakeOutSetData implements Parcelable {

        public String waimai_id;
        public int operating_status;
        public String service_range;
        public boolean status;
        public boolean is_auto_receive;
        public boolean is_voice;
        public boolean is_coupon;
        public boolean distribution_fee_status;
        public String distribution_fee;
        public boolean delivery_fee_status;
        public String delivery_fee;
        public boolean packing_charges_status;
        public String waimai_qr;
        public boolean self_delivery_status;
        public boolean other_delivery_status;
        /**
         * Starts as an empty list, so a bean built with the no-argument constructor can be
         * appended to without a null check. The Parcel constructor replaces it with whatever list
         * the parcel holds.
         */
        public ArrayList<ShopTimeData> service_time = new ArrayList<>();
        public List<WaimaiActivityBean> waimai_activity;

        public TakeOutSetData() {
        }

        /**
         * Reads in exactly the order writeToParcel writes, which is not the declaration order: two
         * strings, then nine booleans, then three more strings, then operating_status, then the
         * two lists. Moving one read without moving the matching write shifts every later value.
         */
        protected TakeOutSetData(Parcel in) {
            waimai_id = in.readString();
            service_range = in.readString();
            // Each boolean comes back from one byte, and any non-zero byte counts as true, which
            // matches the 1 or 0 written by writeToParcel.
            status = in.readByte() != 0;
            is_auto_receive = in.readByte() != 0;
            is_voice = in.readByte() != 0;
            is_coupon = in.readByte() != 0;
            distribution_fee_status = in.readByte() != 0;
            delivery_fee_status = in.readByte() != 0;
            packing_charges_status = in.readByte() != 0;
            self_delivery_status = in.readByte() != 0;
            other_delivery_status = in.readByte() != 0;
            distribution_fee = in.readString();
            delivery_fee = in.readString();
            waimai_qr = in.readString();
            operating_status = in.readInt();
            // Rebuilds the list through ShopTimeData.CREATOR. If a null list was written,
            // Android's createTypedArrayList returns null here, which replaces the empty default.
            service_time = in.createTypedArrayList(ShopTimeData.CREATOR);
            waimai_activity = in.createTypedArrayList(WaimaiActivityBean.CREATOR);
        }

        public static final Creator<TakeOutSetData> CREATOR = new Creator<TakeOutSetData>() {
            @Override
            public TakeOutSetData createFromParcel(Parcel in) {
                return new TakeOutSetData(in);
            }

            @Override
            public TakeOutSetData[] newArray(int size) {
                return new TakeOutSetData[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(waimai_id);
            dest.writeString(service_range);
            // Each boolean is stored as a single byte, 1 for true and 0 for false; for example,
            // is_voice set to true writes 1.
            dest.writeByte((byte) (status ? 1 : 0));
            dest.writeByte((byte) (is_auto_receive ? 1 : 0));
            dest.writeByte((byte) (is_voice ? 1 : 0));
            dest.writeByte((byte) (is_coupon ? 1 : 0));
            dest.writeByte((byte) (distribution_fee_status ? 1 : 0));
            dest.writeByte((byte) (delivery_fee_status ? 1 : 0));
            dest.writeByte((byte) (packing_charges_status ? 1 : 0));
            dest.writeByte((byte) (self_delivery_status ? 1 : 0));
            dest.writeByte((byte) (other_delivery_status ? 1 : 0));
            dest.writeString(distribution_fee);
            dest.writeString(delivery_fee);
            dest.writeString(waimai_qr);
            dest.writeInt(operating_status);
            // writeTypedList records the list size, or a null marker, and then writes each element
            // with its own writeToParcel, so the element's CREATOR must read the same fields back.
            dest.writeTypedList(service_time);
            dest.writeTypedList(waimai_activity);
        }

        /**
         * One service time window held as a pair of strings; nothing here checks the format of
         * start_time or end_time.
         */
        public static class ShopTimeData implements Parcelable {

            public String start_time;
            public String end_time;

            public ShopTimeData(String start_time, String end_time) {
                this.start_time = start_time;
                this.end_time = end_time;
            }

            public ShopTimeData() {
            }

            /**
             * Reads start_time and then end_time, the same order writeToParcel uses.
             */
            protected ShopTimeData(Parcel in) {
                start_time = in.readString();
                end_time = in.readString();
            }

            public static final Creator<ShopTimeData> CREATOR = new Creator<ShopTimeData>() {
                @Override
                public ShopTimeData createFromParcel(Parcel in) {
                    return new ShopTimeData(in);
                }

                @Override
                public ShopTimeData[] newArray(int size) {
                    return new ShopTimeData[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(start_time);
                dest.writeString(end_time);
            }
        }

        /**
         * One activity entry holding two amounts as strings; this class does no arithmetic on
         * them.
         */
        public static class WaimaiActivityBean implements Parcelable {

            public String sum_money;
            public String sale_money;

            public WaimaiActivityBean() {
            }

            /**
             * The read order must mirror writeToParcel: sum_money first, then sale_money.
             */
            protected WaimaiActivityBean(Parcel in) {
                sum_money = in.readString();
                sale_money = in.readString();
            }

            public static final Creator<WaimaiActivityBean> CREATOR = new Creator<WaimaiActivityBean>() {
                @Override
                public WaimaiActivityBean createFromParcel(Parcel in) {
                    return new WaimaiActivityBean(in);
                }

                @Override
                public WaimaiActivityBean[] newArray(int size) {
                    return new WaimaiActivityBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(sum_money);
                dest.writeString(sale_money);
            }
        }
    }
}
