/*
 * Holds one boolean and makes it Parcelable so it can travel in an Intent or Bundle. writeToParcel
 * stores the value as a single byte, and the Parcel constructor reads it back in the same way.
 */
package com.cyvilor.cmfoodchain.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择店铺
 */
public class ChoiceShopEvent implements Parcelable {

    public boolean isRefesh;

    public ChoiceShopEvent(boolean isRefesh) {
        this.isRefesh = isRefesh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false; on read, any nonzero byte becomes true.
        dest.writeByte(this.isRefesh ? (byte) 1 : (byte) 0);
    }

    protected ChoiceShopEvent(Parcel in) {
        this.isRefesh = in.readByte() != 0;
    }

    public static final Creator<ChoiceShopEvent> CREATOR = new Creator<ChoiceShopEvent>() {
        @Override
        public ChoiceShopEvent createFromParcel(Parcel source) {
            return new ChoiceShopEvent(source);
        }

        @Override
        public ChoiceShopEvent[] newArray(int size) {
            return new ChoiceShopEvent[size];
        }
    };
}
