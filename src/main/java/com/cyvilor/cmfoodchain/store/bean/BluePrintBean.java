package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：蓝牙打印机的打印设置（/cater/getbluetoothprint，按打印机 MAC 地址查询）
 */
public class BluePrintBean extends BaseBean<BluePrintBean.BluePrintData> {

    /**
     * This passes the parcel to BaseBean unchanged.
     */
    protected BluePrintBean(Parcel in) {
        super(in);
    }

    /**
     * Print settings of one Bluetooth printer. All three values arrive as numeric strings, and the
     * callers parse them.
     */
    public static class BluePrintData implements Parcelable {
        /**
         * 打印开关："1" 打印，"0" 不打印
         */
        private String status;
        /**
         * 每单打印份数
         */
        private String times;
        /**
         * 打印位置：1 前台，2 后厨，3 顾客，0 未选择
         */
        private String position;

        public String getStatus() {
            return status;
        }

        public String getTimes() {
            return times;
        }

        public String getPosition() {
            return position;
        }

        /**
         * Reads in writeToParcel order: status, times, position.
         */
        protected BluePrintData(Parcel in) {
            this.status = in.readString();
            this.times = in.readString();
            this.position = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.status);
            dest.writeString(this.times);
            dest.writeString(this.position);
        }

        public static final Creator<BluePrintData> CREATOR = new Creator<BluePrintData>() {
            @Override
            public BluePrintData createFromParcel(Parcel source) {
                return new BluePrintData(source);
            }

            @Override
            public BluePrintData[] newArray(int size) {
                return new BluePrintData[size];
            }
        };
    }
}
