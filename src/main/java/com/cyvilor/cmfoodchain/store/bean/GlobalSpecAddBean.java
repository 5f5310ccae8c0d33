/*
 * Pairs a list of goods specifications (GoodSpecData) with a list of remark entries and lets the
 * pair travel through an Android Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order: spec first, then note.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class GlobalSpecAddBean extends BaseBean<GlobalSpecAddBean.GlobalSpecAddData> {

    protected GlobalSpecAddBean(Parcel in) {
        super(in);
    }

    public static class GlobalSpecAddData implements Parcelable {
        public ArrayList<GoodSpecBean.GoodSpecData> spec;
        public ArrayList<RemarksBean.RemarkData> note;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList also accepts a null list and marks it, so createTypedArrayList later
            // yields null rather than an empty list.
            dest.writeTypedList(this.spec);
            dest.writeTypedList(this.note);
        }

        public GlobalSpecAddData() {
        }

        protected GlobalSpecAddData(Parcel in) {
            this.spec = in.createTypedArrayList(GoodSpecBean.GoodSpecData.CREATOR);
            this.note = in.createTypedArrayList(RemarksBean.RemarkData.CREATOR);
        }

        public static final Creator<GlobalSpecAddData> CREATOR = new Creator<GlobalSpecAddData>() {
            @Override
            public GlobalSpecAddData createFromParcel(Parcel source) {
                return new GlobalSpecAddData(source);
            }

            @Override
            public GlobalSpecAddData[] newArray(int size) {
                return new GlobalSpecAddData[size];
            }
        };
    }

}
