/*
 * Models a list of menus wrapped in BaseBean. Each PrintCategoryData holds a menu id and name, an
 * is_all_chose flag and a list of CategoryListBean categories, and each category has its own
 * is_selected flag. The two flags are separate fields, and nothing here keeps is_all_chose in step
 * with the categories' is_selected values. Each level writes its fields to a Parcel in a fixed
 * order, and the menu writes its category list with writeTypedList so the nested CREATOR can
 * rebuild it.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class PrintCategoryBean extends BaseBean<ArrayList<PrintCategoryBean.PrintCategoryData>> {


    protected PrintCategoryBean(Parcel in) {
        super(in);
    }

    public static class PrintCategoryData implements Parcelable {
        public static final Creator<PrintCategoryData> CREATOR = new Creator<PrintCategoryData>() {
            @Override
            public PrintCategoryData createFromParcel(Parcel in) {
                return unparcel(in);
            }

            public PrintCategoryData unparcel(Parcel in) {
                return new PrintCategoryData(in);
            }

            @Override
            public PrintCategoryData[] newArray(int size) {
                return newTypedArray(size);
            }

            public PrintCategoryData[] newTypedArray(int size) {
                return new PrintCategoryData[size];
            }
        };

        private String menu_id;
        private String menu_name;
        private boolean is_all_chose;
        /**
         * Not initialized, so it stays null until setCategory_list runs or the Parcel constructor
         * fills it. Code that iterates it should expect null.
         */
        private ArrayList<CategoryListBean> category_list;

        public boolean isIs_all_chose() {
            return is_all_chose;
        }

        public void setIs_all_chose(boolean is_all_chose) {
            this.is_all_chose = is_all_chose;
        }

        public String getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(String menu_id) {
            this.menu_id = menu_id;
        }

        public String getMenu_name() {
            return menu_name;
        }

        public void setMenu_name(String menu_name) {
            this.menu_name = menu_name;
        }

        /**
         * Returns the live list, so changes made through it alter this object and what
         * writeToParcel writes later.
         */
        public ArrayList<CategoryListBean> getCategory_list() {
            return category_list;
        }

        /**
         * Stores the given list itself rather than a copy, so later changes the caller makes to it
         * are seen here too.
         */
        public void setCategory_list(ArrayList<CategoryListBean> category_list) {
            this.category_list = category_list;
        }

        public PrintCategoryData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.menu_id);
            dest.writeString(this.menu_name);
            dest.writeByte(this.is_all_chose ? (byte) 1 : (byte) 0);
            // writeTypedList writes a count and then each CategoryListBean. A null list is written
            // as a count of -1, which createTypedArrayList reads back as null.
            dest.writeTypedList(this.category_list);
        }

        protected PrintCategoryData(Parcel in) {
            this.menu_id = in.readString();
            this.menu_name = in.readString();
            this.is_all_chose = in.readByte() != 0;
            // Needs the nested class's CREATOR to rebuild each element. The reads follow the write
            // order menu_id, menu_name, is_all_chose, category_list.
            this.category_list = in.createTypedArrayList(CategoryListBean.CREATOR);
        }

        public static class CategoryListBean implements Parcelable {
            /**
             * This CREATOR is what createTypedArrayList uses in the outer constructor, and its
             * methods forward to unparcel and newTypedArray.
             */
            public static final Creator<CategoryListBean> CREATOR = new Creator<CategoryListBean>() {
                @Override
                public CategoryListBean createFromParcel(Parcel in) {
                    return unparcel(in);
                }

                public CategoryListBean unparcel(Parcel in) {
                    return new CategoryListBean(in);
                }

                @Override
                public CategoryListBean[] newArray(int size) {
                    return newTypedArray(size);
                }

                public CategoryListBean[] newTypedArray(int size) {
                    return new CategoryListBean[size];
                }
            };

            private String category_id;
            private String category_name;
            /**
             * Defaults to false and is stored per category, independent of the menu's
             * is_all_chose.
             */
            private boolean is_selected;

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

            public boolean isIs_selected() {
                return is_selected;
            }

            public void setIs_selected(boolean is_selected) {
                this.is_selected = is_selected;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.category_id);
                dest.writeString(this.category_name);
                // Writes category_id, category_name and then is_selected as one byte of 1 or 0.
                // The constructor below reads in that order and treats any non-zero byte as true.
                dest.writeByte(this.is_selected ? (byte) 1 : (byte) 0);
            }

            public CategoryListBean() {
            }

            protected CategoryListBean(Parcel in) {
                this.category_id = in.readString();
                this.category_name = in.readString();
                this.is_selected = in.readByte() != 0;
            }
        }
    }
}
