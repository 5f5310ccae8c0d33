/*
 * Holds one payload of today's totals inside the BaseBean wrapper and lets it travel through
 * Android Parcels. TodayTotalData writes its eleven fields in a fixed order, and its Parcel
 * constructor reads them back in that same order, with CREATOR linking the two so the platform can
 * rebuild instances.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * 今日合计
 *
 */
public class TodayTotalBean extends BaseBean<TodayTotalBean.TodayTotalData> {

    /**
     * Passes the whole parcel to BaseBean's parcel constructor; the wrapper declares no fields of
     * its own, so nothing else is read here.
     */
    protected TodayTotalBean(Parcel in) {
        super(in);
    }

    public static class TodayTotalData implements Parcelable {

        public int is_auth;
        public String suid;
        public String total_amount;
        public String count;
        public String average;
        public String discount;
        public String retire_amount;
        //堂食营业额
        public String tangshi_total_amount = "0.00";
        //堂食单量
        public String tangshi_count = "0";
        //外卖营业额
        public String waimai_total_amount = "0.00";
        //外卖单量
        public String waimai_count = "0";

        /**
         * Built this way, the four tangshi_ and waimai_ fields keep their initial "0.00" or "0",
         * the other strings stay null and is_auth stays 0.
         */
        public TodayTotalData() {
        }

        /**
         * Field initializers run before this body, so each read replaces those defaults; a null
         * that writeToParcel wrote comes back as null, not as "0". Reads must follow the write
         * order exactly: one int, then ten strings.
         */
        protected TodayTotalData(Parcel in) {
            is_auth = in.readInt();
            suid = in.readString();
            total_amount = in.readString();
            count = in.readString();
            average = in.readString();
            discount = in.readString();
            retire_amount = in.readString();
            tangshi_total_amount = in.readString();
            tangshi_count = in.readString();
            waimai_total_amount = in.readString();
            waimai_count = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes is_auth as an int and the rest as strings, in the order the Parcel
            // constructor reads them; a new field has to go in at the same position in both
            // methods, or every later field shifts.
            dest.writeInt(is_auth);
            dest.writeString(suid);
            dest.writeString(total_amount);
            dest.writeString(count);
            dest.writeString(average);
            dest.writeString(discount);
            dest.writeString(retire_amount);
            dest.writeString(tangshi_total_amount);
            dest.writeString(tangshi_count);
            dest.writeString(waimai_total_amount);
            dest.writeString(waimai_count);
        }
        public static final Creator<TodayTotalData> CREATOR = new Creator<TodayTotalData>() {
            @Override
            public TodayTotalData createFromParcel(Parcel in) {
                return new TodayTotalData(in);
            }

            @Override
            public TodayTotalData[] newArray(int size) {
                return new TodayTotalData[size];
            }
        };

    }
}
