/*
 * Models a list of print positions in BaseBean, each PrintPositionData holding a position_id, a
 * print_address and an is_check flag in public fields. It moves through a Parcel as two strings
 * and then one byte, read back in the same order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class PrintPositionBean extends BaseBean<ArrayList<PrintPositionBean.PrintPositionData>> {

    protected PrintPositionBean(Parcel in) {
        super(in);
    }

    public static class PrintPositionData implements Parcelable {
        public static final Creator<PrintPositionData> CREATOR = new Creator<PrintPositionData>() {
            @Override
            public PrintPositionData createFromParcel(Parcel in) {
                return unparcel(in);
            }

            public PrintPositionData unparcel(Parcel in) {
                return new PrintPositionData(in);
            }

            @Override
            public PrintPositionData[] newArray(int size) {
                return newTypedArray(size);
            }

            public PrintPositionData[] newTypedArray(int size) {
                return new PrintPositionData[size];
            }
        };

        public String position_id;
        public String print_address;
        /**
         * Defaults to false. It is written as a byte of 1 or 0, and any non-zero byte reads back
         * as true.
         */
        public boolean is_check;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.position_id);
            dest.writeString(this.print_address);
            dest.writeByte(this.is_check ? (byte) 1 : (byte) 0);
        }

        /**
         * Builds an empty entry with null strings and is_check false, to be filled through the
         * public fields.
         */
        public PrintPositionData() {
        }

        protected PrintPositionData(Parcel in) {
            this.position_id = in.readString();
            this.print_address = in.readString();
            this.is_check = in.readByte() != 0;
        }
    }
}
