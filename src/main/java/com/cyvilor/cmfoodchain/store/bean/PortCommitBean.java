/*
 * Holds a category_id and port_num pair in public fields and moves it through a Parcel as two
 * strings, category_id first. Unlike the nearby list beans, it implements Parcelable directly
 * instead of extending BaseBean.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PortCommitBean implements Parcelable {
    public static final Creator<PortCommitBean> CREATOR = new Creator<PortCommitBean>() {
        @Override
        public PortCommitBean createFromParcel(Parcel in) {
            return unparcel(in);
        }

        public PortCommitBean unparcel(Parcel in) {
            return new PortCommitBean(in);
        }

        @Override
        public PortCommitBean[] newArray(int size) {
            return newTypedArray(size);
        }

        public PortCommitBean[] newTypedArray(int size) {
            return new PortCommitBean[size];
        }
    };
    public String category_id;
    public String port_num;

    /**
     * Builds a filled pair, whereas the no-arg constructor below leaves both fields null for
     * callers that set them afterwards.
     */
    public PortCommitBean(String category_id, String port_num) {
        this.category_id = category_id;
        this.port_num = port_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor, which reads category_id first.
        dest.writeString(this.category_id);
        dest.writeString(this.port_num);
    }

    public PortCommitBean() {
    }

    protected PortCommitBean(Parcel in) {
        this.category_id = in.readString();
        this.port_num = in.readString();
    }
}
