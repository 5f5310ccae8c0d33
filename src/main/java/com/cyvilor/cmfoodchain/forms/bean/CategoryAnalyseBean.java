/*
 * Holds rows of per-category sales figures, each with a shop name, a category name, an amount kept
 * as text, a count and an id, and lets them travel between Android components through a Parcel.
 * The outer bean hands its Parcel to BaseBean, typed with a list of these rows as its payload, and
 * each row writes and reads its own five fields.
 */
package com.cyvilor.cmfoodchain.forms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class CategoryAnalyseBean extends BaseBean<ArrayList<CategoryAnalyseBean.CategoryAnalyseData>> {

    protected CategoryAnalyseBean(Parcel in) {
        super(in);
    }

    public static class CategoryAnalyseData implements Parcelable {

        public String pay_amount;
        public int count;
        public String shop_name;
        public String category_name;
        public String cid;

        public CategoryAnalyseData(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pay_amount);
            dest.writeInt(this.count);
            dest.writeString(this.shop_name);
            dest.writeString(this.category_name);
            dest.writeString(this.cid);
        }

        protected CategoryAnalyseData(Parcel in) {
            this.pay_amount = in.readString();
            this.count = in.readInt();
            this.shop_name = in.readString();
            this.category_name = in.readString();
            this.cid = in.readString();
        }

        public static final Creator<CategoryAnalyseData> CREATOR = new Creator<CategoryAnalyseData>() {
            @Override
            public CategoryAnalyseData createFromParcel(Parcel source) {
                return new CategoryAnalyseData(source);
            }

            @Override
            public CategoryAnalyseData[] newArray(int size) {
                return new CategoryAnalyseData[size];
            }
        };
    }
}
