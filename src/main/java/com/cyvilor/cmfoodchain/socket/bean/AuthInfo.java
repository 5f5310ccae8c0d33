/*
 * Carries the login credentials and device details sent to authenticate the socket, and can cross
 * an Android Parcel. Fields are set once by the public constructor and leave the object only
 * through writeToParcel, since the class declares no getters.
 */
package com.cyvilor.cmfoodchain.socket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AuthInfo登录实体
 */
public class AuthInfo implements Parcelable {
    private String uid;
    private String token;
    private String pjname;
    private String suid;          //userid suid
    private String version;       //版本号
    private int api_version;     //接口版本号
    private String imei;          //设备号
    private String from;          //来源
    private String device_token;  //设备token


    /**
     * device_token is set by this constructor and restored from a parcel.
     */
    public AuthInfo(String uid, String token, String pjname, String suid, String version, int api_version, String imei, String device_token) {
        // Every field comes from a parameter except from, which the constructor always sets to a
        // fixed value instead.
        this.uid = uid;
        this.token = token;
        this.pjname = pjname;
        this.suid = suid;
        this.version = version;
        this.api_version = api_version;
        this.imei = imei;
        this.device_token = device_token;
        //直接赋默认值
        this.from = "shilian";
    }

    /*******************Parcelable接口实现*********************/
    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel source) {
            return new AuthInfo(source);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel writes them, including from between imei and
     * device_token; the Parcel is positional, so reordering only one side would shift every later
     * value.
     */
    protected AuthInfo(Parcel source) {
        this.uid = source.readString();
        this.token = source.readString();
        this.pjname = source.readString();
        this.suid = source.readString();
        this.version = source.readString();
        this.api_version = source.readInt();
        this.imei = source.readString();
        this.from = source.readString();
        this.device_token = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.token);
        dest.writeString(this.pjname);
        dest.writeString(this.suid);
        dest.writeString(this.version);
        // api_version is the only int, written between version and imei; its slot must match the
        // readInt in the parcel constructor.
        dest.writeInt(this.api_version);
        dest.writeString(this.imei);
        dest.writeString(this.from);
        dest.writeString(this.device_token);
    }


}
