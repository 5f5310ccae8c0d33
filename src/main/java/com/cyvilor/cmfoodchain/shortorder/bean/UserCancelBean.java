/*
 * Models a list response whose entries each hold order_id, user_cancel_createtime,
 * user_cancel_reason, user_mobile and the can_cancel_waimai flag, and lets each entry pass through
 * a Parcel.
 */
package com.cyvilor.cmfoodchain.shortorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class UserCancelBean extends BaseBean<ArrayList<UserCancelBean.UserCancelData>> {
    /**
     * Passes the Parcel to BaseBean; this class adds no fields of its own.
     */
    protected UserCancelBean(Parcel in) {
        super(in);
    }
    public static class UserCancelData implements Parcelable {
        public  String order_id;
        public  String user_cancel_createtime;
        public  String user_cancel_reason;
        public  String user_mobile;
        public  boolean can_cancel_waimai;

        public UserCancelData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes four strings, then one flag byte. The Parcel constructor must read them in
            // this order, since Parcel data carries no field names.
            dest.writeString(this.order_id);
            dest.writeString(this.user_cancel_createtime);
            dest.writeString(this.user_cancel_reason);
            dest.writeString(this.user_mobile);
            dest.writeByte(this.can_cancel_waimai ? (byte) 1 : (byte) 0);
        }

        protected UserCancelData(Parcel in) {
            this.order_id = in.readString();
            this.user_cancel_createtime = in.readString();
            this.user_cancel_reason = in.readString();
            this.user_mobile = in.readString();
            // Any nonzero byte gives true; writeToParcel only writes 1 or 0.
            this.can_cancel_waimai = in.readByte() != 0;
        }

        /**
         * Android's Parcelable contract requires this static field; createFromParcel passes the
         * Parcel to the reading constructor.
         */
        public static final Creator<UserCancelData> CREATOR = new Creator<UserCancelData>() {
            @Override
            public UserCancelData createFromParcel(Parcel source) {
                return new UserCancelData(source);
            }

            @Override
            public UserCancelData[] newArray(int size) {
                return new UserCancelData[size];
            }
        };
    }
}
