/*
 * Pairs a String with a File so both can travel together in a Parcel. The File goes through Java
 * serialization because File is Serializable but not Parcelable.
 */
package com.cyvilor.cmfoodchain.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class CompressImageData implements Parcelable {
    /**
     * The only public constructor takes both values and there is no empty one, so an instance
     * always starts with the pair the caller supplied, nulls included.
     */
    public CompressImageData(String encryptContent, File compressFile) {
        this.encryptContent = encryptContent;
        this.compressFile = compressFile;
    }

    public String encryptContent;
    public File compressFile;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.encryptContent);
        dest.writeSerializable(this.compressFile);
    }

    protected CompressImageData(Parcel in) {
        this.encryptContent = in.readString();
        this.compressFile = (File) in.readSerializable();
    }

    public static final Parcelable.Creator<CompressImageData> CREATOR = new Parcelable.Creator<CompressImageData>() {
        @Override
        public CompressImageData createFromParcel(Parcel source) {
            return new CompressImageData(source);
        }

        @Override
        public CompressImageData[] newArray(int size) {
            return new CompressImageData[size];
        }
    };
}
