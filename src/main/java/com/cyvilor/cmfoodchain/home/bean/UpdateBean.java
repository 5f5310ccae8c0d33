/*
 * Carries one version-update payload inside BaseBean. UpdateData keeps its five fields private
 * behind getters and setters. It writes them to a Parcel in a fixed order that its Parcel
 * constructor reads back, and CREATOR ties the two together for the platform.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * 版本更新相关
 *
 */
public class UpdateBean extends BaseBean<UpdateBean.UpdateData> {

    protected UpdateBean(Parcel in) {
        super(in);
    }

    public static class UpdateData implements Parcelable {

        /**
         * Reached only through the accessors below. file_size is exposed as
         * getFileSize/setFileSize, while is_force keeps its underscore in getIs_force.
         */
        private String version;
        private String down;
        private int is_force;
        private String file_size;
        private String content;

        public String getFileSize() {
            return file_size;
        }

        public void setFileSize(String file_size) {
            this.file_size = file_size;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDown() {
            return down;
        }

        public void setDown(String down) {
            this.down = down;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public UpdateData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is version, down, is_force as an int, file_size, then content. The Parcel
            // constructor reads exactly this sequence, so any change here needs the same change
            // there.
            dest.writeString(this.version);
            dest.writeString(this.down);
            dest.writeInt(this.is_force);
            dest.writeString(this.file_size);
            dest.writeString(this.content);
        }

        /**
         * Reads the five values back in the order writeToParcel wrote them; the readInt must stay
         * third to line up with is_force.
         */
        protected UpdateData(Parcel in) {
            this.version = in.readString();
            this.down = in.readString();
            this.is_force = in.readInt();
            this.file_size = in.readString();
            this.content = in.readString();
        }

        /**
         * Required static CREATOR; it rebuilds instances through the Parcel constructor above.
         */
        public static final Creator<UpdateData> CREATOR = new Creator<UpdateData>() {
            @Override
            public UpdateData createFromParcel(Parcel source) {
                return new UpdateData(source);
            }

            @Override
            public UpdateData[] newArray(int size) {
                return new UpdateData[size];
            }
        };
    }
}
