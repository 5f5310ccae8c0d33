/*
 * Wraps a list of Wi-Fi entries for parcelling. Each WiFiData carries an int id and three strings,
 * which writeToParcel writes and the Parcel constructor reads back in the same fixed order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class WiFiBean extends BaseBean<ArrayList<WiFiBean.WiFiData>> {

    protected WiFiBean(Parcel in) {
        super(in);
    }

    public static class WiFiData implements Parcelable {

        public String pass;
        public int id;
        public String name;
        public String remark;

        public WiFiData() {
        }

        /**
         * The parcel order is id, name, pass, remark, which is not the declaration order; the read
         * side and the write side must keep this sequence in step.
         */
        protected WiFiData(Parcel in) {
            id = in.readInt();
            name = in.readString();
            pass = in.readString();
            remark = in.readString();
        }

        public static final Creator<WiFiData> CREATOR = new Creator<WiFiData>() {
            @Override
            public WiFiData createFromParcel(Parcel in) {
                return new WiFiData(in);
            }

            @Override
            public WiFiData[] newArray(int size) {
                return new WiFiData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(pass);
            dest.writeString(remark);
        }
    }
}
