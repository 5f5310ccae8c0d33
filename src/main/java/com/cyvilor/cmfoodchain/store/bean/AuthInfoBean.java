/*
 * Describes the authorization info returned for an account, wrapped by BaseBean: an identification
 * code plus the id, name and picture of a salesperson. The data class keeps its four string fields
 * private behind getters and setters. It can be parcelled, writing and reading the fields in one
 * fixed order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：账号授权信息相关数据
 */
public class AuthInfoBean extends BaseBean<AuthInfoBean.AuthInfoData> {

    /**
     * Plain holder whose four fields start out null and are filled through the setters or from a
     * Parcel.
     */
    public static class AuthInfoData implements Parcelable {
        /**
         * 识别码
         */
        private String code_id;
        /**
         * 业务员id
         */
        private String salesman_id;
        /**
         * 业务姓名
         */
        private String salesman_name;
        /**
         * 头像
         */
        private String picture;

        public String getCode_id() {
            return code_id;
        }

        public void setCode_id(String code_id) {
            this.code_id = code_id;
        }

        public String getSalesman_id() {
            return salesman_id;
        }

        public void setSalesman_id(String salesman_id) {
            this.salesman_id = salesman_id;
        }

        public String getSalesman_name() {
            return salesman_name;
        }

        public void setSalesman_name(String salesman_name) {
            this.salesman_name = salesman_name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes code_id, salesman_id, salesman_name, then picture, and the Parcel constructor
            // reads them in the same order. All four fields are strings, so swapping two lines in
            // only one of the two places would raise no error; it would just exchange the values
            // between those fields.
            dest.writeString(this.code_id);
            dest.writeString(this.salesman_id);
            dest.writeString(this.salesman_name);
            dest.writeString(this.picture);
        }

        /**
         * Leaves all four fields null; values come from the setters.
         */
        public AuthInfoData() {
        }

        protected AuthInfoData(Parcel in) {
            this.code_id = in.readString();
            this.salesman_id = in.readString();
            this.salesman_name = in.readString();
            this.picture = in.readString();
        }

        public static final Parcelable.Creator<AuthInfoData> CREATOR = new Parcelable.Creator<AuthInfoData>() {
            @Override
            public AuthInfoData createFromParcel(Parcel source) {
                return new AuthInfoData(source);
            }

            @Override
            public AuthInfoData[] newArray(int size) {
                return new AuthInfoData[size];
            }
        };
    }


    /**
     * Adds nothing to BaseBean's Parcel constructor.
     */
    protected AuthInfoBean(Parcel in) {
        super(in);
    }

}
