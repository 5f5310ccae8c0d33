/*
 * Carries one goods name and a count as the payload of a BaseBean, and passes the pair through an
 * Android Parcel as a string followed by an int.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

public class RecyclingFailBean extends BaseBean<RecyclingFailBean.RecyclingFailData> {
    protected RecyclingFailBean(Parcel in) {
        super(in);
    }

    /**
     * number is a plain int, so it is 0 when never set, while goods_name is null.
     */
    public static class RecyclingFailData implements Parcelable {

        public String goods_name;
        public int    number;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The reading constructor must take the string before the int, matching this write
            // order.
            dest.writeString(this.goods_name);
            dest.writeInt(this.number);
        }

        public RecyclingFailData() {
        }

        protected RecyclingFailData(Parcel in) {
            this.goods_name = in.readString();
            this.number = in.readInt();
        }

        public static final Creator<RecyclingFailData> CREATOR = new Creator<RecyclingFailData>() {
            @Override
            public RecyclingFailData createFromParcel(Parcel source) {
                return new RecyclingFailData(source);
            }

            @Override
            public RecyclingFailData[] newArray(int size) {
                return new RecyclingFailData[size];
            }
        };
    }
}
