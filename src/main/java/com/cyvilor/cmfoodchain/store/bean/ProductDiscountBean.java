/*
 * Describes goods discount settings as a four-level tree carried as a BaseBean payload: a switch
 * plus a list of menus, each menu holding categories and each category holding goods with a price
 * and a discount rate. Every level is Parcelable and writes its own scalar fields first, then its
 * child list, so a whole tree travels in one Parcel. Reading rebuilds the tree top down, with each
 * level passing its child's CREATOR to createTypedArrayList. Each reading constructor must mirror
 * the write order of its own class.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class ProductDiscountBean extends BaseBean<ProductDiscountBean.ProductDiscountData> {

    /**
     * The wrapper's state comes from the superclass; the payload type is ProductDiscountData.
     */
    protected ProductDiscountBean(Parcel in) {
        super(in);
    }

    /**
     * Top of the tree: the shop-wide switch and the menus below it.
     */
    public static class ProductDiscountData implements Parcelable {

        public boolean goods_discount_status; //商品折扣开关
        public ArrayList<MenuData> menu_list;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The switch is written as one byte, 1 or 0, ahead of the menu list.
            dest.writeByte(this.goods_discount_status ? (byte) 1 : (byte) 0);
            // Writes the menu count, then each MenuData, which in turn writes its categories and
            // their goods. A null list goes out as size -1 and reads back as null.
            dest.writeTypedList(this.menu_list);
        }

        public ProductDiscountData() {
        }

        protected ProductDiscountData(Parcel in) {
            this.goods_discount_status = in.readByte() != 0;
            // Rebuilding each menu pulls its whole subtree from the parcel, so this one call
            // consumes every category and goods item of every menu.
            this.menu_list = in.createTypedArrayList(MenuData.CREATOR);
        }

        public static final Creator<ProductDiscountData> CREATOR = new Creator<ProductDiscountData>() {
            @Override
            public ProductDiscountData createFromParcel(Parcel source) {
                return new ProductDiscountData(source);
            }

            @Override
            public ProductDiscountData[] newArray(int size) {
                return new ProductDiscountData[size];
            }
        };


        /**
         * One menu with its categories and a flag of its own.
         */
        public static class MenuData implements Parcelable {
            public String menu_id;
            public String menu_name;
            public ArrayList<CategoryData> category_list;

            //是否关闭
            public boolean isShow;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.menu_id);
                dest.writeString(this.menu_name);
                // isShow is written before category_list, unlike its declaration order, and the
                // Parcel constructor reads it in this same position.
                dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
                dest.writeTypedList(this.category_list);
            }

            public MenuData() {
            }

            /**
             * Reads in write order: two strings, the flag byte, then the category subtree.
             */
            protected MenuData(Parcel in) {
                this.menu_id = in.readString();
                this.menu_name = in.readString();
                this.isShow = in.readByte() != 0;
                this.category_list = in.createTypedArrayList(CategoryData.CREATOR);
            }

            public static final Creator<MenuData> CREATOR = new Creator<MenuData>() {
                @Override
                public MenuData createFromParcel(Parcel source) {
                    return new MenuData(source);
                }

                @Override
                public MenuData[] newArray(int size) {
                    return new MenuData[size];
                }
            };

            /**
             * One category with the goods under it; it has no flag of its own.
             */
            public static class CategoryData implements Parcelable {

                public String category_id;
                public String category_name;
                public ArrayList<GoodsData> goods_list;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.category_id);
                    dest.writeString(this.category_name);
                    dest.writeTypedList(this.goods_list);
                }

                public CategoryData() {
                }

                protected CategoryData(Parcel in) {
                    this.category_id = in.readString();
                    this.category_name = in.readString();
                    this.goods_list = in.createTypedArrayList(GoodsData.CREATOR);
                }

                public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
                    @Override
                    public CategoryData createFromParcel(Parcel source) {
                        return new CategoryData(source);
                    }

                    @Override
                    public CategoryData[] newArray(int size) {
                        return new CategoryData[size];
                    }
                };

                /**
                 * One item with its discount. price stays a string as received, while
                 * discount_rate is a double.
                 */
                public static class GoodsData implements Parcelable {

                    public String goods_id;
                    public String goods_name;
                    public String price;//品牌商品信息的价格
                    public double discount_rate;


                    public GoodsData() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.goods_id);
                        dest.writeString(this.goods_name);
                        dest.writeString(this.price);
                        // writeDouble stores the full 64-bit value, so discount_rate comes back
                        // exactly as written.
                        dest.writeDouble(this.discount_rate);
                    }

                    /**
                     * Reads goods_id, goods_name, price, then discount_rate, matching
                     * writeToParcel.
                     */
                    protected GoodsData(Parcel in) {
                        this.goods_id = in.readString();
                        this.goods_name = in.readString();
                        this.price = in.readString();
                        this.discount_rate = in.readDouble();
                    }

                    public static final Creator<GoodsData> CREATOR = new Creator<GoodsData>() {
                        @Override
                        public GoodsData createFromParcel(Parcel source) {
                            return new GoodsData(source);
                        }

                        @Override
                        public GoodsData[] newArray(int size) {
                            return new GoodsData[size];
                        }
                    };
                }
            }
        }
    }
}
