/*
 * Wraps one int value named time in a Parcelable payload. level2Bean passes its parcel to
 * BaseBean, and Level2Data writes and reads that single int.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

public class level2Bean extends BaseBean<level2Bean.Level2Data> {

    protected level2Bean(Parcel in) {
        super(in);
    }

    public static class Level2Data implements Parcelable {

        public int time;

        public Level2Data() {
        }

        /**
         * Reads the one int that writeToParcel writes; with a single field, the only thing both
         * sides must agree on is the type.
         */
        protected Level2Data(Parcel in) {
            time = in.readInt();
        }

        public static final Creator<Level2Data> CREATOR = new Creator<Level2Data>() {
            @Override
            public Level2Data createFromParcel(Parcel in) {
                return new Level2Data(in);
            }

            @Override
            public Level2Data[] newArray(int size) {
                return new Level2Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(time);
        }
    }
}
