/*
 * Parcelable response holding a list of CategoryPrintData, each a setting_id and setting_name
 * written and read as two strings in that order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * The payload is an ArrayList of CategoryPrintData; the constructor only passes the parcel to
 * BaseBean.
 */
public class CategoryPrintBean extends BaseBean<ArrayList<CategoryPrintBean.CategoryPrintData>> {

    protected CategoryPrintBean(Parcel in) {
        super(in);
    }

    public static class CategoryPrintData implements Parcelable {
        public String setting_id;
        public String setting_name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.setting_id);
            dest.writeString(this.setting_name);
        }

        public CategoryPrintData() {
        }

        /**
         * Reads setting_id and then setting_name, matching writeToParcel; swapping the two lines
         * would swap the values on the reading side.
         */
        protected CategoryPrintData(Parcel in) {
            this.setting_id = in.readString();
            this.setting_name = in.readString();
        }

        public static final Parcelable.Creator<CategoryPrintData> CREATOR = new Parcelable.Creator<CategoryPrintData>() {
            @Override
            public CategoryPrintData createFromParcel(Parcel source) {
                return new CategoryPrintData(source);
            }

            @Override
            public CategoryPrintData[] newArray(int size) {
                return new CategoryPrintData[size];
            }
        };
    }
}
