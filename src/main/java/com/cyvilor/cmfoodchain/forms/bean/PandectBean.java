/*
 * Carries two amount and count pairs plus a list of per-shop totals, flattened into a Parcel so
 * they can pass between Android components. PandectBean hands its Parcel to BaseBean with
 * PandectData as the payload type. PandectData writes its four scalar fields and then the shop
 * list, and each ShopInfoData in that list writes its own three fields and is rebuilt through its
 * own CREATOR.
 */
package com.cyvilor.cmfoodchain.forms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class PandectBean extends BaseBean<PandectBean.PandectData> {

    protected PandectBean(Parcel in) {
        super(in);
    }

    public static class PandectData implements Parcelable {

        public String wx_amount;
        public int wx_count;
        public String ali_amount;
        public int ali_count;
        /**
         * May be null; writeTypedList then records a null list and the Parcel constructor restores
         * null, so readers should check before iterating.
         */
        public ArrayList<ShopInfoData> shop_info;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.wx_amount);
            dest.writeInt(this.wx_count);
            dest.writeString(this.ali_amount);
            dest.writeInt(this.ali_count);
            dest.writeTypedList(this.shop_info);
        }

        public PandectData(){

        }

        protected PandectData(Parcel in) {
            this.wx_amount = in.readString();
            this.wx_count = in.readInt();
            this.ali_amount = in.readString();
            this.ali_count = in.readInt();
            // Rebuilds each shop entry through ShopInfoData.CREATOR, which calls the protected
            // ShopInfoData Parcel constructor.
            this.shop_info = in.createTypedArrayList(ShopInfoData.CREATOR);
        }

        public static final Creator<PandectData> CREATOR = new Creator<PandectData>() {
            @Override
            public PandectData createFromParcel(Parcel source) {
                return new PandectData(source);
            }

            @Override
            public PandectData[] newArray(int size) {
                return new PandectData[size];
            }
        };

        public static class ShopInfoData implements Parcelable {

            public String shop_name;
            public String pay_amount;
            public int count;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.shop_name);
                dest.writeString(this.pay_amount);
                dest.writeInt(this.count);
            }

            public ShopInfoData(){

            }

            protected ShopInfoData(Parcel in) {
                this.shop_name = in.readString();
                this.pay_amount = in.readString();
                this.count = in.readInt();
            }

            public static final Creator<ShopInfoData> CREATOR = new Creator<ShopInfoData>() {
                @Override
                public ShopInfoData createFromParcel(Parcel source) {
                    return new ShopInfoData(source);
                }

                @Override
                public ShopInfoData[] newArray(int size) {
                    return new ShopInfoData[size];
                }
            };
        }
    }
}
