/*
 * Wraps a single UPinData payload in BaseBean and makes it Parcelable. suid, youpin_status and
 * remark are written in that order, and the Parcel constructor reads them back in the same order.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

public class UPinBean  extends BaseBean<UPinBean.UPinData> {

    protected UPinBean(Parcel in) {
        super(in);
    }

    public static class UPinData implements Parcelable {

        public String suid;
        public int youpin_status;
        public String remark;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The layout is string, int, string; the Parcel constructor below must read the same
            // three types in this order.
            dest.writeString(this.suid);
            dest.writeInt(this.youpin_status);
            dest.writeString(this.remark);
        }

        public UPinData() {
        }

        /**
         * A read out of order here would misread the int slot and misalign remark.
         */
        protected UPinData(Parcel in) {
            this.suid = in.readString();
            this.youpin_status = in.readInt();
            this.remark = in.readString();
        }

        public static final Creator<UPinData> CREATOR = new Creator<UPinData>() {
            @Override
            public UPinData createFromParcel(Parcel source) {
                return new UPinData(source);
            }

            @Override
            public UPinData[] newArray(int size) {
                return new UPinData[size];
            }
        };
    }
}
