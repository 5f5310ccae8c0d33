/*
 * Holds a shop summary payload, typed into BaseBean as a single ShopData rather than a list.
 * ShopData carries figures kept as strings plus a list of NoticeData entries. Both classes parcel
 * their fields with a writeToParcel and a Parcel constructor that reads back in the same order.
 * notice is written last and rebuilt through NoticeData.CREATOR.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

public class ShopBean extends BaseBean<ShopBean.ShopData> {

    public static class ShopData implements Parcelable {

        public String suid;
        /**
         * count, total_amount and average are strings, so no number formatting or rounding happens
         * here and callers must parse them.
         */
        public String count;
        public String total_amount;
        public String average;
        public String message;
        /**
         * Declared as a List, but unparceling fills it with an ArrayList; a null list round-trips
         * as null.
         */
        public List<NoticeData> notice;

        public static class NoticeData implements Parcelable {
            public String id;
            public String title;
            public String content;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes id, title and content in that order, and the Parcel constructor reads the
                // same three in sequence.
                dest.writeString(this.id);
                dest.writeString(this.title);
                dest.writeString(this.content);
            }

            public NoticeData() {
            }

            protected NoticeData(Parcel in) {
                this.id = in.readString();
                this.title = in.readString();
                this.content = in.readString();
            }

            public static final Parcelable.Creator<NoticeData> CREATOR = new Parcelable.Creator<NoticeData>() {
                @Override
                public NoticeData createFromParcel(Parcel source) {
                    return new NoticeData(source);
                }

                @Override
                public NoticeData[] newArray(int size) {
                    return new NoticeData[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.suid);
            dest.writeString(this.count);
            dest.writeString(this.total_amount);
            dest.writeString(this.average);
            dest.writeString(this.message);
            // Written after the five strings, so the constructor must read those five before it
            // calls createTypedArrayList.
            dest.writeTypedList(this.notice);
        }

        public ShopData() {
        }

        protected ShopData(Parcel in) {
            this.suid = in.readString();
            this.count = in.readString();
            this.total_amount = in.readString();
            this.average = in.readString();
            this.message = in.readString();
            this.notice = in.createTypedArrayList(NoticeData.CREATOR);
        }

        public static final Parcelable.Creator<ShopData> CREATOR = new Parcelable.Creator<ShopData>() {
            @Override
            public ShopData createFromParcel(Parcel source) {
                return new ShopData(source);
            }

            @Override
            public ShopData[] newArray(int size) {
                return new ShopData[size];
            }
        };
    }

    /**
     * Delegates to BaseBean.
     */
    protected ShopBean(Parcel in) {
        super(in);
    }
}
