/*
 * Models a list of port categories wrapped in BaseBean, each with an id, a category_name and a
 * port_num string. PortCategoriesData can be cloned into a separate copy. It is written to and
 * read from a Parcel in the fixed order id, category_name, port_num.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class PortCategoriesBean extends BaseBean<ArrayList<PortCategoriesBean.PortCategoriesData>> {


    protected PortCategoriesBean(Parcel in) {
        super(in);
    }

    public static class PortCategoriesData implements Parcelable, Cloneable {
        public static final Creator<PortCategoriesData> CREATOR = new Creator<PortCategoriesData>() {
            @Override
            public PortCategoriesData createFromParcel(Parcel in) {
                return unparcel(in);
            }

            public PortCategoriesData unparcel(Parcel in) {
                return new PortCategoriesData(in);
            }

            @Override
            public PortCategoriesData[] newArray(int size) {
                return newTypedArray(size);
            }

            public PortCategoriesData[] newTypedArray(int size) {
                return new PortCategoriesData[size];
            }
        };

        private String id;
        private String category_name;
        private String port_num;

        /**
         * Makes a field-by-field copy. All three fields are immutable strings, so calling setters
         * on the clone never affects the original.
         */
        @Override
        public PortCategoriesData clone() {
            try {
                // Object.clone throws this only for classes that do not implement Cloneable, and
                // this class does, so the catch branch is not reached in practice.
                return (PortCategoriesData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);  //不应该发生
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        /**
         * port_num is kept as a string rather than a number, and nothing here checks its format.
         */
        public String getPort_num() {
            return port_num;
        }

        public void setPort_num(String port_num) {
            this.port_num = port_num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order id, category_name, port_num must match the Parcel constructor's
            // reads. Swapping two lines would put each string into the wrong field on the other
            // side.
            dest.writeString(this.id);
            dest.writeString(this.category_name);
            dest.writeString(this.port_num);
        }

        public PortCategoriesData() {
        }

        protected PortCategoriesData(Parcel in) {
            this.id = in.readString();
            this.category_name = in.readString();
            this.port_num = in.readString();
        }
    }
}
