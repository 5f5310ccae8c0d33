/*
 * Wraps a list of per-category sales records in the BaseBean envelope and lets each record travel
 * through an Android Parcel. Each SalesMoneyData holds a category id, a category name, a sales
 * amount and a port_num string. writeToParcel and the Parcel constructor handle these four values
 * in one fixed order, so a new field must go in at the same position in both.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class SalesMoneyBean extends BaseBean<ArrayList<SalesMoneyBean.SalesMoneyData>> {

    /**
     * Adds no reading of its own; everything taken from the Parcel here goes through the BaseBean
     * constructor.
     */
    protected SalesMoneyBean(Parcel in) {
        super(in);
    }

    public static class SalesMoneyData implements Parcelable {
        private String category_id;
        private String category_name;
        private double sales_amount;
        private String port_num;

        public String getPort_num() {
            return port_num;
        }

        public void setPort_num(String port_num) {
            this.port_num = port_num;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public double getSales_amount() {
            return sales_amount;
        }

        public void setSales_amount(double sales_amount) {
            this.sales_amount = sales_amount;
        }

        public SalesMoneyData() {
        }

        /**
         * Returns 0 because none of the fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.category_id);
            dest.writeString(this.category_name);
            // sales_amount is written as a double, so the reader must call readDouble at this same
            // position; a read of any other type here would misalign port_num.
            dest.writeDouble(this.sales_amount);
            dest.writeString(this.port_num);
        }

        protected SalesMoneyData(Parcel in) {
            this.category_id = in.readString();
            this.category_name = in.readString();
            this.sales_amount = in.readDouble();
            this.port_num = in.readString();
        }

        /**
         * Android uses this static CREATOR to rebuild a record through the protected constructor;
         * newArray only allocates an array of nulls of the given size.
         */
        public static final Creator<SalesMoneyData> CREATOR = new Creator<SalesMoneyData>() {
            @Override
            public SalesMoneyData createFromParcel(Parcel source) {
                return new SalesMoneyData(source);
            }

            @Override
            public SalesMoneyData[] newArray(int size) {
                return new SalesMoneyData[size];
            }
        };
    }
}
