/*
 * Carries a shop's summary figures inside the BaseBean envelope: suid, count, total_amount and
 * average as strings, one MessageData and a list of NoticeData, each with an id, title and
 * content. All three nested classes can travel through an Android Parcel. StoreHomeData writes its
 * message as a self-describing Parcelable and its notices as a typed list. Its Parcel constructor
 * reads them back in the same order, using MessageData's class loader and NoticeData's CREATOR.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

/**
 * 店铺首页实体类
 */
public class StoreHomeBean extends BaseBean<StoreHomeBean.StoreHomeData> {
    protected StoreHomeBean(Parcel in) {
        super(in);
    }

    public static class StoreHomeData implements Parcelable {
        public String suid;
        /**
         * count, total_amount and average are strings, so a caller must parse them before doing
         * arithmetic.
         */
        public String count;
        public String total_amount;
        public String average;
        public MessageData message;
        public List<NoticeData> notice;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * MessageData and NoticeData have the same fields and the same Parcel layout but are
         * separate types, each with its own CREATOR, so a change to one does not carry over to the
         * other.
         */
        public static class MessageData implements Parcelable {
            public String id;
            public String title;
            public String content;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // id, title, content is the order the Parcel constructor reads back, and both must
                // change together.
                dest.writeString(this.id);
                dest.writeString(this.title);
                dest.writeString(this.content);
            }

            public MessageData() {
            }

            protected MessageData(Parcel in) {
                this.id = in.readString();
                this.title = in.readString();
                this.content = in.readString();
            }

            public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
                @Override
                public MessageData createFromParcel(Parcel source) {
                    return new MessageData(source);
                }

                @Override
                public MessageData[] newArray(int size) {
                    return new MessageData[size];
                }
            };
        }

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
                // Same id, title, content order as the Parcel constructor below it.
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

            public static final Creator<NoticeData> CREATOR = new Creator<NoticeData>() {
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
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.suid);
            dest.writeString(this.count);
            dest.writeString(this.total_amount);
            dest.writeString(this.average);
            // writeParcelable stores the class name before the fields, so a null message is
            // allowed and reads back as null; flags are passed on unchanged.
            dest.writeParcelable(this.message, flags);
            // A null notice list is written as a marker and reads back as null; a non-null list
            // comes back as a new ArrayList of NoticeData.
            dest.writeTypedList(this.notice);
        }

        public StoreHomeData() {
        }

        protected StoreHomeData(Parcel in) {
            this.suid = in.readString();
            this.count = in.readString();
            this.total_amount = in.readString();
            this.average = in.readString();
            // MessageData's class loader resolves the class name that writeParcelable stored, and
            // the reader needs it to create the right type.
            this.message = in.readParcelable(MessageData.class.getClassLoader());
            this.notice = in.createTypedArrayList(NoticeData.CREATOR);
        }

        /**
         * Android uses this to rebuild StoreHomeData; the nested message and notices are rebuilt
         * inside the protected constructor.
         */
        public static final Creator<StoreHomeData> CREATOR = new Creator<StoreHomeData>() {
            @Override
            public StoreHomeData createFromParcel(Parcel source) {
                return new StoreHomeData(source);
            }

            @Override
            public StoreHomeData[] newArray(int size) {
                return new StoreHomeData[size];
            }
        };
    }
}
