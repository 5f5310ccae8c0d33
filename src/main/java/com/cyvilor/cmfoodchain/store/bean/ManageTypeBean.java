/*
 * Response wrapper whose payload is a list of goods categories, each made of an id and a name on
 * top of BaseSelectorBean's state. ManageTypeData bases equality on id and category_name only, so
 * inherited selector state does not affect equals or hashCode. It parcels the base state first,
 * then its two strings.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;

public class ManageTypeBean extends BaseBean<ArrayList<ManageTypeBean.ManageTypeData>> {

    protected ManageTypeBean(Parcel in) {
        super(in);
    }

    public static class ManageTypeData extends BaseSelectorBean {
        public String id;
        public String category_name;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ManageTypeData that = (ManageTypeData) o;
            return id.equals(that.id) &&
                    category_name.equals(that.category_name);
        }

        @Override
        public int hashCode() {
            int result = id.hashCode();
            result = 31 * result + category_name.hashCode();
            return result;
        }


        public ManageTypeData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base state leads the stream because the Parcel constructor calls super(in) before it
            // reads id.
            super.writeToParcel(dest, flags);
            dest.writeString(this.id);
            dest.writeString(this.category_name);
        }

        protected ManageTypeData(Parcel in) {
            super(in);
            this.id = in.readString();
            this.category_name = in.readString();
        }

        public static final Creator<ManageTypeData> CREATOR = new Creator<ManageTypeData>() {
            @Override
            public ManageTypeData createFromParcel(Parcel source) {
                return new ManageTypeData(source);
            }

            @Override
            public ManageTypeData[] newArray(int size) {
                return new ManageTypeData[size];
            }
        };
    }

}
