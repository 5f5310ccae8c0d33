/*
 * Describes when each menu is in effect: a menu id and name, start and end time strings, an
 * every-day flag and a list of per-weekday entries. MenuEffectTimeData and its nested WeekListData
 * both support parcelling, value equality and cloning. Equality and hashing cover all fields,
 * including the week list through ArrayList.equals, which compares entries in order with
 * WeekListData.equals. A clone is shallow, so the original and the copy share one week_list and
 * the same entry objects.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class MenuEffectTimeBean extends BaseBean<ArrayList<MenuEffectTimeBean.MenuEffectTimeData>> {

    protected MenuEffectTimeBean(Parcel in) {
        super(in);
    }

    public static class MenuEffectTimeData implements Parcelable, Cloneable {
        public String menu_id;
        public String menu_name;
        public String start_time;
        public String end_time;
        public boolean is_everyday;
        /**
         * Parcelled as a typed list, so a null list comes back as null and an empty list comes
         * back as empty.
         */
        public ArrayList<WeekListData> week_list;

        @Override
        public MenuEffectTimeData clone() {
            MenuEffectTimeData clone = null;
            try {
                clone = (MenuEffectTimeData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return clone;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MenuEffectTimeData that = (MenuEffectTimeData) o;
            return is_everyday == that.is_everyday &&
                    menu_id.equals(that.menu_id) &&
                    menu_name.equals(that.menu_name) &&
                    start_time.equals(that.start_time) &&
                    end_time.equals(that.end_time) &&
                    week_list.equals(that.week_list);
        }

        @Override
        public int hashCode() {
            int result = menu_id.hashCode();
            result = 31 * result + menu_name.hashCode();
            result = 31 * result + start_time.hashCode();
            result = 31 * result + end_time.hashCode();
            result = 31 * result + (is_everyday ? 1 : 0);
            result = 31 * result + week_list.hashCode();
            return result;
        }

        /**
         * One weekday switch: a day label and an int status. Its clone copies both fields, and
         * since String is immutable the copy does not depend on the original.
         */
        public static class WeekListData implements Parcelable, Cloneable {
            public String day;
            public int status;

            @Override
            public WeekListData clone() {
                WeekListData clone = null;
                try {
                    clone = (WeekListData) super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return clone;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                WeekListData that = (WeekListData) o;
                return status == that.status &&
                        day.equals(that.day);
            }

            @Override
            public int hashCode() {
                // Example: day "a" (97) with status 1 gives 31*97+1 = 3008.
                int result = day.hashCode();
                result = 31 * result + status;
                return result;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.day);
                dest.writeInt(this.status);
            }

            public WeekListData() {
            }

            protected WeekListData(Parcel in) {
                this.day = in.readString();
                this.status = in.readInt();
            }

            public static final Creator<WeekListData> CREATOR = new Creator<WeekListData>() {
                @Override
                public WeekListData createFromParcel(Parcel source) {
                    return new WeekListData(source);
                }

                @Override
                public WeekListData[] newArray(int size) {
                    return new WeekListData[size];
                }
            };
        }

        public MenuEffectTimeData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.menu_id);
            dest.writeString(this.menu_name);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
            dest.writeByte(this.is_everyday ? (byte) 1 : (byte) 0);
            // A typed list has no per-element class names; the constructor rebuilds the entries
            // with WeekListData.CREATOR in the order written.
            dest.writeTypedList(this.week_list);
        }

        protected MenuEffectTimeData(Parcel in) {
            this.menu_id = in.readString();
            this.menu_name = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
            this.is_everyday = in.readByte() != 0;
            this.week_list = in.createTypedArrayList(WeekListData.CREATOR);
        }

        public static final Creator<MenuEffectTimeData> CREATOR = new Creator<MenuEffectTimeData>() {
            @Override
            public MenuEffectTimeData createFromParcel(Parcel source) {
                return new MenuEffectTimeData(source);
            }

            @Override
            public MenuEffectTimeData[] newArray(int size) {
                return new MenuEffectTimeData[size];
            }
        };
    }
}
