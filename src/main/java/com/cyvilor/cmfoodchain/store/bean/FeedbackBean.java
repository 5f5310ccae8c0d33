package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * 意见反馈. Each part of a feedback (one request per image, then the text) is answered with the
 * feedback's id, which the next part sends back as fid.
 */
public class FeedbackBean extends BaseBean<FeedbackBean.FeedbackData> {

    protected FeedbackBean(Parcel in) {
        super(in);
    }

    /**
     * Payload is a single entry holding the feedback id.
     */
    public static class FeedbackData implements Parcelable {

        private String fid;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public FeedbackData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fid);
        }

        protected FeedbackData(Parcel in) {
            this.fid = in.readString();
        }

        public static final Creator<FeedbackData> CREATOR = new Creator<FeedbackData>() {
            @Override
            public FeedbackData createFromParcel(Parcel source) {
                return new FeedbackData(source);
            }

            @Override
            public FeedbackData[] newArray(int size) {
                return new FeedbackData[size];
            }
        };
    }
}
