/*
 * Carries, through BaseBean, whether the Bluetooth printer is switched on, as a single boolean.
 * The data class is parcelled as one byte. It declares no no-argument constructor, so its
 * instances come from a Parcel.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：蓝牙打印机打开状态
 */
public class BluetoothPrintStatus extends BaseBean<BluetoothPrintStatus.BluetoothPrintData> {

    public static class BluetoothPrintData implements Parcelable{
        /***
         * 蓝牙打印机打开状态
         */
        public boolean bluetooth_print_status;

        /**
         * Any nonzero byte reads back as true; writeToParcel writes only 1 or 0.
         */
        protected BluetoothPrintData(Parcel in) {
            this.bluetooth_print_status = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (this.bluetooth_print_status ? 1 : 0));
        }

        public static final Creator<BluetoothPrintData> CREATOR = new Creator<BluetoothPrintData>() {
            @Override
            public BluetoothPrintData createFromParcel(Parcel source) {
                return new BluetoothPrintData(source);
            }

            @Override
            public BluetoothPrintData[] newArray(int size) {
                return new BluetoothPrintData[size];
            }
        };
    }


    /**
     * Adds nothing to BaseBean's Parcel constructor.
     */
    protected BluetoothPrintStatus(Parcel in) {
        super(in);
    }

}
