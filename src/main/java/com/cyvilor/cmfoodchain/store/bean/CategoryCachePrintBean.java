/*
 * Models a category print-settings payload as a tree of Parcelable objects so that it can be
 * written to and rebuilt from an Android Parcel. CategoryCachePrintData sits at the top and holds
 * two status flags, a delay_time string, a MenuData, and lists of WorkTimeData and PositionData.
 * MenuData splits TypeMenuData entries into tangshi and waimai lists, and each TypeMenuData holds
 * CategoryData entries. At every level writeToParcel emits fields in a fixed order, the Parcel
 * constructor reads them back in that same order, and each CREATOR calls that constructor; nested
 * values are rebuilt through their own CREATOR.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * The payload type is CategoryCachePrintData; the only constructor declared here hands the parcel
 * straight to BaseBean.
 */
public class CategoryCachePrintBean extends BaseBean<CategoryCachePrintBean.CategoryCachePrintData> {

    protected CategoryCachePrintBean(Parcel in) {
        super(in);
    }

    /**
     * Parcel layout: two flag bytes, menu as a nested parcelable, delay_time, then work_time and
     * position as typed lists.
     */
    public static class CategoryCachePrintData implements Parcelable {
        public boolean category_print_status;
        public boolean delay_print_status;
        //组织菜品数据
        public MenuData menu;
        public String delay_time;
        //打印时间
        public ArrayList<WorkTimeData> work_time;
        //打印位置
        public ArrayList<PositionData> position;

        /**
         * Holds two lists of the same element type, tangshi and waimai; they are written and read
         * in that order.
         */
        public static class MenuData implements Parcelable {

            public ArrayList<TypeMenuData> tangshi;
            public ArrayList<TypeMenuData> waimai;

            public static class TypeMenuData implements Parcelable,Cloneable {
                public String menu_id;
                public String menu_name;
                public boolean is_waimai;
                public boolean is_check;
                public ArrayList<CategoryData> category_list;

                /**
                 * Shallow copy through Object.clone. Strings and booleans are copied, but
                 * category_list is the same list object, so edits to its entries made through the
                 * copy also show in the original. The class implements Cloneable, so the catch
                 * branch and the null return are not reached in practice.
                 */
                @Override
                public TypeMenuData clone() {
                    TypeMenuData typeMenuData = null;
                    try {
                        typeMenuData = (TypeMenuData) super.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    return typeMenuData;
                }

                public static class CategoryData implements Parcelable,Cloneable {
                    public String category_id;
                    public String category_name;
                    public boolean is_check;
                    public boolean is_selected;

                    /**
                     * Every field is a String or a boolean, so the shallow copy can be reassigned
                     * without touching the original.
                     */
                    @Override
                    public CategoryData clone() {
                        CategoryData categoryData = null;
                        try {
                            categoryData = (CategoryData) super.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        return categoryData;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes two strings and then two booleans, each as one byte (1 for true, 0
                     * for false); the Parcel constructor below must read in exactly this order.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.category_id);
                        dest.writeString(this.category_name);
                        dest.writeByte(this.is_check ? (byte) 1 : (byte) 0);
                        dest.writeByte(this.is_selected ? (byte) 1 : (byte) 0);
                    }

                    public CategoryData() {
                    }

                    /**
                     * Reads in the order written; any nonzero byte counts as true.
                     */
                    protected CategoryData(Parcel in) {
                        this.category_id = in.readString();
                        this.category_name = in.readString();
                        this.is_check = in.readByte() != 0;
                        this.is_selected = in.readByte() != 0;
                    }

                    /**
                     * createTypedArrayList uses this creator to rebuild category_list inside
                     * TypeMenuData.
                     */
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

                /**
                 * writeTypedList writes the element count and then each CategoryData through its
                 * own writeToParcel; a null list comes back as null on the reading side.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.menu_id);
                    dest.writeString(this.menu_name);
                    dest.writeByte(this.is_waimai ? (byte) 1 : (byte) 0);
                    dest.writeByte(this.is_check ? (byte) 1 : (byte) 0);
                    dest.writeTypedList(this.category_list);
                }

                public TypeMenuData() {
                }

                /**
                 * Field order mirrors writeToParcel; category_list is rebuilt with
                 * CategoryData.CREATOR, so it arrives as a new list of new objects.
                 */
                protected TypeMenuData(Parcel in) {
                    this.menu_id = in.readString();
                    this.menu_name = in.readString();
                    this.is_waimai = in.readByte() != 0;
                    this.is_check = in.readByte() != 0;
                    this.category_list = in.createTypedArrayList(CategoryData.CREATOR);
                }

                public static final Parcelable.Creator<TypeMenuData> CREATOR = new Parcelable.Creator<TypeMenuData>() {
                    @Override
                    public TypeMenuData createFromParcel(Parcel source) {
                        return new TypeMenuData(source);
                    }

                    @Override
                    public TypeMenuData[] newArray(int size) {
                        return new TypeMenuData[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * tangshi is written before waimai; the constructor below reads them in the same
             * order, and swapping either side would swap the two lists.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(this.tangshi);
                dest.writeTypedList(this.waimai);
            }

            public MenuData() {
            }

            protected MenuData(Parcel in) {
                this.tangshi = in.createTypedArrayList(TypeMenuData.CREATOR);
                this.waimai = in.createTypedArrayList(TypeMenuData.CREATOR);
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
        }

        /**
         * Holds a start and end time string; the two-argument constructor fills both, while the
         * no-argument one leaves them null.
         */
        public static class WorkTimeData implements Parcelable {
            public WorkTimeData(String start_time, String end_time) {
                this.start_time = start_time;
                this.end_time = end_time;
            }

            public String start_time;
            public String end_time;

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * start_time is written before end_time, matching the Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.start_time);
                dest.writeString(this.end_time);
            }

            public WorkTimeData() {
            }

            protected WorkTimeData(Parcel in) {
                this.start_time = in.readString();
                this.end_time = in.readString();
            }

            public static final Parcelable.Creator<WorkTimeData> CREATOR = new Parcelable.Creator<WorkTimeData>() {
                @Override
                public WorkTimeData createFromParcel(Parcel source) {
                    return new WorkTimeData(source);
                }

                @Override
                public WorkTimeData[] newArray(int size) {
                    return new WorkTimeData[size];
                }
            };
        }

        /**
         * Uses the same layout as CategoryData: two strings followed by two flag bytes.
         */
        public static class PositionData implements Parcelable {
            public String position_id;
            public String print_address;
            public boolean is_check;
            public boolean is_selected;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.position_id);
                dest.writeString(this.print_address);
                dest.writeByte(this.is_check ? (byte) 1 : (byte) 0);
                dest.writeByte(this.is_selected ? (byte) 1 : (byte) 0);
            }

            public PositionData() {
            }

            protected PositionData(Parcel in) {
                this.position_id = in.readString();
                this.print_address = in.readString();
                this.is_check = in.readByte() != 0;
                this.is_selected = in.readByte() != 0;
            }

            public static final Parcelable.Creator<PositionData> CREATOR = new Parcelable.Creator<PositionData>() {
                @Override
                public PositionData createFromParcel(Parcel source) {
                    return new PositionData(source);
                }

                @Override
                public PositionData[] newArray(int size) {
                    return new PositionData[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * menu goes through writeParcelable, which stores the class name before the content, so
         * the reader needs a class loader. The two lists use writeTypedList, which stores no class
         * names and relies on the matching CREATOR when they are read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.category_print_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.delay_print_status ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.menu, flags);
            dest.writeString(this.delay_time);
            dest.writeTypedList(this.work_time);
            dest.writeTypedList(this.position);
        }

        public CategoryCachePrintData() {
        }

        /**
         * Reads in write order; MenuData's class loader resolves the class name that
         * writeParcelable stored. The menu must be read before delay_time, because that is where
         * it sits in the parcel.
         */
        protected CategoryCachePrintData(Parcel in) {
            this.category_print_status = in.readByte() != 0;
            this.delay_print_status = in.readByte() != 0;
            this.menu = in.readParcelable(MenuData.class.getClassLoader());
            this.delay_time = in.readString();
            this.work_time = in.createTypedArrayList(WorkTimeData.CREATOR);
            this.position = in.createTypedArrayList(PositionData.CREATOR);
        }

        /**
         * Rebuilds the whole tree from a Parcel by calling the protected constructor, which in
         * turn calls each nested CREATOR.
         */
        public static final Parcelable.Creator<CategoryCachePrintData> CREATOR = new Parcelable.Creator<CategoryCachePrintData>() {
            @Override
            public CategoryCachePrintData createFromParcel(Parcel source) {
                return new CategoryCachePrintData(source);
            }

            @Override
            public CategoryCachePrintData[] newArray(int size) {
                return new CategoryCachePrintData[size];
            }
        };
    }
}
