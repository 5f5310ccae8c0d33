/*
 * Parcelable list of CityData entries, each an id, a name and a select flag, written as two
 * strings and a byte and read back in that order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

public class CityListBean extends BaseBean<List<CityListBean.CityData>> {

    protected CityListBean(Parcel in) {
        super(in);
    }

    /**
     * Its only constructor reads from a Parcel, so instances come from CREATOR.
     */
    public static class CityData implements Parcelable {
        public String id;
        public String name;
        public boolean select;

        protected CityData(Parcel in) {
            id = in.readString();
            name = in.readString();
            select = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            // select is stored as 1 or 0; the Parcel constructor treats any nonzero byte as true.
            dest.writeByte((byte) (select ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CityData> CREATOR = new Creator<CityData>() {
            @Override
            public CityData createFromParcel(Parcel in) {
                return new CityData(in);
            }

            @Override
            public CityData[] newArray(int size) {
                return new CityData[size];
            }
        };
    }
}
