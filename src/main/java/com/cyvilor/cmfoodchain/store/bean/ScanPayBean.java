/*
 * Carries one ScanPayData record inside the BaseBean envelope: order number, creation time, price,
 * pay_type, pay_type_name, operate and desk, all held as strings. The record can travel through an
 * Android Parcel. writeToParcel and the Parcel constructor move the seven strings in one fixed
 * order, so both must change together.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * 扫码支付
 */
public class ScanPayBean extends BaseBean<ScanPayBean.ScanPayData> {
    /**
     * Adds no reading of its own; everything taken from the Parcel here goes through the BaseBean
     * constructor.
     */
    protected ScanPayBean(Parcel in) {
        super(in);
    }

    public static class ScanPayData implements Parcelable {
        /**
         * These fields are public and also have getters and setters, so callers can change them
         * either way, and both routes touch the same field.
         */
        public String orderNo;
        public String createtime;
        public String pay_price;
        public String pay_type;
        public String pay_type_name;
        public String operate;
        public String desk;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * The price is kept as text, so a caller must parse it before doing any arithmetic with
         * it.
         */
        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_type_name() {
            return pay_type_name;
        }

        public void setPay_type_name(String pay_type_name) {
            this.pay_type_name = pay_type_name;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getDesk() {
            return desk;
        }

        public void setDesk(String desk) {
            this.desk = desk;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order runs from orderNo to desk and must match the reads in the Parcel
            // constructor one for one; if one side swaps two strings, the values arrive swapped.
            dest.writeString(this.orderNo);
            dest.writeString(this.createtime);
            dest.writeString(this.pay_price);
            dest.writeString(this.pay_type);
            dest.writeString(this.pay_type_name);
            dest.writeString(this.operate);
            dest.writeString(this.desk);
        }

        /**
         * Leaves every field null; Parcel accepts null strings in writeString and gives them back
         * as null from readString.
         */
        public ScanPayData() {
        }

        protected ScanPayData(Parcel in) {
            this.orderNo = in.readString();
            this.createtime = in.readString();
            this.pay_price = in.readString();
            this.pay_type = in.readString();
            this.pay_type_name = in.readString();
            this.operate = in.readString();
            this.desk = in.readString();
        }

        /**
         * Android looks up this static field to rebuild a ScanPayData from a Parcel through the
         * protected constructor.
         */
        public static final Parcelable.Creator<ScanPayData> CREATOR = new Parcelable.Creator<ScanPayData>() {
            @Override
            public ScanPayData createFromParcel(Parcel source) {
                return new ScanPayData(source);
            }

            @Override
            public ScanPayData[] newArray(int size) {
                return new ScanPayData[size];
            }
        };
    }
}
