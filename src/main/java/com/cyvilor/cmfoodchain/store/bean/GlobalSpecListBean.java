/*
 * Carries a tree of menus, each holding categories, each holding goods, alongside a property's
 * specification and note lists borrowed from GlobalSpecBean. Every level keeps an is_check flag,
 * and menus and categories also keep is_expansion; these flags are parcelled together with the ids
 * and names. Menu, category and good implement Cloneable with shallow copies, so a clone owns its
 * own flags but shares its child list with the original.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * The BaseBean payload here is a single GlobalSpecListData object, not a list.
 */
public class GlobalSpecListBean extends BaseBean<GlobalSpecListBean.GlobalSpecListData> {

    protected GlobalSpecListBean(Parcel in) {
        super(in);
    }


    /**
     * The menu list is null until set or read. A null list round-trips as null. specification and
     * note are the property's specs and remarks, in the form of GlobalSpecBean.
     */
    public static class GlobalSpecListData implements Parcelable {
        public ArrayList<MenuData> menu;
        public ArrayList<GlobalSpecBean.GlobalSpecData.SpecificationData> specification;
        public ArrayList<GlobalSpecBean.GlobalSpecData.NoteData> note;

        public GlobalSpecListData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The three lists are written as menu, specification, note, and the Parcel constructor
            // below must read them back in that order.
            dest.writeTypedList(this.menu);
            dest.writeTypedList(this.specification);
            dest.writeTypedList(this.note);
        }

        protected GlobalSpecListData(Parcel in) {
            this.menu = in.createTypedArrayList(MenuData.CREATOR);
            this.specification = in.createTypedArrayList(GlobalSpecBean.GlobalSpecData.SpecificationData.CREATOR);
            this.note = in.createTypedArrayList(GlobalSpecBean.GlobalSpecData.NoteData.CREATOR);
        }

        public static final Parcelable.Creator<GlobalSpecListData> CREATOR = new Parcelable.Creator<GlobalSpecListData>() {
            @Override
            public GlobalSpecListData createFromParcel(Parcel source) {
                return new GlobalSpecListData(source);
            }

            @Override
            public GlobalSpecListData[] newArray(int size) {
                return new GlobalSpecListData[size];
            }
        };

        public static class MenuData implements Parcelable, Cloneable {

            public String menu_id;
            public String menu_name;
            public boolean is_check;
            public boolean is_expansion;
            public ArrayList<CategoryData> category;

            /**
             * Object.clone copies field values, so menu_id, menu_name and both flags are
             * independent in the copy. The category field, however, still points at the same
             * ArrayList, so changing that list, or flags on its CategoryData items, through the
             * clone also changes the original.
             */
            @Override
            public MenuData clone() {
                MenuData data = null;
                try {
                    data = (MenuData) super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return data;
            }

            public MenuData() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.menu_id);
                dest.writeString(this.menu_name);
                dest.writeByte(this.is_check ? (byte) 1 : (byte) 0);
                // Uses the same 1-or-0 byte encoding as is_check, written through a cast of the
                // int expression; the reader turns any non-zero byte into true.
                dest.writeByte((byte) (this.is_expansion ? 1 : 0));
                dest.writeTypedList(this.category);
            }

            /**
             * Reads id, name, the two flag bytes and then the category list, mirroring
             * writeToParcel. The categories are rebuilt through CategoryData.CREATOR, so the
             * result holds new objects rather than references shared with the sender.
             */
            protected MenuData(Parcel in) {
                this.menu_id = in.readString();
                this.menu_name = in.readString();
                this.is_check = in.readByte() != 0;
                this.is_expansion = in.readByte() != 0;
                this.category = in.createTypedArrayList(CategoryData.CREATOR);
            }

            public static final Parcelable.Creator<MenuData> CREATOR = new Parcelable.Creator<MenuData>() {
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
             * Middle level of the tree: a category inside a menu, with its own check and expansion
             * flags and the goods it holds.
             */
            public static class CategoryData implements Parcelable, Cloneable {

                public String category_id;
                public String category_name;
                public boolean is_check;
                public boolean is_expansion;
                public ArrayList<GoodData> goods;

                @Override
                public CategoryData clone() {
                    CategoryData data = null;
                    try {
                        data = (CategoryData) super.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    return data;
                }

                public CategoryData() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.category_id);
                    dest.writeString(this.category_name);
                    dest.writeByte(this.is_check ? (byte) 1 : (byte) 0);
                    dest.writeByte((byte) (this.is_expansion ? 1 : 0));
                    dest.writeTypedList(this.goods);
                }

                /**
                 * The field order must stay category_id, category_name, is_check, is_expansion,
                 * goods to match writeToParcel.
                 */
                protected CategoryData(Parcel in) {
                    this.category_id = in.readString();
                    this.category_name = in.readString();
                    this.is_check = in.readByte() != 0;
                    this.is_expansion = in.readByte() != 0;
                    this.goods = in.createTypedArrayList(GoodData.CREATOR);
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

            /**
             * Leaf of the tree, declared beside CategoryData inside MenuData and reached through
             * CategoryData.goods. Its three fields are two strings and a boolean, so a clone
             * shares no mutable state with the original.
             */
            public static class GoodData implements Parcelable,Cloneable {

                public String goods_id;
                public String goods_name;
                public boolean is_check;

                @Override
                public GoodData clone() {
                    GoodData data = null;
                    try {
                        data = (GoodData) super.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    return data;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.goods_id);
                    dest.writeString(this.goods_name);
                    dest.writeByte(this.is_check ? (byte) 1 : (byte) 0);
                }

                public GoodData() {
                }

                /**
                 * Reads goods_id, goods_name and the check byte in writeToParcel's order; this
                 * level has no expansion flag.
                 */
                protected GoodData(Parcel in) {
                    this.goods_id = in.readString();
                    this.goods_name = in.readString();
                    this.is_check = in.readByte() != 0;
                }

                public static final Parcelable.Creator<GoodData> CREATOR = new Parcelable.Creator<GoodData>() {
                    @Override
                    public GoodData createFromParcel(Parcel source) {
                        return new GoodData(source);
                    }

                    @Override
                    public GoodData[] newArray(int size) {
                        return new GoodData[size];
                    }
                };
            }
        }

    }


}
