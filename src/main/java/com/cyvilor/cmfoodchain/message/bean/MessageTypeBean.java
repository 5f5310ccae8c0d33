/*
 * Response bean whose payload is a list of message records. Each record can be written to and
 * rebuilt from an Android Parcel, so it can be carried in an Intent extra.
 */
package com.cyvilor.cmfoodchain.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

public class MessageTypeBean extends BaseBean<List<MessageTypeBean.MessageTypeData>> {

    public static class MessageTypeData implements Parcelable {
        public String id;
        public String title;
        public String content;
        public int editor_id;
        public String updatetime;
        public String logo_img;
        public String editor;

        public MessageTypeData() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in a fixed order, and the Parcel constructor below reads them
            // back in exactly that order. Adding, removing or reordering a field must change both
            // places, or the values land on the wrong fields.
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeInt(this.editor_id);
            dest.writeString(this.updatetime);
            dest.writeString(this.logo_img);
            dest.writeString(this.editor);
        }

        protected MessageTypeData(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.content = in.readString();
            this.editor_id = in.readInt();
            this.updatetime = in.readString();
            this.logo_img = in.readString();
            this.editor = in.readString();
        }

        public static final Creator<MessageTypeData> CREATOR = new Creator<MessageTypeData>() {
            @Override
            public MessageTypeData createFromParcel(Parcel source) {
                return new MessageTypeData(source);
            }

            @Override
            public MessageTypeData[] newArray(int size) {
                return new MessageTypeData[size];
            }
        };
    }

    /**
     * Delegates all unparcelling of the wrapper to BaseBean's Parcel constructor.
     */
    public MessageTypeBean(Parcel in) {
        super(in);
    }
}
