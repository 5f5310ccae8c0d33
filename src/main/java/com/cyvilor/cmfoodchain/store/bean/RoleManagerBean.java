/*
 * Holds a list of staff role entries as the payload of a BaseBean. Each RoleManagerData adds role
 * and staff ids, a post name, its group name and a list of PermissionBean.PermissionData to the
 * state it inherits from BaseSelectorBean. Parceling is layered: the superclass writes and reads
 * its part first, then this class handles its own fields, so both sides must keep that order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;

public class RoleManagerBean extends BaseBean<ArrayList<RoleManagerBean.RoleManagerData>> {

    protected RoleManagerBean(Parcel in) {
        super(in);
    }

    public static class RoleManagerData extends BaseSelectorBean{

        public String roleid;
        public String uid;
        public String suid; //员工id
        public String role; //员工岗位
        public String group_name; //员工岗位组名
        public ArrayList<PermissionBean.PermissionData> auth_group;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The superclass part must go first, because the Parcel constructor calls super(in)
            // before it reads any field of this class.
            super.writeToParcel(dest, flags);
            dest.writeString(this.roleid);
            dest.writeString(this.uid);
            dest.writeString(this.suid);
            dest.writeString(this.role);
            dest.writeString(this.group_name);
            // The permission list is written last. A null list is written as size -1 and reads
            // back as null.
            dest.writeTypedList(this.auth_group);
        }

        public RoleManagerData() {
        }

        /**
         * super(in) must be the first statement in Java. It also consumes the superclass part,
         * which leaves the parcel positioned at roleid.
         */
        protected RoleManagerData(Parcel in) {
            super(in);
            this.roleid = in.readString();
            this.uid = in.readString();
            this.suid = in.readString();
            this.role = in.readString();
            this.group_name = in.readString();
            this.auth_group = in.createTypedArrayList(PermissionBean.PermissionData.CREATOR);
        }

        public static final Parcelable.Creator<RoleManagerData> CREATOR = new Parcelable.Creator<RoleManagerData>() {
            @Override
            public RoleManagerData createFromParcel(Parcel source) {
                return new RoleManagerData(source);
            }

            @Override
            public RoleManagerData[] newArray(int size) {
                return new RoleManagerData[size];
            }
        };
    }
}
