/*
 * Represents one goods line in a cart: ids for board, good and space, display names, price text
 * and a quantity. All nine fields pass through a Parcel in a fixed order. Identity rests on the
 * three ids only, so collections that use equals or hashCode treat entries with the same ids as
 * the same line, whatever their quantity or names.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodCartBean implements Parcelable {
    public int board_id;
    public int good_id;
    public String good_name;
    public String good_price;
    public int good_number;
    public int space_id;
    public String space_name;
    public String note_name;
    public String option_name;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GoodCartBean bean = (GoodCartBean) o;
        // The name, price, quantity and note/option fields take no part in equality. For example,
        // two beans with ids 1, 2, 3 and quantities 1 and 5 are equal.
        return board_id == bean.board_id && good_id == bean.good_id && space_id==bean.space_id;
    }

    @Override
    public int hashCode() {
        // Combines the same three ids that equals uses. For board 1, good 2, space 3 the result is
        // (1*31+2)*31+3 = 1026.
        int result = board_id;
        result = 31 * result + good_id;
        result = 31 * result + space_id;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.board_id);
        dest.writeInt(this.good_id);
        dest.writeString(this.good_name);
        dest.writeString(this.good_price);
        dest.writeInt(this.good_number);
        dest.writeInt(this.space_id);
        dest.writeString(this.space_name);
        dest.writeString(this.note_name);
        dest.writeString(this.option_name);
    }

    public GoodCartBean() {
    }

    protected GoodCartBean(Parcel in) {
        this.board_id = in.readInt();
        this.good_id = in.readInt();
        this.good_name = in.readString();
        this.good_price = in.readString();
        this.good_number = in.readInt();
        this.space_id = in.readInt();
        this.space_name = in.readString();
        this.note_name = in.readString();
        this.option_name = in.readString();
    }

    public static final Creator<GoodCartBean> CREATOR = new Creator<GoodCartBean>() {
        @Override
        public GoodCartBean createFromParcel(Parcel source) {
            return new GoodCartBean(source);
        }

        @Override
        public GoodCartBean[] newArray(int size) {
            return new GoodCartBean[size];
        }
    };
}
