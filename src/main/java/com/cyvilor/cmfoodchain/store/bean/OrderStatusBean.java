/*
 * Carries an order-status pair of strings, id and num, across Android component boundaries by
 * writing them to a Parcel and rebuilding them through CREATOR. The order in which the fields are
 * written must match the order in which they are read.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderStatusBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id before num, and the Parcel constructor reads them back in this same order.
        dest.writeString(this.id);
        dest.writeString(this.num);
    }

    private String id;
    private String num;

    public OrderStatusBean(String id, String num) {
        this.id = id;
        this.num = num;
    }

    /**
     * createFromParcel and newArray only forward to the unparcel and newTypedArray helpers, which
     * call the Parcel constructor and allocate the array.
     */
    public static final Creator<OrderStatusBean> CREATOR = new Creator<OrderStatusBean>() {
        @Override
        public OrderStatusBean createFromParcel(Parcel in) {
            return unparcel(in);
        }

        public OrderStatusBean unparcel(Parcel in) {
            return new OrderStatusBean(in);
        }

        @Override
        public OrderStatusBean[] newArray(int size) {
            return newTypedArray(size);
        }

        public OrderStatusBean[] newTypedArray(int size) {
            return new OrderStatusBean[size];
        }
    };

    protected OrderStatusBean(Parcel in) {
        this.id = in.readString();
        this.num = in.readString();
    }
}
