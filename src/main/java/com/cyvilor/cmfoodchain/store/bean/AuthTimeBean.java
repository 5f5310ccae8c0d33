/*
 * Represents one selectable duration for an authorization password: its display text, whether it
 * is selected, and a length in seconds. It can be parcelled, with the selection flag stored as a
 * single byte between the text and the seconds value.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：授权密码时间bean
 */
public class AuthTimeBean implements Parcelable {


    /**
     * 小时
     */
    public String times;
    /**
     * 小时是否选中
     */
    public boolean isCheck;


    /**
     * Length in seconds, held separately from the display text in times; it is parcelled as a
     * long, after the flag.
     */
    public long secondValue;

    public AuthTimeBean(String times, boolean isCheck, long secValue) {
        this.times = times;
        this.isCheck = isCheck;
        this.secondValue = secValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.times);
        // Written as 1 or 0; the Parcel constructor reads any nonzero byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeLong(this.secondValue);
    }

    protected AuthTimeBean(Parcel in) {
        this.times = in.readString();
        this.isCheck = in.readByte() != 0;
        this.secondValue = in.readLong();
    }

    public static final Parcelable.Creator<AuthTimeBean> CREATOR = new Parcelable.Creator<AuthTimeBean>() {
        @Override
        public AuthTimeBean createFromParcel(Parcel source) {
            return new AuthTimeBean(source);
        }

        @Override
        public AuthTimeBean[] newArray(int size) {
            return new AuthTimeBean[size];
        }
    };
}
