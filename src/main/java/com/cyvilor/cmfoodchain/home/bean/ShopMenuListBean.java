/*
 * Groups a tab name with its list of StoreMenuBean entries, parcels both, and defines value
 * equality over the pair so instances compare and hash by content.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuListBean implements Parcelable {
    public String tabName;
    /**
     * Starts as an empty ArrayList for the no-arg constructor. The other constructors replace it,
     * either with whatever the parcel yields (possibly null) or with the caller's own list object.
     */
    public List<StoreMenuBean> storeMenuLists=new ArrayList<>();



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tabName);
        dest.writeTypedList(this.storeMenuLists);
    }

    public ShopMenuListBean() {
    }

    protected ShopMenuListBean(Parcel in) {
        this.tabName = in.readString();
        this.storeMenuLists = in.createTypedArrayList(StoreMenuBean.CREATOR);
    }

    public static final Parcelable.Creator<ShopMenuListBean> CREATOR =
            new Parcelable.Creator<ShopMenuListBean>() {
        @Override
        public ShopMenuListBean createFromParcel(Parcel source) {
            return new ShopMenuListBean(source);
        }

        @Override
        public ShopMenuListBean[] newArray(int size) {
            return new ShopMenuListBean[size];
        }
    };

    public ShopMenuListBean(String tabName, List<StoreMenuBean> storeMenuLists) {
        this.tabName = tabName;
        this.storeMenuLists = storeMenuLists;
    }

    /**
     * Both tabName and storeMenuLists must be non-null on this object, because they are
     * dereferenced directly. List equality compares the elements in order through
     * StoreMenuBean.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShopMenuListBean that = (ShopMenuListBean) o;

        if (!tabName.equals(that.tabName)) return false;
        return storeMenuLists.equals(that.storeMenuLists);
    }

    /**
     * Combines the two field hashes as 31 * tabName hash + list hash, which keeps it consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        int result = tabName.hashCode();
        result = 31 * result + storeMenuLists.hashCode();
        return result;
    }
}
