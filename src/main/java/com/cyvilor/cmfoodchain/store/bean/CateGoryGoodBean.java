/*
 * Models the response for picking featured goods: a list of categories, each with its own goods,
 * wrapped by BaseBean. Both the category and the goods item carry an isChecked flag, so selection
 * state is parcelled along with the data. Each category writes its id, name and flag, then its
 * goods list. On reading, that list is rebuilt through GoodsListData.CREATOR.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：获取精选商品bean
 */
public class CateGoryGoodBean extends BaseBean<ArrayList<CateGoryGoodBean.CateGoryGoodData>> {


    public static class CateGoryGoodData implements Parcelable {

        /**
         * 分类ID
         */
        public String category_id;
        /**
         * 分类名称
         */
        public String category_name;
        /**
         * 该分类是否选中
         */
        public boolean isChecked;

        /**
         * Typed list of the goods in this category; a null list stays null after parcelling.
         */
        public ArrayList<GoodsListData> goods_list;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.category_id);
            dest.writeString(this.category_name);
            // The flag is stored as one byte between the name and the goods list, so the reader
            // must take it at that same point.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.goods_list);
        }

        public CateGoryGoodData() {
        }

        protected CateGoryGoodData(Parcel in) {
            this.category_id = in.readString();
            this.category_name = in.readString();
            // Any nonzero byte reads back as true, and the goods list is read last, matching the
            // write order.
            this.isChecked = in.readByte() != 0;
            this.goods_list = in.createTypedArrayList(GoodsListData.CREATOR);
        }

        public static final Parcelable.Creator<CateGoryGoodData> CREATOR = new Parcelable.Creator<CateGoryGoodData>() {
            @Override
            public CateGoryGoodData createFromParcel(Parcel source) {
                return new CateGoryGoodData(source);
            }

            @Override
            public CateGoryGoodData[] newArray(int size) {
                return new CateGoryGoodData[size];
            }
        };

        public static class GoodsListData implements Parcelable {

            /**
             * 商家商品id
             */
            public String goods_id;
            /**
             * 商品名称
             */
            public String goods_name;
            /**
             * 价格
             */
            public String price;
            /**
             * 该商品是否选中
             */
            public boolean isChecked;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.goods_id);
                dest.writeString(this.goods_name);
                dest.writeString(this.price);
                // Written last, as 1 or 0; the Parcel constructor reads any nonzero byte as true.
                dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            }

            public GoodsListData() {
            }

            /**
             * Reads goods_id, goods_name and price, then the flag, matching writeToParcel.
             */
            protected GoodsListData(Parcel in) {
                this.goods_id = in.readString();
                this.goods_name = in.readString();
                this.price = in.readString();
                this.isChecked = in.readByte() != 0;
            }

            public static final Parcelable.Creator<GoodsListData> CREATOR = new Parcelable.Creator<GoodsListData>() {
                @Override
                public GoodsListData createFromParcel(Parcel source) {
                    return new GoodsListData(source);
                }

                @Override
                public GoodsListData[] newArray(int size) {
                    return new GoodsListData[size];
                }
            };
        }
    }


    /**
     * Adds nothing to BaseBean's Parcel constructor.
     */
    protected CateGoryGoodBean(Parcel in) {
        super(in);
    }
}
