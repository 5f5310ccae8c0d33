package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：店铺当前已有的业务员授权（/cater/getauthinfo）
 */
public class ExistenceAuthBean extends BaseBean<ExistenceAuthBean.ExistenceAuthData> {

    protected ExistenceAuthBean(Parcel in) {
        super(in);
    }

    /**
     * The authorization in force: its id, the salesman it was given to, and when it ends. Fields
     * are private and read through the getters below.
     */
    public static class ExistenceAuthData implements Parcelable {
        /**
         * 授权id
         */
        private String auth_id;
        /**
         * 业务员姓名
         */
        private String salesman_name;
        /**
         * 头像
         */
        private String picture;
        /**
         * 授权到期时间，秒级时间戳
         */
        private String expire_time;

        public String getAuth_id() {
            return auth_id;
        }

        public String getSalesman_name() {
            return salesman_name;
        }

        public String getPicture() {
            return picture;
        }

        public String getExpire_time() {
            return expire_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Four strings in field order; the Parcel constructor reads them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.auth_id);
            dest.writeString(this.salesman_name);
            dest.writeString(this.picture);
            dest.writeString(this.expire_time);
        }

        public ExistenceAuthData() {
        }

        protected ExistenceAuthData(Parcel in) {
            this.auth_id = in.readString();
            this.salesman_name = in.readString();
            this.picture = in.readString();
            this.expire_time = in.readString();
        }

        public static final Parcelable.Creator<ExistenceAuthData> CREATOR = new Parcelable.Creator<ExistenceAuthData>() {
            @Override
            public ExistenceAuthData createFromParcel(Parcel source) {
                return new ExistenceAuthData(source);
            }

            @Override
            public ExistenceAuthData[] newArray(int size) {
                return new ExistenceAuthData[size];
            }
        };
    }
}
