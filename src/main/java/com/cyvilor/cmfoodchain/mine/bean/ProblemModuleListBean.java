/*
 * Wraps a response whose payload is a list of problem modules. Each module is an id and a name
 * plus a selection flag that callers toggle through setChose. Records cross component boundaries
 * via Parcel, written and read in the same three-step order.
 */
package com.cyvilor.cmfoodchain.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class ProblemModuleListBean extends BaseBean<ArrayList<ProblemModuleListBean.ModuleData>> {

    protected ProblemModuleListBean(Parcel in) {
        super(in);
    }

    public static class ModuleData implements Parcelable {
        /**
         * Selection state is held on the record itself, so it travels with the record when it is
         * parcelled.
         */
        private boolean chose;
        private String id;
        private String module_name;

        public boolean isChose() {
            return chose;
        }

        public void setChose(boolean chose) {
            this.chose = chose;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flag is stored as one byte, true as 1 and false as 0, and it must stay first to
            // match the reader.
            dest.writeByte(this.chose ? (byte) 1 : (byte) 0);
            dest.writeString(this.id);
            dest.writeString(this.module_name);
        }

        public ModuleData() {
        }

        protected ModuleData(Parcel in) {
            // Any nonzero byte reads back as true, so a flag written as 1 returns as selected.
            this.chose = in.readByte() != 0;
            this.id = in.readString();
            this.module_name = in.readString();
        }

        public static final Parcelable.Creator<ModuleData> CREATOR = new Parcelable.Creator<ModuleData>() {
            @Override
            public ModuleData createFromParcel(Parcel source) {
                return new ModuleData(source);
            }

            @Override
            public ModuleData[] newArray(int size) {
                return new ModuleData[size];
            }
        };
    }
}
