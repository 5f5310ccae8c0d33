/*
 * Wraps a list of MenuData entries in a BaseBean; each entry holds a menu id, a name and a goods
 * flag, and is flattened to and rebuilt from a Parcel field by field, so the write order in
 * writeToParcel and the read order in the Parcel constructor must stay identical.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;

/**
 * 外卖菜单
 */
public class MenuWaimaiBean extends BaseBean<ArrayList<MenuWaimaiBean.MenuData>> {

    protected MenuWaimaiBean(Parcel in) {
        super(in);
    }


    public static class MenuData extends BaseSelectorBean implements Parcelable {

        public String menu_id;
        public String menu_name;

        public boolean is_goods;    //是否是商品

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.menu_id);
            dest.writeString(this.menu_name);
            // The boolean travels as one byte, 1 for true and 0 for false; the constructor treats
            // any nonzero byte as true.
            dest.writeByte(this.is_goods ? (byte) 1 : (byte) 0);
        }

        public MenuData() {
        }

        protected MenuData(Parcel in) {
            this.menu_id = in.readString();
            this.menu_name = in.readString();
            this.is_goods = in.readByte() != 0;
        }

        public static final Parcelable.Creator<MenuData> CREATOR = new Parcelable.Creator<MenuData>() {
            @Override
            public MenuData createFromParcel(Parcel source) {
                return new MenuData(source);
            }

            @Override
            public MenuData[] newArray(int size) {
                return new MenuData[size];
            }
        };
    }
}
