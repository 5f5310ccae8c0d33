/*
 * Holds a list of print-ticket settings, each a PrintTicketTypeData entry, as the payload of a
 * BaseBean, and lets entries and their nested TicketTypeData items be compared, hashed,
 * shallow-copied and passed through an Android Parcel. Each entry carries two TicketTypeData
 * lists, foreground and background, with one checked flag per list, and each TicketTypeData has
 * its own checked flag. Parceling goes field by field, so every reading constructor must read the
 * same fields in the same order that its writeToParcel wrote them. Nested lists go through
 * TicketTypeData.CREATOR.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class PrintTicketTypeBean extends BaseBean<ArrayList<PrintTicketTypeBean.PrintTicketTypeData>> {

    /**
     * The wrapper's state is read by the superclass; this class adds no fields of its own.
     */
    protected PrintTicketTypeBean(Parcel in) {
        super(in);
    }

    /**
     * One entry's settings. equals and hashCode use position_id, print_address, both checked flags
     * and both lists, but never selector.
     */
    public static class PrintTicketTypeData implements Parcelable, Cloneable {

        public boolean selector; //是否在可用小票模板的界面中
        public String position_id;
        public String print_address;
        public boolean foreground_checked;
        public ArrayList<TicketTypeData> foreground;
        public boolean background_checked;
        public ArrayList<TicketTypeData> background;

        /**
         * super.clone() copies each field reference as is, so the clone shares the foreground and
         * background lists with this object, and a change to an item in either list shows in both.
         * The class implements Cloneable, so the catch is not expected to run; if it does, the
         * trace is printed and null is returned.
         */
        @Override
        public PrintTicketTypeData clone() {
            PrintTicketTypeData o = null;
            try {
                o = (PrintTicketTypeData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }

        /**
         * Leaves selector out, so two entries that differ only there compare equal. position_id,
         * print_address and both lists are dereferenced without null checks, so they must be set
         * before comparing. The lists compare element by element, in order, through
         * TicketTypeData.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PrintTicketTypeData that = (PrintTicketTypeData) o;
            return foreground_checked == that.foreground_checked &&
                    background_checked == that.background_checked &&
                    position_id.equals(that.position_id) &&
                    print_address.equals(that.print_address) &&
                    foreground.equals(that.foreground) &&
                    background.equals(that.background);
        }

        /**
         * Uses the same six fields as equals, in the usual 31-multiplier chain, so entries equal
         * under equals always hash alike. Booleans count as 1 or 0; for example, after the two
         * strings give r, a true foreground_checked makes it 31*r+1.
         */
        @Override
        public int hashCode() {
            int result = position_id.hashCode();
            result = 31 * result + print_address.hashCode();
            result = 31 * result + (foreground_checked ? 1 : 0);
            result = 31 * result + (background_checked ? 1 : 0);
            result = 31 * result + foreground.hashCode();
            result = 31 * result + background.hashCode();
            return result;
        }

        /**
         * One selectable ticket template. Equality and hash use all three fields, and both strings
         * must be non-null for either call.
         */
        public static class TicketTypeData implements Parcelable, Cloneable {
            public String receipt_id;
            public String receipt_name;
            public boolean checked;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                TicketTypeData that = (TicketTypeData) o;
                return checked == that.checked &&
                        receipt_id.equals(that.receipt_id) &&
                        receipt_name.equals(that.receipt_name);
            }

            @Override
            public int hashCode() {
                int result = receipt_id.hashCode();
                result = 31 * result + receipt_name.hashCode();
                result = 31 * result + (checked ? 1 : 0);
                return result;
            }

            /**
             * A shallow copy is enough here, because the fields are two immutable strings and a
             * boolean, so the copy is independent of the original.
             */
            @Override
            public TicketTypeData clone() {
                TicketTypeData o = null;
                try {
                    o = (TicketTypeData) super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return o;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes receipt_id, receipt_name, then checked as one byte (1 or 0). The Parcel
             * constructor below reads them back in this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.receipt_id);
                dest.writeString(this.receipt_name);
                dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
            }

            public TicketTypeData() {
            }

            protected TicketTypeData(Parcel in) {
                this.receipt_id = in.readString();
                this.receipt_name = in.readString();
                // Any non-zero byte reads back as true.
                this.checked = in.readByte() != 0;
            }

            public static final Creator<TicketTypeData> CREATOR = new Creator<TicketTypeData>() {
                @Override
                public TicketTypeData createFromParcel(Parcel source) {
                    return new TicketTypeData(source);
                }

                @Override
                public TicketTypeData[] newArray(int size) {
                    return new TicketTypeData[size];
                }
            };
        }

        public PrintTicketTypeData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.position_id);
            dest.writeString(this.print_address);
            // Booleans go out as single bytes, 1 for true and 0 for false.
            dest.writeByte(this.foreground_checked ? (byte) 1 : (byte) 0);
            dest.writeByte(this.background_checked ? (byte) 1 : (byte) 0);
            // writeTypedList writes the size, then each TicketTypeData through its own
            // writeToParcel. A null list is written as size -1 and reads back as null.
            dest.writeTypedList(this.foreground);
            dest.writeTypedList(this.background);
            // selector is declared first but written last, after both lists, and the reading
            // constructor must also take it last.
            dest.writeByte(this.selector ? (byte) 1 : (byte) 0);
        }

        /**
         * Mirror of writeToParcel: the same seven fields in the same order. Reordering either side
         * misaligns every value after the change.
         */
        protected PrintTicketTypeData(Parcel in) {
            this.position_id = in.readString();
            this.print_address = in.readString();
            this.foreground_checked = in.readByte() != 0;
            this.background_checked = in.readByte() != 0;
            this.foreground = in.createTypedArrayList(TicketTypeData.CREATOR);
            this.background = in.createTypedArrayList(TicketTypeData.CREATOR);
            this.selector = in.readByte() != 0;
        }

        public static final Creator<PrintTicketTypeData> CREATOR = new Creator<PrintTicketTypeData>() {
            @Override
            public PrintTicketTypeData createFromParcel(Parcel source) {
                return new PrintTicketTypeData(source);
            }

            @Override
            public PrintTicketTypeData[] newArray(int size) {
                return new PrintTicketTypeData[size];
            }
        };
    }
}
