/*
 * Wraps a single PayMoneyData payload, which holds one total_amount string, in the shared BaseBean
 * type so it can move through a Parcel. The outer class only passes its Parcel on to the BaseBean
 * constructor. The inner class writes and reads its own single field.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

public class PayMoneyBean extends BaseBean<PayMoneyBean.PayMoneyData> {


    /**
     * Passes the Parcel straight to the BaseBean constructor, because this class adds no fields of
     * its own.
     */
    protected PayMoneyBean(Parcel in) {
        super(in);
    }

    public static class PayMoneyData implements Parcelable {
        public static final Creator<PayMoneyData> CREATOR = new Creator<PayMoneyData>() {
            @Override
            public PayMoneyData createFromParcel(Parcel in) {
                return unparcel(in);
            }

            public PayMoneyData unparcel(Parcel in) {
                return new PayMoneyData(in);
            }

            @Override
            public PayMoneyData[] newArray(int size) {
                return newTypedArray(size);
            }

            public PayMoneyData[] newTypedArray(int size) {
                return new PayMoneyData[size];
            }
        };

        /**
         * Kept as a string and never parsed here, so whatever format it arrives in passes through
         * unchanged.
         */
        private String total_amount;

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.total_amount);
        }

        public PayMoneyData() {
        }

        protected PayMoneyData(Parcel in) {
            this.total_amount = in.readString();
        }
    }
}
