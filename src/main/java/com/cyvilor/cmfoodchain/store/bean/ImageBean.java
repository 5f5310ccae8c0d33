/*
 * Response wrapper holding a list of image records, each made of an id, a key id and a picture URL
 * string. Unlike the other data classes in this package, ImageData keeps its fields private behind
 * getters and setters. It parcels them as three strings in the order img_id, img_key_id, pic_url.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class ImageBean extends BaseBean<ArrayList<ImageBean.ImageData>> {

    protected ImageBean(Parcel in) {
        super(in);
    }

    /**
     * Setters store the given reference as is, with no checks, so any of the three values may be
     * null; writeString and readString carry a null through as null.
     */
    public static class ImageData implements Parcelable {
        private String img_id;
        private String img_key_id;
        private String pic_url;

        public String getImg_id() {
            return img_id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public String getImg_key_id() {
            return img_key_id;
        }

        public void setImg_key_id(String img_key_id) {
            this.img_key_id = img_key_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor below reads the same three strings in this order; reordering only
            // one side would swap the ids with the URL.
            dest.writeString(this.img_id);
            dest.writeString(this.img_key_id);
            dest.writeString(this.pic_url);
        }

        public ImageData() {
        }

        protected ImageData(Parcel in) {
            this.img_id = in.readString();
            this.img_key_id = in.readString();
            this.pic_url = in.readString();
        }

        public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
            @Override
            public ImageData createFromParcel(Parcel source) {
                return new ImageData(source);
            }

            @Override
            public ImageData[] newArray(int size) {
                return new ImageData[size];
            }
        };
    }
}
