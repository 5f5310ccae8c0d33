/*
 * Models a response that wraps, through BaseBean, a list of menus, where each menu holds
 * categories and each category holds goods. All three nested levels implement Parcelable, so the
 * whole tree can be passed between Android components. Writing a menu writes its categories, which
 * in turn write their goods. The Parcel constructors read everything back in the same order, using
 * the child type's CREATOR. The goods level carries a checked flag that is parcelled along with
 * the data.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：添加预估清货返回
 *
 */
public class AddEstimateClearBean extends BaseBean<ArrayList<AddEstimateClearBean.AddEstimateClearData>> {



    public static class AddEstimateClearData implements Parcelable{
        /**
         * 菜单ID
         */
        public String menu_id;
        /**
         * 菜单名称
         */
        public String menu_name;
        /**
         * Written and read as a typed list, so a null list is parcelled as a marker and comes back
         * null, not empty.
         */
        public ArrayList<CategoryData> category_list;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of fields here must match the Parcel constructor exactly, because a Parcel
            // stores no field names. A new field has to be added at the same position in both
            // places.
            dest.writeString(this.menu_id);
            dest.writeString(this.menu_name);
            dest.writeTypedList(this.category_list);
        }

        public AddEstimateClearData() {
        }

        /**
         * Reads fields in the order writeToParcel wrote them. category_list is rebuilt through
         * CategoryData.CREATOR, which in turn reads each category's goods.
         */
        protected AddEstimateClearData(Parcel in) {
            this.menu_id = in.readString();
            this.menu_name = in.readString();
            this.category_list = in.createTypedArrayList(CategoryData.CREATOR);
        }

        public static final Parcelable.Creator<AddEstimateClearData> CREATOR = new Parcelable.Creator<AddEstimateClearData>() {
            @Override
            public AddEstimateClearData createFromParcel(Parcel source) {
                return new AddEstimateClearData(source);
            }

            @Override
            public AddEstimateClearData[] newArray(int size) {
                return new AddEstimateClearData[size];
            }
        };

        /**
         * Extends BaseSelectorBean, but the writeToParcel here writes only the three fields
         * declared below and does not call into the base class.
         */
        public static class CategoryData extends BaseSelectorBean implements Parcelable{
            /**
             * 分类ID
             */
            public String category_id;
            /**
             * 分类名字
             */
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

            /**
             * Mirrors writeToParcel: it reads category_id, then category_name, then goods_list
             * through GoodsData.CREATOR.
             */
            protected CategoryData(Parcel in) {
                this.category_id = in.readString();
                this.category_name = in.readString();
                this.goods_list = in.createTypedArrayList(GoodsData.CREATOR);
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

            public static class GoodsData implements Parcelable {
                public String goods_id;
                public String goods_name;
                public String picture;
                public String price;
                /**
                 * Selection flag kept with each goods item and parcelled last, as a single byte: 1
                 * for true and 0 for false.
                 */
                public boolean checked;


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.goods_id);
                    dest.writeString(this.goods_name);
                    dest.writeString(this.picture);
                    dest.writeString(this.price);
                    dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
                }

                public GoodsData() {
                }

                protected GoodsData(Parcel in) {
                    this.goods_id = in.readString();
                    this.goods_name = in.readString();
                    this.picture = in.readString();
                    this.price = in.readString();
                    // Any nonzero byte reads back as true, which matches the 1 or 0 written in
                    // writeToParcel.
                    this.checked = in.readByte() != 0;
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


    /**
     * Adds nothing to BaseBean's Parcel constructor; this outer class declares no fields of its
     * own.
     */
    protected AddEstimateClearBean(Parcel in) {
        super(in);
    }

}
