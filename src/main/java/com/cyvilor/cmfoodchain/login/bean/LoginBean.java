/*
 * Describes the login response and the account, token, permission-group and store records inside
 * it, each of which can be packed into and restored from an Android Parcel. LoginData holds the
 * account fields plus one TokenData, a list of AuthData and a list of StoreData, and its parcel
 * methods write and read these nested objects through their own CREATOR fields. In every class the
 * parcel constructor must read fields in exactly the order writeToParcel wrote them, because a
 * Parcel keeps no field names; adding a field means changing both methods in step.
 */
package com.cyvilor.cmfoodchain.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed over LoginData, so the payload type given to BaseBean is the account record below.
 */
public class LoginBean extends BaseBean<LoginBean.LoginData> {
    protected LoginBean(Parcel in) {
        super(in);
    }

    /**
     * Extends BaseSelectorBean, whose parcel state is written and read before the fields declared
     * here, through the super calls.
     */
    public static class LoginData extends BaseSelectorBean implements Parcelable {
        public boolean is_youpin;

        public String eid;
        public String mobile;
        public TokenData token_data;
        public String uid;
        public String suid;
        public String role_id;
        public String role;
        public String sid;
        public String shop_name;
        public String user_name;
        public String logo_img;
        public String model;
        public boolean merchant;
        public int level2_pass;
        public List<AuthData> auth;
        public ArrayList<StoreData> shop_list;

        public LoginData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte(this.is_youpin ? (byte) 1 : (byte) 0);
            dest.writeString(this.eid);
            dest.writeString(this.mobile);
            dest.writeString(this.uid);
            dest.writeString(this.suid);
            dest.writeString(this.role_id);
            dest.writeString(this.role);
            dest.writeString(this.sid);
            dest.writeString(this.shop_name);
            dest.writeString(this.user_name);
            dest.writeString(this.logo_img);
            dest.writeString(this.model);
            dest.writeByte(this.merchant ? (byte) 1 : (byte) 0);
            dest.writeInt(this.level2_pass);
            dest.writeParcelable(this.token_data, flags);
            dest.writeTypedList(this.shop_list);
            dest.writeTypedList(this.auth);
        }

        protected LoginData(Parcel in) {
            super(in);
            this.is_youpin = in.readByte() != 0;
            this.eid = in.readString();
            this.mobile = in.readString();
            this.uid = in.readString();
            this.suid = in.readString();
            this.role_id = in.readString();
            this.role = in.readString();
            this.sid = in.readString();
            this.shop_name = in.readString();
            this.user_name = in.readString();
            this.logo_img = in.readString();
            this.model = in.readString();
            this.merchant = in.readByte() != 0;
            this.level2_pass = in.readInt();
            // The nested token is read with TokenData's class loader so the parcel can build it; a
            // null token written by writeParcelable comes back null.
            this.token_data = in.readParcelable(TokenData.class.getClassLoader());
            // createTypedArrayList returns null when a null list was written, so shop_list and
            // auth may be null after restoring, and each element is built by its type's CREATOR.
            this.shop_list = in.createTypedArrayList(StoreData.CREATOR);
            this.auth = in.createTypedArrayList(AuthData.CREATOR);
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild LoginData from a
         * parcel and to size arrays of it.
         */
        public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
            @Override
            public LoginData createFromParcel(Parcel source) {
                return new LoginData(source);
            }

            @Override
            public LoginData[] newArray(int size) {
                return new LoginData[size];
            }
        };

        /**
         * Login token string and its expiry, held as a long.
         */
        public static class TokenData implements Parcelable {

            public long expired;
            public String token;

            public TokenData() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.token);
                dest.writeLong(this.expired);
            }

            protected TokenData(Parcel in) {
                this.token = in.readString();
                this.expired = in.readLong();
            }

            public static final Creator<TokenData> CREATOR = new Creator<TokenData>() {
                @Override
                public TokenData createFromParcel(Parcel source) {
                    return new TokenData(source);
                }

                @Override
                public TokenData[] newArray(int size) {
                    return new TokenData[size];
                }
            };
        }

        /**
         * Permission group record with a numeric id, an icon int and a group name.
         */
        public static class AuthData extends BaseSelectorBean implements Parcelable {

            public int id;
            public int icon;
            public String group_name;

            public AuthData() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeInt(this.icon);
                dest.writeString(this.group_name);
            }

            protected AuthData(Parcel in) {
                this.id = in.readInt();
                this.icon = in.readInt();
                this.group_name = in.readString();
            }

            public static final Creator<AuthData> CREATOR = new Creator<AuthData>() {
                @Override
                public AuthData createFromParcel(Parcel source) {
                    return new AuthData(source);
                }

                @Override
                public AuthData[] newArray(int size) {
                    return new AuthData[size];
                }
            };
        }

        /**
         * One store the user can pick; the selector flag it inherits from BaseSelectorBean is what
         * ChoiceShopAdapter toggles.
         */
        public static class StoreData extends BaseSelectorBean implements Parcelable {

            public String eid;
            public String uid;
            public String suid;
            public String roleid;
            public String status;
            public String shop_name;
            public String service_code;
            public String provinces;
            public String shop_time;
            public String address;
            public String realname;
            public String logo_img;
            public String phone;
            public int level2_pass;
            public String service_phone;
            public String role;
            public String model;
            public boolean is_youpin;

            /**
             * Two stores are equal when their suid strings are equal, whatever their other fields
             * hold; suid must be non-null on this object, or the call throws NullPointerException.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                StoreData storeData = (StoreData) o;
                return suid.equals(storeData.suid);
            }

            /**
             * Hashes suid alone, matching equals, so stores sharing a suid land together in hash
             * sets and maps; a null suid throws here too.
             */
            @Override
            public int hashCode() {
                return suid.hashCode();
            }

            /**
             * Prints only suid, shop_name and level2_pass, e.g. StoreData{suid='7', shop_name='A',
             * level2_pass=1}.
             */
            @Override
            public String toString() {
                return "StoreData{" +
                        "suid='" + suid + '\'' +
                        ", shop_name='" + shop_name + '\'' +
                        ", level2_pass=" + level2_pass +
                        '}';
            }

            public StoreData() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeString(this.eid);
                dest.writeString(this.uid);
                dest.writeString(this.suid);
                dest.writeString(this.roleid);
                dest.writeString(this.status);
                dest.writeString(this.shop_name);
                dest.writeString(this.service_code);
                dest.writeString(this.provinces);
                dest.writeString(this.shop_time);
                dest.writeString(this.address);
                dest.writeString(this.realname);
                dest.writeString(this.logo_img);
                dest.writeString(this.phone);
                dest.writeInt(this.level2_pass);
                dest.writeString(this.service_phone);
                dest.writeString(this.role);
                dest.writeString(this.model);
                dest.writeByte(this.is_youpin ? (byte) 1 : (byte) 0);
            }

            /**
             * Mirrors writeToParcel step for step; reading level2_pass as a string, or skipping
             * one value, would shift every later field.
             */
            protected StoreData(Parcel in) {
                super(in);
                this.eid = in.readString();
                this.uid = in.readString();
                this.suid = in.readString();
                this.roleid = in.readString();
                this.status = in.readString();
                this.shop_name = in.readString();
                this.service_code = in.readString();
                this.provinces = in.readString();
                this.shop_time = in.readString();
                this.address = in.readString();
                this.realname = in.readString();
                this.logo_img = in.readString();
                this.phone = in.readString();
                this.level2_pass = in.readInt();
                this.service_phone = in.readString();
                this.role = in.readString();
                this.model = in.readString();
                this.is_youpin = in.readByte() != 0;
            }

            public static final Creator<StoreData> CREATOR = new Creator<StoreData>() {
                @Override
                public StoreData createFromParcel(Parcel source) {
                    return new StoreData(source);
                }

                @Override
                public StoreData[] newArray(int size) {
                    return new StoreData[size];
                }
            };
        }
    }
}
