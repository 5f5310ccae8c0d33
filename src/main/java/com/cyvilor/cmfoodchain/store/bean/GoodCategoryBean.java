/*
 * Wraps a list of goods categories in a BaseBean, each category with an id, a name and three
 * flags, and makes each category Parcelable and cloneable. A category parcels its BaseSelectorBean
 * part first and its own fields after, in both directions. Equality and hashing use id and
 * category_name only, so the flags never decide whether two categories match.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;

/**
 * 商品分类列表
 */
public class GoodCategoryBean extends BaseBean<ArrayList<GoodCategoryBean.GoodCategoryData>> {

    protected GoodCategoryBean(Parcel in) {
        super(in);
    }

    public static class GoodCategoryData extends BaseSelectorBean implements Parcelable, Cloneable {

        /**
         * Defaults to "-1", which keeps id non-null for equals and hashCode until a real id is
         * assigned.
         */
        public String id = "-1";
        public String category_name;
        public boolean is_certainly;
        /**
         * 是否存在
         */
        public boolean is_existences;

        /**
         * 新添加的分类
         */
        public boolean is_new_add;

        @Override
        public String toString() {
            return "GoodCategoryData{" +
                    "id='" + id + '\'' +
                    ", category_name='" + category_name + '\'' +
                    ", is_certainly=" + is_certainly +
                    '}';
        }

        @Override
        public GoodCategoryData clone() {
            // Object.clone copies every field, including inherited ones. The fields declared here
            // are strings and booleans, so they can be changed on the copy without touching the
            // original.
            try {
                return (GoodCategoryData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            GoodCategoryData that = (GoodCategoryData) o;
            // Calls equals on this object's own id and category_name, so both must be non-null
            // here. A null category_name, or a null id read from a parcel, throws
            // NullPointerException.
            return id.equals(that.id) &&
                    category_name.equals(that.category_name);
        }

        @Override
        public int hashCode() {
            // With the default id "-1", the id part hashes to 45*31+49 = 1444, so the result is
            // 31*1444 = 44764 plus the hash of category_name.
            int result = id.hashCode();
            result = 31 * result + category_name.hashCode();
            return result;
        }

        public GoodCategoryData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The superclass writes its fields first, which matches super(in) being the first read
            // in the Parcel constructor. Moving either call would misalign every field after it.
            super.writeToParcel(dest, flags);
            dest.writeString(this.id);
            dest.writeString(this.category_name);
            dest.writeByte(this.is_certainly ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_existences ? (byte) 1 : (byte) 0);
            dest.writeByte((byte) (this.is_new_add ? 1 : 0));
        }

        protected GoodCategoryData(Parcel in) {
            super(in);
            this.id = in.readString();
            this.category_name = in.readString();
            this.is_certainly = in.readByte() != 0;
            this.is_existences = in.readByte() != 0;
            this.is_new_add = in.readByte() != 0;
        }

        public static final Creator<GoodCategoryData> CREATOR = new Creator<GoodCategoryData>() {
            @Override
            public GoodCategoryData createFromParcel(Parcel source) {
                return new GoodCategoryData(source);
            }

            @Override
            public GoodCategoryData[] newArray(int size) {
                return new GoodCategoryData[size];
            }
        };
    }
}
