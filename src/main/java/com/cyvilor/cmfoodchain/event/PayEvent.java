/*
 * Wraps an order id as a Parcelable, writing and reading it as one string so it survives transport
 * in an Intent or Bundle.
 */
package com.cyvilor.cmfoodchain.event;

import android.os.Parcel;
import android.os.Parcelable;

public class PayEvent implements Parcelable {

    public String orderId; //订单id

    public PayEvent(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
    }

    protected PayEvent(Parcel in) {
        // The read mirrors writeToParcel; a null id round-trips as null.
        this.orderId = in.readString();
    }

    public static final Creator<PayEvent> CREATOR = new Creator<PayEvent>() {
        @Override
        public PayEvent createFromParcel(Parcel source) {
            return new PayEvent(source);
        }

        @Override
        public PayEvent[] newArray(int size) {
            return new PayEvent[size];
        }
    };
}
