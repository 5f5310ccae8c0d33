/*
 * Wraps a list of NoLinePriceGoodData records in a BaseBean, one per goods item with its name,
 * prices, picture, status values, unit and spec flag. Each record moves through a Parcel as a flat
 * sequence of strings plus one int, written by writeToParcel and read back by the protected
 * constructor that CREATOR calls.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

/**
 * 外卖菜单内的无折线价格商品
 */
public class NoLinePriceGoodBean extends BaseBean<List<NoLinePriceGoodBean.NoLinePriceGoodData>> {

    public NoLinePriceGoodBean(Parcel in) {
        super(in);
    }


    public static class NoLinePriceGoodData implements Parcelable {

        public String id;
        public String goods_name;
        /**
         * Prices, status values and the time are kept as strings; nothing in this class parses or
         * checks them.
         */
        public String price;
        public String line_price;
        public String picture;
        public String status;
        public String sellout_status;
        public String create_time;
        public String goods_unit_id;
        public int is_spec;
        public String goods_unit_name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go out in declaration order, with is_spec as the only int; the Parcel
            // constructor reads them in this same order, so adding or moving a field means
            // changing both places together, or every later field is read from the wrong slot.
            dest.writeString(this.id);
            dest.writeString(this.goods_name);
            dest.writeString(this.price);
            dest.writeString(this.line_price);
            dest.writeString(this.picture);
            dest.writeString(this.status);
            dest.writeString(this.sellout_status);
            dest.writeString(this.create_time);
            dest.writeString(this.goods_unit_id);
            dest.writeInt(this.is_spec);
            dest.writeString(this.goods_unit_name);
        }

        public NoLinePriceGoodData() {
        }

        protected NoLinePriceGoodData(Parcel in) {
            this.id = in.readString();
            this.goods_name = in.readString();
            this.price = in.readString();
            this.line_price = in.readString();
            this.picture = in.readString();
            this.status = in.readString();
            this.sellout_status = in.readString();
            this.create_time = in.readString();
            this.goods_unit_id = in.readString();
            this.is_spec = in.readInt();
            this.goods_unit_name = in.readString();
        }

        public static final Parcelable.Creator<NoLinePriceGoodData> CREATOR = new Parcelable.Creator<NoLinePriceGoodData>() {
            @Override
            public NoLinePriceGoodData createFromParcel(Parcel source) {
                return new NoLinePriceGoodData(source);
            }

            @Override
            public NoLinePriceGoodData[] newArray(int size) {
                return new NoLinePriceGoodData[size];
            }
        };
    }
}
