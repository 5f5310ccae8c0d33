/*
 * Wraps a list of goods specifications in a BaseBean and makes each one Parcelable and cloneable.
 * Each specification has an id, a name, an int type, a price change, a tag and a property id.
 * Equality and hashing rest on tag alone, so two specs with the same tag match even when every
 * other field differs.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

/**
 * 规格列表
 */
public class GoodSpecBean extends BaseBean<List<GoodSpecBean.GoodSpecData>> {

    protected GoodSpecBean(Parcel in) {
        super(in);
    }

    public static class GoodSpecData implements Parcelable, Cloneable {

        public String id;
        public String specification_name;
        public int type;
        public String change_price;

        public String tag;
        public String property_id;

        @Override
        public String toString() {
            return "GoodSpecData{" +
                    "id='" + id + '\'' +
                    ", specification_name='" + specification_name + '\'' +
                    ", type=" + type +
                    ", change_price='" + change_price + '\'' +
                    ", tag='" + tag + '\'' +
                    ", property_id='" + property_id + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            GoodSpecData data = (GoodSpecData) o;
            // A null tag equals only another null tag; id, specification_name, type, change_price
            // and property_id are ignored.
            return tag != null ? tag.equals(data.tag) : data.tag == null;
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal tags give equal hashes, and a null tag hashes to 0.
            return tag != null ? tag.hashCode() : 0;
        }

        @Override
        public GoodSpecData clone()
        {
            try {
                // The fields are strings and one int, so the shallow copy from Object.clone shares
                // no mutable state with the original. The RuntimeException branch runs only if
                // cloning is refused.
                return (GoodSpecData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        public GoodSpecData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // type is the only field written as an int, and the Parcel constructor reads the six
            // values back in this same order.
            dest.writeString(this.id);
            dest.writeString(this.specification_name);
            dest.writeInt(this.type);
            dest.writeString(this.change_price);
            dest.writeString(this.tag);
            dest.writeString(this.property_id);
        }

        protected GoodSpecData(Parcel in) {
            this.id = in.readString();
            this.specification_name = in.readString();
            this.type = in.readInt();
            this.change_price = in.readString();
            this.tag = in.readString();
            this.property_id = in.readString();
        }

        public static final Parcelable.Creator<GoodSpecData> CREATOR = new Parcelable.Creator<GoodSpecData>() {
            @Override
            public GoodSpecData createFromParcel(Parcel source) {
                return new GoodSpecData(source);
            }

            @Override
            public GoodSpecData[] newArray(int size) {
                return new GoodSpecData[size];
            }
        };
    }

}
