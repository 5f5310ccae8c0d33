/*
 * Holds a list of remark entries as the payload of a BaseBean. Each RemarkData has a name, a tag,
 * a property_id and a list of OptionBean texts, and can be compared, hashed and sent through an
 * Android Parcel. OptionBean items compare by their remarks text and can be copied with clone.
 * Parceling writes the strings first and the option list last, and the reading constructor follows
 * that order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class RemarksBean extends BaseBean<ArrayList<RemarksBean.RemarkData>> {

    protected RemarksBean(Parcel in) {
        super(in);
    }

    /**
     * equals and hashCode use only note_name, tag and option. id and property_id are left out, so
     * two entries with different ids but the same name, tag and options count as equal.
     */
    public static class RemarkData implements Parcelable {

        private String id;
        private String note_name;
        private ArrayList<OptionBean> option;
        public String tag;
        public String property_id; //如果是整单角标 property_id=0 如果是商品属性角标 property_id=items属性id

        /**
         * note_name, tag and option are dereferenced directly, so they must be non-null. The
         * option lists compare element by element through OptionBean.equals, so their order
         * matters.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RemarkData that = (RemarkData) o;
            return note_name.equals(that.note_name) &&
                    tag.equals(that.tag) &&
                    option.equals(that.option);
        }

        /**
         * Uses the same three fields as equals with the 31 multiplier, so equal entries always
         * hash alike.
         */
        @Override
        public int hashCode() {
            int result = note_name.hashCode();
            result = 31 * result + tag.hashCode();
            result = 31 * result + option.hashCode();
            return result;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNote_name() {
            return note_name;
        }

        public void setNote_name(String note_name) {
            this.note_name = note_name;
        }

        public ArrayList<OptionBean> getOption() {
            return option;
        }

        public void setOption(ArrayList<OptionBean> option) {
            this.option = option;
        }

        public RemarkData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is id, note_name, tag, property_id, then option, which differs from the
         * declaration order. The Parcel constructor must keep this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.note_name);
            dest.writeString(this.tag);
            dest.writeString(this.property_id);
            // Each OptionBean writes only its remarks string. A null list is written as size -1
            // and reads back as null.
            dest.writeTypedList(this.option);
        }

        protected RemarkData(Parcel in) {
            this.id = in.readString();
            this.note_name = in.readString();
            this.tag = in.readString();
            this.property_id = in.readString();
            this.option = in.createTypedArrayList(OptionBean.CREATOR);
        }

        public static final Creator<RemarkData> CREATOR = new Creator<RemarkData>() {
            @Override
            public RemarkData createFromParcel(Parcel source) {
                return new RemarkData(source);
            }

            @Override
            public RemarkData[] newArray(int size) {
                return new RemarkData[size];
            }
        };

        /**
         * One remark option text. Equality and hash depend on remarks alone, which must be
         * non-null for either call.
         */
        public static class OptionBean implements Parcelable, Cloneable {

            private String remarks;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                OptionBean that = (OptionBean) o;
                return remarks.equals(that.remarks);
            }

            @Override
            public int hashCode() {
                return remarks.hashCode();
            }

            /**
             * super.clone() copies the single immutable string reference, so the copy is
             * independent. The class implements Cloneable, so the catch is not expected to run; if
             * it does, the checked exception is rethrown unchecked rather than returning null.
             */
            @Override
            public OptionBean clone() {
                try {
                    return (OptionBean) super.clone();
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.remarks);
            }

            public OptionBean() {
            }

            protected OptionBean(Parcel in) {
                this.remarks = in.readString();
            }

            public static final Creator<OptionBean> CREATOR = new Creator<OptionBean>() {
                @Override
                public OptionBean createFromParcel(Parcel source) {
                    return new OptionBean(source);
                }

                @Override
                public OptionBean[] newArray(int size) {
                    return new OptionBean[size];
                }
            };
        }
    }
}
