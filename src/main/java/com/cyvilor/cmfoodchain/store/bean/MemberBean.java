/*
 * Response wrapper whose payload is a list of members, each with a name and a number stored as
 * strings. MemberData writes name and then number to a Parcel, and its Parcel constructor reads
 * them back in that order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

public class MemberBean extends BaseBean<List<MemberBean.MemberData>> {

    protected MemberBean(Parcel in) {
        super(in);
    }

    public static class MemberData implements Parcelable {
        public String name;
        /**
         * Held as a String and never parsed, so writeString and readString pass its characters
         * through unchanged.
         */
        public String number;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Name first, then number; swapping either line without the matching read would
            // exchange the two values.
            dest.writeString(this.name);
            dest.writeString(this.number);
        }

        public MemberData() {
        }

        protected MemberData(Parcel in) {
            this.name = in.readString();
            this.number = in.readString();
        }

        public static final Creator<MemberData> CREATOR = new Creator<MemberData>() {
            @Override
            public MemberData createFromParcel(Parcel source) {
                return new MemberData(source);
            }

            @Override
            public MemberData[] newArray(int size) {
                return new MemberData[size];
            }
        };
    }
}
