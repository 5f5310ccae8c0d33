/*
 * Groups three ranked lists named sales, consume and category, each entry holding a name, a value
 * and a shop name as strings, and moves them through an Android Parcel. RankingBean passes its
 * Parcel to BaseBean with RankingData as the payload. RankingData writes the three lists in a
 * fixed order and rebuilds them with RankData.CREATOR, which in turn reads each entry's three
 * strings.
 */
package com.cyvilor.cmfoodchain.forms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class RankingBean extends BaseBean<RankingBean.RankingData> {

    protected RankingBean(Parcel in) {
        super(in);
    }

    public static class RankingData implements Parcelable {

        /**
         * Starts empty so a newly built instance can be iterated without null checks; the Parcel
         * constructor replaces these lists and yields null for any list that was written as null.
         */
        public ArrayList<RankData> sales_analysis = new ArrayList<>();
        public ArrayList<RankData> consume_analysis = new ArrayList<>();
        public ArrayList<RankData> category_analysis = new ArrayList<>();

        public RankingData(){

        }

        protected RankingData(Parcel in) {
            this.sales_analysis = in.createTypedArrayList(RankData.CREATOR);
            this.consume_analysis = in.createTypedArrayList(RankData.CREATOR);
            this.category_analysis = in.createTypedArrayList(RankData.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.sales_analysis);
            dest.writeTypedList(this.consume_analysis);
            dest.writeTypedList(this.category_analysis);
        }

        public static class RankData implements Parcelable {

            public String name;
            /**
             * A single string is stored and parcelled as is; nothing in this class parses it as a
             * number.
             */
            public String count_or_amount;
            public String shop_name;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.count_or_amount);
                dest.writeString(this.shop_name);
            }

            public RankData(){

            }

            protected RankData(Parcel in) {
                this.name = in.readString();
                this.count_or_amount = in.readString();
                this.shop_name = in.readString();
            }

            public static final Creator<RankData> CREATOR = new Creator<RankData>() {
                @Override
                public RankData createFromParcel(Parcel source) {
                    return new RankData(source);
                }

                @Override
                public RankData[] newArray(int size) {
                    return new RankData[size];
                }
            };
        }

        public static final Creator<RankingData> CREATOR = new Creator<RankingData>() {
            @Override
            public RankingData createFromParcel(Parcel source) {
                return new RankingData(source);
            }

            @Override
            public RankingData[] newArray(int size) {
                return new RankingData[size];
            }
        };
    }
}
