/*
 * Models a list of global properties. Each property carries its specifications (price change, id,
 * name, type) and its notes, and each note holds a list of option remarks. Every level is
 * Parcelable: writeToParcel writes fields in a fixed order, and the matching protected Parcel
 * constructor reads them back in the same order, rebuilding nested lists through the child type's
 * CREATOR. A new field therefore has to go at the same position in both methods.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class GlobalSpecBean extends BaseBean<ArrayList<GlobalSpecBean.GlobalSpecData>> {

    protected GlobalSpecBean(Parcel in) {
        super(in);
    }

    public static class GlobalSpecData implements Parcelable {

        public String property_id;
        public String property_name;
        public boolean is_effect;
        /**
         * Starts as an empty list when the no-argument constructor is used, so callers can add to
         * it at once. The Parcel constructor replaces it, and a list written as null comes back as
         * null.
         */
        public ArrayList<SpecificationData> specification = new ArrayList<>();
        public ArrayList<NoteData> note = new ArrayList<>();

        public GlobalSpecData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.property_id);
            dest.writeString(this.property_name);
            // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.is_effect ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.specification);
            dest.writeTypedList(this.note);
        }

        /**
         * Reads in exactly the order writeToParcel wrote: two strings, one byte, then the two
         * typed lists. Swapping any two reads would shift every later value into the wrong field.
         */
        protected GlobalSpecData(Parcel in) {
            this.property_id = in.readString();
            this.property_name = in.readString();
            this.is_effect = in.readByte() != 0;
            this.specification = in.createTypedArrayList(SpecificationData.CREATOR);
            this.note = in.createTypedArrayList(NoteData.CREATOR);
        }

        /**
         * Parcel uses this to rebuild each element, and to size arrays, when it reads a typed list
         * of GlobalSpecData.
         */
        public static final Creator<GlobalSpecData> CREATOR = new Creator<GlobalSpecData>() {
            @Override
            public GlobalSpecData createFromParcel(Parcel source) {
                return new GlobalSpecData(source);
            }

            @Override
            public GlobalSpecData[] newArray(int size) {
                return new GlobalSpecData[size];
            }
        };

        /**
         * One specification of a property. All four fields, including change_price and type, are
         * kept as strings and travel in the order change_price, id, specification_name, type.
         * GlobalSpecListBean reuses this type for its own specification list.
         */
        public static class SpecificationData implements Parcelable {

            public String change_price;
            public String id;
            public String specification_name;
            public String type;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.change_price);
                dest.writeString(this.id);
                dest.writeString(this.specification_name);
                dest.writeString(this.type);
            }

            public SpecificationData() {
            }

            protected SpecificationData(Parcel in) {
                this.change_price = in.readString();
                this.id = in.readString();
                this.specification_name = in.readString();
                this.type = in.readString();
            }

            public static final Creator<SpecificationData> CREATOR = new Creator<SpecificationData>() {
                @Override
                public SpecificationData createFromParcel(Parcel source) {
                    return new SpecificationData(source);
                }

                @Override
                public SpecificationData[] newArray(int size) {
                    return new SpecificationData[size];
                }
            };
        }

        /**
         * One note of a property with its options. The option list has no default, so it stays
         * null until it is assigned or read from a parcel.
         */
        public static class NoteData implements Parcelable {

            public String id;
            public String note_name;
            public ArrayList<OptionData> option;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.note_name);
                // Each OptionData is written by its own writeToParcel, so a note's layout is id,
                // note_name, then the option list.
                dest.writeTypedList(this.option);
            }

            public NoteData() {
            }

            protected NoteData(Parcel in) {
                this.id = in.readString();
                this.note_name = in.readString();
                this.option = in.createTypedArrayList(OptionData.CREATOR);
            }

            public static final Creator<NoteData> CREATOR = new Creator<NoteData>() {
                @Override
                public NoteData createFromParcel(Parcel source) {
                    return new NoteData(source);
                }

                @Override
                public NoteData[] newArray(int size) {
                    return new NoteData[size];
                }
            };

            /**
             * A single option of a note, holding only its remarks string, which may be null and
             * round-trips as null.
             */
            public static class OptionData implements Parcelable {

                public String remarks;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.remarks);
                }

                public OptionData() {
                }

                protected OptionData(Parcel in) {
                    this.remarks = in.readString();
                }

                public static final Creator<OptionData> CREATOR = new Creator<OptionData>() {
                    @Override
                    public OptionData createFromParcel(Parcel source) {
                        return new OptionData(source);
                    }

                    @Override
                    public OptionData[] newArray(int size) {
                        return new OptionData[size];
                    }
                };
            }
        }


    }


}
