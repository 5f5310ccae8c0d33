/*
 * Pairs an int with a menu label, parcels both, and supplies the value equality that
 * ShopMenuListBean's list comparisons rely on.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreMenuBean implements Parcelable {
    public int img;
    public String menu;

    /**
     * The only public constructor. There is no no-arg form, so both values are set at creation.
     */
    public StoreMenuBean(int img, String menu) {
        this.img = img;
        this.menu = menu;
    }

    /**
     * Two instances are equal when img matches and the menu strings are equal; menu must be
     * non-null on this object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoreMenuBean that = (StoreMenuBean) o;

        if (img != that.img) return false;
        return menu.equals(that.menu);
    }

    /**
     * For img 2 and menu "a" (hash 97), the result is 31 * 2 + 97 = 159.
     */
    @Override
    public int hashCode() {
        int result = img;
        result = 31 * result + menu.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // img is written before menu, and the Parcel constructor reads them in that order.
        dest.writeInt(this.img);
        dest.writeString(this.menu);
    }

    protected StoreMenuBean(Parcel in) {
        this.img = in.readInt();
        this.menu = in.readString();
    }

    public static final Parcelable.Creator<StoreMenuBean> CREATOR = new Parcelable.Creator<StoreMenuBean>() {
        @Override
        public StoreMenuBean createFromParcel(Parcel source) {
            return new StoreMenuBean(source);
        }

        @Override
        public StoreMenuBean[] newArray(int size) {
            return new StoreMenuBean[size];
        }
    };
}
