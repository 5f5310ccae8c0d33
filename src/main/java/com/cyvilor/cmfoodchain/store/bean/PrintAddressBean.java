/*
 * Models a list of printer addresses in BaseBean. Each PrintAddressData holds a position id, an
 * address, a default flag, a copy count, a price-hiding flag and a list of PrintInfoData printers
 * identified by brand and serial number. Entries compare by value across all of these, including
 * the nested list, so two entries match only if their printers match in the same order. Parcel
 * writing and reading follow one fixed field order, with the nested list written by writeTypedList
 * and rebuilt with PrintInfoData.CREATOR.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class PrintAddressBean extends BaseBean<ArrayList<PrintAddressBean.PrintAddressData>> {


    protected PrintAddressBean(Parcel in) {
        super(in);
    }

    public static class PrintAddressData implements Parcelable, Cloneable {
        public static final Creator<PrintAddressData> CREATOR = new Creator<PrintAddressData>() {
            @Override
            public PrintAddressData createFromParcel(Parcel in) {
                return unparcel(in);
            }

            public PrintAddressData unparcel(Parcel in) {
                return new PrintAddressData(in);
            }

            @Override
            public PrintAddressData[] newArray(int size) {
                return newTypedArray(size);
            }

            public PrintAddressData[] newTypedArray(int size) {
                return new PrintAddressData[size];
            }
        };

        public String position_id;
        public String print_address;
        public boolean is_default = false;
        public int band_number; //打印份数
        public boolean is_hide; //隐藏或显示价格

        /**
         * Starts as an empty list, so entries built with either non-Parcel constructor have a
         * non-null print_info. The Parcel constructor replaces it with whatever list it reads,
         * which is null if a null list was written.
         */
        public ArrayList<PrintInfoData> print_info = new ArrayList<>();

        public PrintAddressData() {
        }

        protected PrintAddressData(Parcel in) {
            this.position_id = in.readString();
            this.print_address = in.readString();
            // The flag was written as a byte of 1 or 0, and any non-zero byte reads back as true.
            this.is_default = in.readByte() != 0;
            this.band_number = in.readInt();
            this.is_hide = in.readByte() != 0;
            this.print_info = in.createTypedArrayList(PrintInfoData.CREATOR);
        }

        /**
         * Leaves position_id null and keeps the empty print_info list from the field initializer.
         */
        public PrintAddressData(String print_address, boolean is_default, int band_number, boolean is_hide) {
            this.position_id = null;
            this.print_address = print_address;
            this.is_default = is_default;
            this.band_number = band_number;
            this.is_hide = is_hide;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PrintAddressData data = (PrintAddressData) o;

            // The cheap primitive checks run before the string and list comparisons.
            if (is_default != data.is_default) return false;
            if (band_number != data.band_number) return false;
            if (is_hide != data.is_hide) return false;
            // position_id is null for entries built with the address-only constructor
            if (position_id != null ? !position_id.equals(data.position_id) : data.position_id != null) return false;
            if (!print_address.equals(data.print_address)) return false;
            // ArrayList.equals compares the sizes and then each pair of elements in order using
            // PrintInfoData.equals. The same printers in a different order therefore count as
            // different.
            return print_info.equals(data.print_info);

        }

        @Override
        public int hashCode() {
            // A null position_id contributes 0. For example, with is_default true and is_hide
            // false, those two steps add 1 and 0, each after multiplying the running result by 31.
            int result = position_id != null ? position_id.hashCode() : 0;
            result = 31 * result + print_address.hashCode();
            result = 31 * result + (is_default ? 1 : 0);
            result = 31 * result + band_number;
            result = 31 * result + (is_hide ? 1 : 0);
            result = 31 * result + print_info.hashCode();
            return result;
        }

        @Override
        public PrintAddressData clone() {
            PrintAddressData clone = null;
            try {
                // This is a shallow copy: the clone shares the same print_info list, so adding or
                // removing printers through either object shows in both.
                clone = (PrintAddressData) super.clone();
            } catch (CloneNotSupportedException e) {
                // Unlike the other clones in these beans, this one prints the exception and
                // returns null instead of throwing an unchecked exception.
                e.printStackTrace();
            }
            return clone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.position_id);
            dest.writeString(this.print_address);
            dest.writeByte(this.is_default ? (byte) 1 : (byte) 0);
            dest.writeInt(this.band_number);
            dest.writeByte(this.is_hide ? (byte) 1 : (byte) 0);
            // writeTypedList writes the element count and then each PrintInfoData through its own
            // writeToParcel. The constructor reads the fields in this same order.
            dest.writeTypedList(this.print_info);
        }

        public static class PrintInfoData implements Parcelable {
            public static final Creator<PrintInfoData> CREATOR = new Creator<PrintInfoData>() {
                @Override
                public PrintInfoData createFromParcel(Parcel in) {
                    return unparcel(in);
                }

                public PrintInfoData unparcel(Parcel in) {
                    return new PrintInfoData(in);
                }

                @Override
                public PrintInfoData[] newArray(int size) {
                    return newTypedArray(size);
                }

                public PrintInfoData[] newTypedArray(int size) {
                    return new PrintInfoData[size];
                }
            };
            public String brand;
            public String serial_number;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                PrintInfoData data = (PrintInfoData) o;

                // Brand and serial number together decide equality. hashCode mixes the same two
                // fields as 31 * hash(brand) + hash(serial_number).
                if (!brand.equals(data.brand)) return false;
                return serial_number.equals(data.serial_number);

            }

            @Override
            public int hashCode() {
                int result = brand.hashCode();
                result = 31 * result + serial_number.hashCode();
                return result;
            }

            public PrintInfoData(String brand, String serial_number) {
                this.brand = brand;
                this.serial_number = serial_number;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.brand);
                dest.writeString(this.serial_number);
            }

            public PrintInfoData() {
            }

            protected PrintInfoData(Parcel in) {
                this.brand = in.readString();
                this.serial_number = in.readString();
            }
        }
    }
}
