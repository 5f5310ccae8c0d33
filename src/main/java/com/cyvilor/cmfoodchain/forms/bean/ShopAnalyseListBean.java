/*
 * Lists shops, each with an id, a name and a checked flag, for passing through an Android Parcel.
 * ShopAnalyseListBean hands its Parcel to BaseBean, typed with a list of ShopAnalyseData as its
 * payload, and each entry also extends BaseSelectorBean.
 */
package com.cyvilor.cmfoodchain.forms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;

public class ShopAnalyseListBean extends BaseBean<ArrayList<ShopAnalyseListBean.ShopAnalyseData>> {

    protected ShopAnalyseListBean(Parcel in) {
        super(in);
    }

    public static class ShopAnalyseData extends BaseSelectorBean implements Parcelable {

        public String id;
        public String shop_name;
        public boolean is_checked;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.shop_name);
            // Parcel has no boolean write here, so the flag goes out as a byte, 1 for true and 0
            // for false; the constructor treats any nonzero byte as true, so the value survives
            // the round trip.
            dest.writeByte(this.is_checked ? (byte) 1 : (byte) 0);
        }

        public ShopAnalyseData(){

        }

        /**
         * Reads the id, the name and then the flag, in the same order writeToParcel wrote them.
         */
        protected ShopAnalyseData(Parcel in) {
            this.id = in.readString();
            this.shop_name = in.readString();
            this.is_checked = in.readByte() != 0;
        }

        public static final Creator<ShopAnalyseData> CREATOR = new Creator<ShopAnalyseData>() {
            @Override
            public ShopAnalyseData createFromParcel(Parcel source) {
                return new ShopAnalyseData(source);
            }

            @Override
            public ShopAnalyseData[] newArray(int size) {
                return new ShopAnalyseData[size];
            }
        };
    }
}
