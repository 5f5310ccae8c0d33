package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;

/**
 * 菜单列表 (/cater/getmenulist): the store's dine-in menus, the effective one first.
 */
public class MenuListBean extends BaseBean<ArrayList<MenuListBean.MenuData>> {

    protected MenuListBean(Parcel in) {
        super(in);
    }

    /**
     * One menu. status "1" is the effective menu and "0" one not in effect; is_goods is 1 when
     * goods are set in the menu and 0 when it is empty; is_default "1" marks the store's default
     * menu; is_auto is set together with the effective menu when the list is saved;
     * copy_from_name names the menu this one was copied from, if any. The fields carry the names
     * the server uses, so Gson reads and writes them as they are. The selector flag of
     * BaseSelectorBean marks the one chosen in a picker and is not part of equals.
     */
    public static class MenuData extends BaseSelectorBean implements Parcelable, Cloneable {

        private String id;
        private String name;
        private String status;
        private String is_default;
        private int is_goods;
        private boolean is_auto;
        private String copy_from_name;

        public MenuData() {
        }

        /**
         * A new menu known only by its name; it has no id until the server saves it.
         */
        public MenuData(String name) {
            this.name = name;
        }

        public MenuData(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_default() {
            return is_default;
        }

        public int getIs_goods() {
            return is_goods;
        }

        public void setIs_auto(boolean is_auto) {
            this.is_auto = is_auto;
        }

        public String getCopy_from_name() {
            return copy_from_name;
        }

        /**
         * All fields are strings or primitives, so the shallow copy is independent of the
         * original.
         */
        @Override
        public MenuData clone() {
            try {
                return (MenuData) super.clone();
            } catch (CloneNotSupportedException e) {
                // Not reached, since the class implements Cloneable.
                throw new AssertionError(e);
            }
        }

        /**
         * Compares what is saved to the server; the picker's selector flag is left out.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MenuData that = (MenuData) o;
            return is_goods == that.is_goods &&
                    is_auto == that.is_auto &&
                    same(id, that.id) &&
                    same(name, that.name) &&
                    same(status, that.status) &&
                    same(is_default, that.is_default) &&
                    same(copy_from_name, that.copy_from_name);
        }

        private static boolean same(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }

        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (status != null ? status.hashCode() : 0);
            result = 31 * result + (is_default != null ? is_default.hashCode() : 0);
            result = 31 * result + is_goods;
            result = 31 * result + (is_auto ? 1 : 0);
            result = 31 * result + (copy_from_name != null ? copy_from_name.hashCode() : 0);
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The selector flag goes first through super, then the fields in the order the Parcel
         * constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.status);
            dest.writeString(this.is_default);
            dest.writeInt(this.is_goods);
            dest.writeByte(this.is_auto ? (byte) 1 : (byte) 0);
            dest.writeString(this.copy_from_name);
        }

        protected MenuData(Parcel in) {
            super(in);
            this.id = in.readString();
            this.name = in.readString();
            this.status = in.readString();
            this.is_default = in.readString();
            this.is_goods = in.readInt();
            this.is_auto = in.readByte() != 0;
            this.copy_from_name = in.readString();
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
