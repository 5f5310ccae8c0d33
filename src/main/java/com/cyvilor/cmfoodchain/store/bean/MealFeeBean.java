package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * 餐位费设置：/cater/getcovercharge 的返回
 */
public class MealFeeBean extends BaseBean<MealFeeBean.MealFeeData> {

    protected MealFeeBean(Parcel in) {
        super(in);
    }

    /**
     * The shop's cover charge, handed to MealFeeSettingActivity as the "meal_fee" extra. All three
     * values are strings as the server sends them: status "0" is off and "1" on, unit "0" is per
     * person and "1" per table, price is the amount per unit.
     */
    public static class MealFeeData implements Parcelable {

        public String status;
        public String unit;
        public String price;

        public MealFeeData() {
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * status, unit, price, in that order; the Parcel constructor reads the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.status);
            dest.writeString(this.unit);
            dest.writeString(this.price);
        }

        protected MealFeeData(Parcel in) {
            this.status = in.readString();
            this.unit = in.readString();
            this.price = in.readString();
        }

        public static final Parcelable.Creator<MealFeeData> CREATOR = new Parcelable.Creator<MealFeeData>() {
            @Override
            public MealFeeData createFromParcel(Parcel source) {
                return new MealFeeData(source);
            }

            @Override
            public MealFeeData[] newArray(int size) {
                return new MealFeeData[size];
            }
        };
    }
}
