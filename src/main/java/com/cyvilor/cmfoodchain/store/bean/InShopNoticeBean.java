/*
 * Response wrapper whose payload is a list of shop notices, each with an id, a title, content and
 * an integer status. InShopNoticeData writes these four values to a Parcel, and its Parcel
 * constructor reads them back in the same order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

public class InShopNoticeBean extends BaseBean<List<InShopNoticeBean.InShopNoticeData>> {

    protected InShopNoticeBean(Parcel in) {
        super(in);
    }

    public static class InShopNoticeData implements Parcelable {
        public String id;
        public String title;
        public String content;
        /**
         * Held as an int and parcelled with writeInt; the code here gives its values no meaning.
         */
        public int status;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeInt(this.status);
        }

        public InShopNoticeData() {
        }

        protected InShopNoticeData(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.content = in.readString();
            this.status = in.readInt();
        }

        public static final Creator<InShopNoticeData> CREATOR = new Creator<InShopNoticeData>() {
            @Override
            public InShopNoticeData createFromParcel(Parcel source) {
                return new InShopNoticeData(source);
            }

            @Override
            public InShopNoticeData[] newArray(int size) {
                return new InShopNoticeData[size];
            }
        };
    }
}
