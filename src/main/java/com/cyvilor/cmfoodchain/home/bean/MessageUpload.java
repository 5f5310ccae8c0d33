/*
 * Carries a device token, an order id, two int codes and a long time value, set by the
 * five-argument constructor or restored from a Parcel. It has no accessors, so the values leave
 * the object only through writeToParcel.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageUpload implements Parcelable{

    private String device_token;
    private String order_id; //订单ID
    private int access;
    private int status;
    private long times;

    public MessageUpload(String device_token, String order_id, int access, int status, long times) {
        this.device_token = device_token;
        this.order_id = order_id;
        this.access = access;
        this.status = status;
        this.times = times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is string, string, int, int, long; the Parcel constructor must read the same
     * types in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device_token);
        dest.writeString(this.order_id);
        dest.writeInt(this.access);
        dest.writeInt(this.status);
        dest.writeLong(this.times);
    }

    protected MessageUpload(Parcel in) {
        this.device_token = in.readString();
        this.order_id = in.readString();
        this.access = in.readInt();
        this.status = in.readInt();
        this.times = in.readLong();
    }

    /**
     * Lets Parcel rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<MessageUpload> CREATOR = new Creator<MessageUpload>() {
        @Override
        public MessageUpload createFromParcel(Parcel source) {
            return new MessageUpload(source);
        }

        @Override
        public MessageUpload[] newArray(int size) {
            return new MessageUpload[size];
        }
    };
}
