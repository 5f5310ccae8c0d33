/*
 * Models a list of permission groups carried inside BaseBean as an ArrayList, each entry a
 * PermissionData with a group_id and group_name. PermissionData builds on BaseSelectorBean, so its
 * Parcel layout is the parent's data first and then the two strings. Its equals and hashCode both
 * use exactly those two strings, so lists and sets match groups by value. clone gives a
 * field-by-field copy.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;

public class PermissionBean extends BaseBean<ArrayList<PermissionBean.PermissionData>> {


    protected PermissionBean(Parcel in) {
        super(in);
    }

    public static class PermissionData extends BaseSelectorBean implements Cloneable {
        public static final Creator<PermissionData> CREATOR = new Creator<PermissionData>() {
            @Override
            public PermissionData createFromParcel(Parcel in) {
                return unparcel(in);
            }

            public PermissionData unparcel(Parcel in) {
                return new PermissionData(in);
            }

            @Override
            public PermissionData[] newArray(int size) {
                return newTypedArray(size);
            }

            public PermissionData[] newTypedArray(int size) {
                return new PermissionData[size];
            }
        };

        public String group_id;
        public String group_name;

        @Override
        public String toString() {
            return "PermissionData{" +
                    "group_id='" + group_id + '\'' +
                    ", group_name='" + group_name + '\'' +
                    '}';
        }

        @Override
        public PermissionData clone() {
            try {
                // Object.clone copies every field of the object, including those declared in
                // BaseSelectorBean. Because the two strings are immutable, reassigning them on the
                // copy never touches the original.
                return (PermissionData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);  //不应该发生
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PermissionData data = (PermissionData) o;

            if (!group_id.equals(data.group_id)) return false;
            return group_name.equals(data.group_name);

        }

        @Override
        public int hashCode() {
            // Combines the two hashes as 31 * hash(group_id) + hash(group_name). These are the
            // same fields equals compares, so groups that are equal always hash alike.
            int result = group_id.hashCode();
            result = 31 * result + group_name.hashCode();
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent's data must be written first, because the Parcel constructor calls
            // super(in) before reading group_id and group_name.
            super.writeToParcel(dest, flags);
            dest.writeString(this.group_id);
            dest.writeString(this.group_name);
        }

        public PermissionData() {
        }

        protected PermissionData(Parcel in) {
            super(in);
            this.group_id = in.readString();
            this.group_name = in.readString();
        }
    }
}
