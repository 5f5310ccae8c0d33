/*
 * Wraps a BaseBean whose payload is a list of notification entries. Each entry holds an order id,
 * the paid, total and discount amounts as strings, an int pay type, a long finish time and a shop
 * name. Entries expose their fields publicly and can be written to and rebuilt from a Parcel.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

public class NotificationBean extends BaseBean<List<NotificationBean.NotificationData>> {

    protected NotificationBean(Parcel in) {
        super(in);
    }

    public static class NotificationData implements Parcelable {

        public String order_id;
        public String pay_amount;
        public String total_amount;
        public String discount;
        public int pay_type;
        public long finishtime;
        public String shop_name;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is four strings, an int, a long, then a string; the Parcel constructor reads
         * the same sequence, so both must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.order_id);
            dest.writeString(this.pay_amount);
            dest.writeString(this.total_amount);
            dest.writeString(this.discount);
            dest.writeInt(this.pay_type);
            dest.writeLong(this.finishtime);
            dest.writeString(this.shop_name);
        }

        /**
         * Leaves strings null and numbers 0, so the public fields can then be filled directly.
         */
        public NotificationData() {
        }

        protected NotificationData(Parcel in) {
            this.order_id = in.readString();
            this.pay_amount = in.readString();
            this.total_amount = in.readString();
            this.discount = in.readString();
            this.pay_type = in.readInt();
            this.finishtime = in.readLong();
            this.shop_name = in.readString();
        }

        /**
         * Used by Parcel to recreate entries; newArray supplies typed arrays when entries are
         * unparcelled as an array.
         */
        public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
            @Override
            public NotificationData createFromParcel(Parcel source) {
                return new NotificationData(source);
            }

            @Override
            public NotificationData[] newArray(int size) {
                return new NotificationData[size];
            }
        };
    }

}
