/*
 * Describes the store-wide discount and the goods it skips as a tree. GlobalDiscountDate holds the
 * switch, the rate and a list of menus (ExceptionDate); each menu holds a list of categories
 * (CategoryData), and each category a list of goods (GoodsListData). At every level a parent
 * writes its own fields and then its child list with writeTypedList, and reads the list back with
 * createTypedArrayList and the child's CREATOR, so the whole tree crosses a Parcel in one pass.
 * Each reader must take its fields in the order its writer put them.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * 全局折扣（/cater/getorderdiscount）：折扣开关、折扣率，以及按菜单、分类列出的商品，其中
 * is_exception 的商品不参与全局折扣。
 */
public class GlobalDiscountBean extends BaseBean<GlobalDiscountBean.GlobalDiscountDate> {

    protected GlobalDiscountBean(Parcel in) {
        super(in);
    }

    /**
     * Fields are public and set directly. The rate stays a string, so a value like "8.5" is kept
     * exactly as it was sent.
     */
    public static class GlobalDiscountDate implements Parcelable {
        /**
         * 全局折扣是否开启
         */
        public boolean order_discount_status;
        /**
         * 折扣率，0~10，如 "8.5"
         */
        public String order_discount_rate;
        /**
         * 每个菜单的分类和商品
         */
        public ArrayList<ExceptionDate> exception;

        /**
         * One menu with its categories.
         */
        public static class ExceptionDate implements Parcelable {
            public String menu_name;
            /**
             * May be null when no categories are set; writeTypedList writes a null list as a
             * marker, and createTypedArrayList gives null back.
             */
            public ArrayList<CategoryData> category_list;

            /**
             * One category with its goods. is_all is true while every goods item of the category
             * is excluded.
             */
            public static class CategoryData implements Parcelable {
                public String category_name;
                /**
                 * is_all is carried as a flag of its own next to goods_list. Nothing here derives
                 * it from the goods' is_exception values, so the two can disagree if only one of
                 * them is changed.
                 */
                public boolean is_all;
                public ArrayList<GoodsListData> goods_list;

                /**
                 * One goods item; is_exception true leaves it out of the global discount.
                 */
                public static class GoodsListData implements Parcelable {
                    public String goods_id;
                    public String goods_name;
                    public boolean is_exception;

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.goods_id);
                        dest.writeString(this.goods_name);
                        // The boolean goes out as one byte, 1 for true and 0 for false, and the
                        // Parcel constructor reads any non-zero byte back as true.
                        dest.writeByte(this.is_exception ? (byte) 1 : (byte) 0);
                    }

                    public GoodsListData() {
                    }

                    protected GoodsListData(Parcel in) {
                        this.goods_id = in.readString();
                        this.goods_name = in.readString();
                        this.is_exception = in.readByte() != 0;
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

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.category_name);
                    dest.writeByte(this.is_all ? (byte) 1 : (byte) 0);
                    // The goods list goes after the name and the is_all byte, which is the order
                    // CategoryData(Parcel) reads. Each goods item is written through its own
                    // writeToParcel.
                    dest.writeTypedList(this.goods_list);
                }

                public CategoryData() {
                }

                protected CategoryData(Parcel in) {
                    this.category_name = in.readString();
                    this.is_all = in.readByte() != 0;
                    // Rebuilds each entry with GoodsListData.CREATOR, so the result is a new list
                    // of new objects rather than the ones that were written.
                    this.goods_list = in.createTypedArrayList(GoodsListData.CREATOR);
                }

                public static final Parcelable.Creator<CategoryData> CREATOR = new Parcelable.Creator<CategoryData>() {
                    @Override
                    public CategoryData createFromParcel(Parcel source) {
                        return new CategoryData(source);
                    }

                    @Override
                    public CategoryData[] newArray(int size) {
                        return new CategoryData[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.menu_name);
                // Nests the categories, and through them their goods, so this one call writes the
                // whole menu.
                dest.writeTypedList(this.category_list);
            }

            public ExceptionDate() {
            }

            protected ExceptionDate(Parcel in) {
                this.menu_name = in.readString();
                this.category_list = in.createTypedArrayList(CategoryData.CREATOR);
            }

            public static final Parcelable.Creator<ExceptionDate> CREATOR = new Parcelable.Creator<ExceptionDate>() {
                @Override
                public ExceptionDate createFromParcel(Parcel source) {
                    return new ExceptionDate(source);
                }

                @Override
                public ExceptionDate[] newArray(int size) {
                    return new ExceptionDate[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The status byte, the rate, then the menus; the Parcel constructor reads the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The status byte must stay first, because the constructor reads it before the rate
            // string; changing the order on one side only misreads every field after it.
            dest.writeByte(this.order_discount_status ? (byte) 1 : (byte) 0);
            dest.writeString(this.order_discount_rate);
            dest.writeTypedList(this.exception);
        }

        public GlobalDiscountDate() {
        }

        protected GlobalDiscountDate(Parcel in) {
            this.order_discount_status = in.readByte() != 0;
            this.order_discount_rate = in.readString();
            // A null exception list comes back null, and an empty list comes back as an empty
            // list.
            this.exception = in.createTypedArrayList(ExceptionDate.CREATOR);
        }

        /**
         * Parcel, and a parent's createTypedArrayList, call this CREATOR to build the class.
         */
        public static final Parcelable.Creator<GlobalDiscountDate> CREATOR = new Parcelable.Creator<GlobalDiscountDate>() {
            @Override
            public GlobalDiscountDate createFromParcel(Parcel source) {
                return new GlobalDiscountDate(source);
            }

            @Override
            public GlobalDiscountDate[] newArray(int size) {
                return new GlobalDiscountDate[size];
            }
        };
    }
}
