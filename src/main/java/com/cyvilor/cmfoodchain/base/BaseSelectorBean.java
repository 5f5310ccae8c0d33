package com.cyvilor.cmfoodchain.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the list items that can be selected. Subclasses parcel the selector flag first, through
 * super.writeToParcel and super(in).
 */
public abstract class BaseSelectorBean implements Parcelable {

    public boolean selector;

    public BaseSelectorBean() {
    }

    protected BaseSelectorBean(Parcel in) {
        selector = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(selector ? (byte) 1 : (byte) 0);
    }
}
