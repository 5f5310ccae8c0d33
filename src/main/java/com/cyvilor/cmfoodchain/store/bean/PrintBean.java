/*
 * Models a list of printer devices in BaseBean. Each PrintData carries eight strings (id,
 * device_id, secret_key, type, status, times, position and brand_name) plus the is_goods_cate
 * flag, all behind plain getters and setters. The class does no checks or conversion; its only
 * logic is the Parcel layout, which writes the eight strings in declaration order and the boolean
 * last as one byte. The Parcel constructor must read in exactly that order, because Parcel values
 * have no names and a mismatch would shift every later value.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class PrintBean extends BaseBean<ArrayList<PrintBean.PrintData>> {


    protected PrintBean(Parcel in) {
        super(in);
    }

    public static class PrintData implements Parcelable {
        /**
         * Both Creator methods forward to helpers: unparcel runs the Parcel constructor, and
         * newTypedArray makes an array of the given size whose slots are all null.
         */
        public static final Creator<PrintData> CREATOR = new Creator<PrintData>() {
            @Override
            public PrintData createFromParcel(Parcel in) {
                return unparcel(in);
            }

            public PrintData unparcel(Parcel in) {
                return new PrintData(in);
            }

            @Override
            public PrintData[] newArray(int size) {
                return newTypedArray(size);
            }

            public PrintData[] newTypedArray(int size) {
                return new PrintData[size];
            }
        };
        /**
         * Declared first but written and read last, because the Parcel placement follows
         * writeToParcel, not the declaration order.
         */
        private boolean is_goods_cate;

        private String id;
        private String device_id;
        private String secret_key;
        private String type;
        private String status;
        private String times;
        private String position;
        private String brand_name;

        public boolean isIs_goods_cate() {
            return is_goods_cate;
        }

        public void setIs_goods_cate(boolean is_goods_cate) {
            this.is_goods_cate = is_goods_cate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        /**
         * Returns the stored string as it is, and the same value is written into the Parcel along
         * with the other fields.
         */
        public String getSecret_key() {
            return secret_key;
        }

        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        /**
         * Leaves every string null and is_goods_cate false until the setters fill them.
         */
        public PrintData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.device_id);
            dest.writeString(this.secret_key);
            dest.writeString(this.type);
            dest.writeString(this.status);
            dest.writeString(this.times);
            dest.writeString(this.position);
            dest.writeString(this.brand_name);
            // Writes one byte, 1 for true and 0 for false, and the constructor maps any non-zero
            // byte back to true.
            dest.writeByte(this.is_goods_cate ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads the eight strings and then the flag, mirroring writeToParcel line for line.
         */
        protected PrintData(Parcel in) {
            this.id = in.readString();
            this.device_id = in.readString();
            this.secret_key = in.readString();
            this.type = in.readString();
            this.status = in.readString();
            this.times = in.readString();
            this.position = in.readString();
            this.brand_name = in.readString();
            this.is_goods_cate = in.readByte() != 0;
        }
    }
}
