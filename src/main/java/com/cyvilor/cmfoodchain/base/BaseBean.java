/*
 * Common envelope for HTTP responses, with a success flag, numeric code, message, token and typed
 * payload. Only result, code and msg pass through a Parcel.
 */
package com.cyvilor.cmfoodchain.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HTTP请求返回的通用数据结构
 */
public class BaseBean<T> implements Parcelable {
    public boolean result;
    public int code;
    public String msg;
    public String token;
    public T data;

    protected BaseBean(Parcel in) {
        // The read order must match writeToParcel exactly. result travels as a byte, and any
        // nonzero byte means true.
        result = in.readByte() != 0;
        code = in.readInt();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeInt(code);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel in) {
            return new BaseBean(in);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };
}
