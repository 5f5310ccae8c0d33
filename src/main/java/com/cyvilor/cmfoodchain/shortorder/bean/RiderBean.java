/*
 * Holds a response whose payload is a list of riders, each with an id, a name and a merchant flag,
 * and lets each rider pass through a Parcel.
 */
package com.cyvilor.cmfoodchain.shortorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class RiderBean extends BaseBean<ArrayList<RiderBean.RiderData>> {

    /**
     * Hands the Parcel to BaseBean; RiderBean adds no fields of its own.
     */
    protected RiderBean(Parcel in) {
        super(in);
    }
    public static class RiderData implements Parcelable{
        public String  eid;
        public String  employee_name;
        public boolean rider_is_merchant;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.eid);
            dest.writeString(this.employee_name);
            // The flag goes out as a single byte, 1 for true and 0 for false.
            dest.writeByte(this.rider_is_merchant ? (byte) 1 : (byte) 0);
        }

        public RiderData() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: eid, employee_name, then the flag byte.
         * Changing the order on only one side shifts every later value, and any nonzero byte reads
         * as true.
         */
        protected RiderData(Parcel in) {
            this.eid = in.readString();
            this.employee_name = in.readString();
            this.rider_is_merchant = in.readByte() != 0;
        }

        public static final Creator<RiderData> CREATOR = new Creator<RiderData>() {
            @Override
            public RiderData createFromParcel(Parcel source) {
                return new RiderData(source);
            }

            @Override
            public RiderData[] newArray(int size) {
                return new RiderData[size];
            }
        };
    }
}
