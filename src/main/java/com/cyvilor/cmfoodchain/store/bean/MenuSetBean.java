/*
 * Holds one menu's schedule settings: name, an auto flag, status, an every-day indicator, start_h,
 * start_i, end_h, end_i, a time string and the weekday list. MenuSetBean passes its Parcel to
 * BaseBean with a single MenuSetData as payload. MenuSetData parcels its scalar fields in a fixed
 * order and the weekday list last through writeList. Its nested WeekListData writes the base state
 * first and then its own fields.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;
import java.util.List;

public class MenuSetBean extends BaseBean<MenuSetBean.MenuSetData> {

    protected MenuSetBean(Parcel in) {
        super(in);
    }

    public static class MenuSetData implements Parcelable {
        public String name;
        public String is_auto;
        public int status;
        /**
         * An int here, written with writeInt, while MenuEffectTimeData has a boolean field with
         * the same name; the two parcel layouts do not match.
         */
        public int is_everyday;
        public String start_h;
        public String start_i;
        public String end_h;
        public String end_i;
        public String time;
        /**
         * Declared as List, so any implementation can be assigned, but after unparcelling it is an
         * ArrayList.
         */
        public List<WeekListData> week_list;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.is_auto);
            dest.writeInt(this.status);
            dest.writeInt(this.is_everyday);
            dest.writeString(this.start_h);
            dest.writeString(this.start_i);
            dest.writeString(this.end_h);
            dest.writeString(this.end_i);
            dest.writeString(this.time);
            // writeList records each entry's class name, so the reader needs WeekListData's class
            // loader. This WeekListData is MenuSetData's own nested class, not the one in
            // MenuEffectTimeBean.
            dest.writeList(this.week_list);
        }

        public MenuSetData() {
        }

        protected MenuSetData(Parcel in) {
            this.name = in.readString();
            this.is_auto = in.readString();
            this.status = in.readInt();
            this.is_everyday = in.readInt();
            this.start_h = in.readString();
            this.start_i = in.readString();
            this.end_h = in.readString();
            this.end_i = in.readString();
            this.time = in.readString();
            // Allocated before readList fills it, so week_list is non-null after unparcelling even
            // when a null list was written.
            this.week_list = new ArrayList<WeekListData>();
            in.readList(this.week_list, WeekListData.class.getClassLoader());
        }

        public static final Creator<MenuSetData> CREATOR = new Creator<MenuSetData>() {
            @Override
            public MenuSetData createFromParcel(Parcel source) {
                return new MenuSetData(source);
            }

            @Override
            public MenuSetData[] newArray(int size) {
                return new MenuSetData[size];
            }
        };

        /**
         * One weekday entry of the schedule. Parcel order is the base class's selector flag, then
         * name, eng, status.
         */
        public static class WeekListData extends BaseSelectorBean {
            public String name;
            public String eng;
            public int status;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeString(this.name);
                dest.writeString(this.eng);
                dest.writeInt(this.status);
            }

            public WeekListData() {
            }

            /**
             * Reads in the same order writeToParcel writes, base class first.
             */
            protected WeekListData(Parcel in) {
                super(in);
                this.name = in.readString();
                this.eng = in.readString();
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
    }


}
