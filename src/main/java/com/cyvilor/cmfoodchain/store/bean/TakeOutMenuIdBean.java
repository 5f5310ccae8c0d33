/*
 * Wraps one TakeOutMenuData, a menu id and a menu name, in the BaseBean envelope and lets it
 * travel through an Android Parcel, with the two strings written and read in the same order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * 外卖菜单
 */
public class TakeOutMenuIdBean extends BaseBean<TakeOutMenuIdBean.TakeOutMenuData> {

    protected TakeOutMenuIdBean(Parcel in) {
        super(in);
    }

    public static class TakeOutMenuData implements Parcelable {

        public String menuid;
        public String menu_name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // menuid must come before menu_name here and in the Parcel constructor; changing the
            // order on only one side would swap the two values on arrival.
            dest.writeString(this.menuid);
            dest.writeString(this.menu_name);
        }

        public TakeOutMenuData() {
        }

        protected TakeOutMenuData(Parcel in) {
            this.menuid = in.readString();
            this.menu_name = in.readString();
        }

        /**
         * Android uses this to rebuild TakeOutMenuData through the protected constructor.
         */
        public static final Parcelable.Creator<TakeOutMenuData> CREATOR = new Parcelable.Creator<TakeOutMenuData>() {
            @Override
            public TakeOutMenuData createFromParcel(Parcel source) {
                return new TakeOutMenuData(source);
            }

            @Override
            public TakeOutMenuData[] newArray(int size) {
                return new TakeOutMenuData[size];
            }
        };
    }
}
