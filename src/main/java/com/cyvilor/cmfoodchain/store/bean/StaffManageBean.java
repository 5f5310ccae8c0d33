/*
 * Holds a staff list inside the BaseBean envelope, with one StaffData per person: eid, name,
 * mobile, status, roleid, role and is_roleauth, all as strings. StaffData defines value equality
 * over those seven fields and a matching hash. Two records built separately therefore compare
 * equal when every field matches, so lists and hash-based collections can find or remove a person
 * by content. Each record can also travel through an Android Parcel, with writeToParcel and the
 * Parcel constructor moving the fields in the same fixed order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 员工管理列表的实体类
 */
public class StaffManageBean extends BaseBean<ArrayList<StaffManageBean.StaffData>> {

    /**
     * Adds no reading of its own; everything taken from the Parcel here goes through the BaseBean
     * constructor.
     */
    protected StaffManageBean(Parcel in) {
        super(in);
    }

    public static class StaffData implements Parcelable {
        private String eid;
        private String name;
        private String mobile;
        private String status;
        private String roleid;
        private String role;
        private String is_roleauth;

        /**
         * Equality covers all seven fields. A null field matches only a null field on the other
         * object.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // It compares exact classes and does not use instanceof, so a subclass instance is
            // never equal to a plain StaffData, and equals stays symmetric.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            StaffData staffData = (StaffData) o;
            return Objects.equals(eid, staffData.eid) && Objects.equals(name, staffData.name)
                    && Objects.equals(mobile, staffData.mobile) && Objects.equals(status, staffData.status)
                    && Objects.equals(roleid, staffData.roleid) && Objects.equals(role, staffData.role)
                    && Objects.equals(is_roleauth, staffData.is_roleauth);
        }

        /**
         * This uses the same seven fields as equals, so equal objects always get equal hashes, and
         * a null field counts as hash 0. Each step is result = 31 * result + h, wrapping
         * silently on int overflow. For two fields with hashes 2 and 3, the result is 31 * 2 + 3 =
         * 65.
         */
        @Override
        public int hashCode() {
            int result = Objects.hashCode(eid);
            result = 31 * result + Objects.hashCode(name);
            result = 31 * result + Objects.hashCode(mobile);
            result = 31 * result + Objects.hashCode(status);
            result = 31 * result + Objects.hashCode(roleid);
            result = 31 * result + Objects.hashCode(role);
            result = 31 * result + Objects.hashCode(is_roleauth);
            return result;
        }

        public String getIs_roleauth() {
            return is_roleauth;
        }

        /**
         * Any setter changes equals and hashCode, so a record should not be changed while it is in
         * a HashSet or used as a HashMap key, or that collection may no longer find it.
         */
        public void setIs_roleauth(String is_roleauth) {
            this.is_roleauth = is_roleauth;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRoleid() {
            return roleid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These seven writes must stay in the same order as the seven reads in the Parcel
            // constructor. equals and hashCode list the same fields, so a new field belongs in all
            // four places.
            dest.writeString(this.eid);
            dest.writeString(this.name);
            dest.writeString(this.mobile);
            dest.writeString(this.status);
            dest.writeString(this.roleid);
            dest.writeString(this.role);
            dest.writeString(this.is_roleauth);
        }

        /**
         * Leaves every field null. equals and hashCode accept nulls, so an empty record equals any
         * other empty record and has hash 0, because every step adds 31 * 0 + 0.
         */
        public StaffData() {
        }

        protected StaffData(Parcel in) {
            this.eid = in.readString();
            this.name = in.readString();
            this.mobile = in.readString();
            this.status = in.readString();
            this.roleid = in.readString();
            this.role = in.readString();
            this.is_roleauth = in.readString();
        }

        /**
         * Android uses this static field to rebuild a StaffData from a Parcel through the
         * protected constructor; newArray only allocates an array of nulls.
         */
        public static final Creator<StaffData> CREATOR = new Creator<StaffData>() {
            @Override
            public StaffData createFromParcel(Parcel source) {
                return new StaffData(source);
            }

            @Override
            public StaffData[] newArray(int size) {
                return new StaffData[size];
            }
        };
    }
}
