/*
 * Carries the shop address from /cater/getshopaddress as the payload of a BaseBean and lets it
 * cross a Parcel: ConfirmAddressData writes its one string, and its CREATOR reads it back through
 * the Parcel constructor.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * 店铺地址：/cater/getshopaddress 的返回，开通外卖前由商户确认
 */
public class ConfirmAddressBean extends BaseBean<ConfirmAddressBean.ConfirmAddressData> {

    protected ConfirmAddressBean(Parcel in) {
        super(in);
    }

    /**
     * The shop's address as the server has it, shown in ConfirmShopAddressDialog.
     */
    public static class ConfirmAddressData implements Parcelable {

        public String address;

        /**
         * The no-argument constructor leaves address null until it is filled in.
         */
        public ConfirmAddressData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.address);
        }

        /**
         * Reads the single string writeToParcel wrote, so a null address written out comes back as
         * null.
         */
        protected ConfirmAddressData(Parcel in) {
            this.address = in.readString();
        }

        public static final Parcelable.Creator<ConfirmAddressData> CREATOR = new Parcelable.Creator<ConfirmAddressData>() {
            @Override
            public ConfirmAddressData createFromParcel(Parcel source) {
                return new ConfirmAddressData(source);
            }

            @Override
            public ConfirmAddressData[] newArray(int size) {
                return new ConfirmAddressData[size];
            }
        };
    }
}
