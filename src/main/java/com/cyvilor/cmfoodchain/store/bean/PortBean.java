/*
 * Carries two on/off flags, port_model and port_model_status, inside the shared BaseBean wrapper
 * and moves them through a Parcel. Each flag is stored as one byte, and the read side turns any
 * non-zero byte back into true.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

public class PortBean extends BaseBean<PortBean.PortData> {


    protected PortBean(Parcel in) {
        super(in);
    }

    public static class PortData implements Parcelable {
        public static final Creator<PortData> CREATOR = new Creator<PortData>() {
            @Override
            public PortData createFromParcel(Parcel in) {
                return unparcel(in);
            }

            public PortData unparcel(Parcel in) {
                return new PortData(in);
            }

            @Override
            public PortData[] newArray(int size) {
                return newTypedArray(size);
            }

            public PortData[] newTypedArray(int size) {
                return new PortData[size];
            }
        };

        /**
         * Both flags are false after the no-arg constructor until a setter changes them.
         */
        private boolean port_model;
        private boolean port_model_status;

        public boolean isPort_model() {
            return port_model;
        }

        public void setPort_model(boolean port_model) {
            this.port_model = port_model;
        }

        public boolean isPort_model_status() {
            return port_model_status;
        }

        public void setPort_model_status(boolean port_model_status) {
            this.port_model_status = port_model_status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Encodes true as 1 and false as 0. The order, port_model then port_model_status, must
            // match the Parcel constructor.
            dest.writeByte(this.port_model ? (byte) 1 : (byte) 0);
            dest.writeByte(this.port_model_status ? (byte) 1 : (byte) 0);
        }

        public PortData() {
        }

        protected PortData(Parcel in) {
            // Any non-zero byte reads as true, so a written 1 gives true and a written 0 gives
            // false.
            this.port_model = in.readByte() != 0;
            this.port_model_status = in.readByte() != 0;
        }
    }
}
