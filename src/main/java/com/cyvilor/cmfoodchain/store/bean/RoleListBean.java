/*
 * Groups permissions into two lists, normal and special, as the payload of a BaseBean; both lists
 * hold PermissionBean.PermissionData items. Parceling writes normal_auth before special_auth and
 * reads them back through PermissionData.CREATOR in the same order. Swapping the order on only one
 * side would swap the two lists.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class RoleListBean extends BaseBean<RoleListBean.RoleListData>{
    protected RoleListBean(Parcel in) {
        super(in);
    }

    public static class RoleListData implements Parcelable{

        /**
         * 普通权限
         */
        public ArrayList<PermissionBean.PermissionData> normal_auth;
        /**
         * 特殊权限
         */
        public ArrayList<PermissionBean.PermissionData> special_auth;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each list goes out as a count followed by its items. A null list is written as size
            // -1 and reads back as null.
            dest.writeTypedList(this.normal_auth);
            dest.writeTypedList(this.special_auth);
        }

        public RoleListData() {
        }

        protected RoleListData(Parcel in) {
            this.normal_auth = in.createTypedArrayList(PermissionBean.PermissionData.CREATOR);
            this.special_auth = in.createTypedArrayList(PermissionBean.PermissionData.CREATOR);
        }

        public static final Parcelable.Creator<RoleListData> CREATOR = new Parcelable.Creator<RoleListData>() {
            @Override
            public RoleListData createFromParcel(Parcel source) {
                return new RoleListData(source);
            }

            @Override
            public RoleListData[] newArray(int size) {
                return new RoleListData[size];
            }
        };
    }
}
