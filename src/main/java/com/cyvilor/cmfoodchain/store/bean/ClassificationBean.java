/*
 * Parcelable list of ClassificationData, each a menu with an ordered category_list of CategoryData
 * entries that carry three flags. Besides parceling, both levels define value equality with a
 * matching hashCode over all their fields. Two menus are equal only when their ids, their names
 * and every category at the same position are equal, because ArrayList.equals compares element by
 * element using CategoryData.equals. Both levels also offer a shallow clone.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class ClassificationBean extends BaseBean<ArrayList<ClassificationBean.ClassificationData>> {

    protected ClassificationBean(Parcel in) {
        super(in);
    }

    public static class ClassificationData implements Parcelable, Cloneable {
        /**
         * Compares menu_id, menu_name and category_list contents, so two separately built objects
         * with the same data are equal. The exact class must match, so a subclass instance never
         * equals one of this class.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ClassificationData that = (ClassificationData) o;

            return menu_id.equals(that.menu_id) &&
                    menu_name.equals(that.menu_name) &&
                    category_list.equals(that.category_list);
        }

        @Override
        public int hashCode() {
            int result = menu_id.hashCode();
            result = 31 * result + menu_name.hashCode();
            result = 31 * result + category_list.hashCode();
            return result;
        }

        @Override
        public ClassificationData clone() {
            ClassificationData classificationData = null;
            try {
                classificationData = (ClassificationData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return classificationData;
        }

        public String menu_id;
        public String menu_name;
        public ArrayList<CategoryData> category_list;

        public static class CategoryData implements Parcelable, Cloneable {
            public String category_id;
            public String category_name;
            public boolean is_certainly;
            public boolean is_existences;
            public boolean is_goods;

            public CategoryData() {
            }

            /**
             * Debug text listing all five fields.
             */
            @Override
            public String toString() {
                return "CategoryData{" +
                        "category_id='" + category_id + '\'' +
                        ", category_name='" + category_name + '\'' +
                        ", is_certainly=" + is_certainly +
                        ", is_existences=" + is_existences +
                        ", is_goods=" + is_goods +
                        '}';
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                CategoryData that = (CategoryData) o;

                return is_certainly == that.is_certainly &&
                        is_existences == that.is_existences &&
                        is_goods == that.is_goods &&
                        category_id.equals(that.category_id) &&
                        category_name.equals(that.category_name);
            }

            @Override
            public int hashCode() {
                int result = category_id.hashCode();
                result = 31 * result + category_name.hashCode();
                result = 31 * result + (is_certainly ? 1 : 0);
                result = 31 * result + (is_existences ? 1 : 0);
                result = 31 * result + (is_goods ? 1 : 0);
                return result;
            }

            @Override
            public CategoryData clone()  {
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
             * Writes two strings followed by three flag bytes; the Parcel constructor must read
             * them in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.category_id);
                dest.writeString(this.category_name);
                dest.writeByte(this.is_certainly ? (byte) 1 : (byte) 0);
                dest.writeByte(this.is_existences ? (byte) 1 : (byte) 0);
                dest.writeByte(this.is_goods ? (byte) 1 : (byte) 0);
            }

            protected CategoryData(Parcel in) {
                this.category_id = in.readString();
                this.category_name = in.readString();
                this.is_certainly = in.readByte() != 0;
                this.is_existences = in.readByte() != 0;
                this.is_goods = in.readByte() != 0;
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
            dest.writeString(this.menu_id);
            dest.writeString(this.menu_name);
            dest.writeTypedList(this.category_list);
        }

        public ClassificationData() {
        }

        /**
         * Reads in write order; category_list is rebuilt through CategoryData.CREATOR as new
         * objects, so it equals the list that was written without being the same instances.
         */
        protected ClassificationData(Parcel in) {
            this.menu_id = in.readString();
            this.menu_name = in.readString();
            this.category_list = in.createTypedArrayList(CategoryData.CREATOR);
        }

        public static final Parcelable.Creator<ClassificationData> CREATOR = new Parcelable.Creator<ClassificationData>() {
            @Override
            public ClassificationData createFromParcel(Parcel source) {
                return new ClassificationData(source);
            }

            @Override
            public ClassificationData[] newArray(int size) {
                return new ClassificationData[size];
            }
        };
    }

}
