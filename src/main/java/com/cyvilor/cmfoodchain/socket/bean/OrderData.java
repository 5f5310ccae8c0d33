/*
 * Holds one order id and carries it through an Android Parcel as a single string; it has no
 * getter, so the id is read back only by parceling.
 */
package com.cyvilor.cmfoodchain.socket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OrderData系统推送响应体
 */
public class OrderData implements Parcelable {
    private String order_id;             //订单ID

    public OrderData(String order_id) {
        this.order_id = order_id;
    }

    /****************Parcelable接口实现******************/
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

    /**
     * Reads the one string writeToParcel writes; a null id round-trips as null.
     */
    protected OrderData(Parcel source) {
        this.order_id = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
    }
}
