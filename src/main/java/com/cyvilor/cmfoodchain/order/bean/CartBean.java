/*
 * Holds one cart line, made of a goods item with its unit, spec, price strings, count and list of
 * Note entries, and carries it between Android components through a Parcel. equals decides when
 * two lines are the same item and ignores number, repertory and current, so the count can change
 * without changing identity. hashCode leaves out whatever equals may let differ. CartBean and the
 * nested Note each read their fields back from a Parcel in exactly the order writeToParcel wrote
 * them.
 */
package com.cyvilor.cmfoodchain.order.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class CartBean implements Parcelable {
    public String gid; //	商品ID
    public String goods_name; //	商品名称
    public String price; //	售价
    public String original_price; //	原价
    public int goods_unit_id; //    商品单位
    public int number; //	数量
    public boolean is_certainly; //	是否定价
    public String goods_unit_name; //	商品单位名称
    public double goods_unit_num; // 商品单位数量
    public int position; //	商品的位置
    public int goodsPosition; //分组中的第几个
    public String spec_id; //	规格ID
    public String spec_name;
    public ArrayList<Note> note;
    /**
     * Beans built with the no-argument constructor start at -1; the Parcel constructor replaces
     * this with the written value.
     */
    public int repertory = -1;
    public int current;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // gid, price and goods_name must be non-null on this bean, and note must be non-null on
        // both beans, because they are dereferenced directly; a null string on the other bean just
        // gives false through String.equals. Unit name and unit count count only when
        // goods_unit_id is above zero, so two beans with unit id 0 but unit names "kg" and "box"
        // still match. Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which agrees with the doubleToLongBits value that hashCode uses.
        CartBean cartBean = (CartBean) o;
        // empty original price / spec values act as wildcards
        return goods_unit_id == cartBean.goods_unit_id &&
                position == cartBean.position &&
                goodsPosition == cartBean.goodsPosition &&
                gid.equals(cartBean.gid) &&
                price.equals(cartBean.price) &&
                (TextUtils.isEmpty(original_price) || TextUtils.isEmpty(cartBean.original_price)
                        || original_price.equals(cartBean.original_price)) &&
                goods_name.equals(cartBean.goods_name) &&
                (goods_unit_id <= 0 || goods_unit_name.equals(cartBean.goods_unit_name)
                        && Double.compare(cartBean.goods_unit_num, goods_unit_num) == 0) &&
                (TextUtils.isEmpty(spec_id) || TextUtils.isEmpty(cartBean.spec_id)
                        || spec_id.equals(cartBean.spec_id)) &&
                (TextUtils.isEmpty(spec_name) || TextUtils.isEmpty(cartBean.spec_name)
                        || spec_name.equals(cartBean.spec_name)) &&
                is_certainly == cartBean.is_certainly &&
                note.size() == cartBean.note.size() &&
                note.equals(cartBean.note);
    }

    /**
     * Calls hashCode on gid, price, goods_name and note; original_price, spec_id and spec_name are
     * left out, and unit name and unit count are used only when goods_unit_id is above zero.
     */
    @Override
    public int hashCode() {
        // The wildcard fields must stay out because beans that equals accepts may differ in them,
        // and hashing them would give equal beans different hashes.
        int result = gid.hashCode();
        result = 31 * result + price.hashCode();
        result = 31 * result + goods_name.hashCode();
        result = 31 * result + goods_unit_id;
        // When goods_unit_id is 0 or below, both unit terms add 0, which matches equals skipping
        // unit name and count in that case.
        result = 31 * result + (goods_unit_id > 0 ? goods_unit_name.hashCode() : 0);
        long temp = goods_unit_id > 0 ? Double.doubleToLongBits(goods_unit_num) : 0L;
        // Folds the 64 bits of the double into an int by XOR of the high and low halves.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + position;
        result = 31 * result + goodsPosition;
        result = 31 * result + (is_certainly ? 1 : 0);
        // Notes are hashed in list order, so the same notes in another order give a different
        // hash, just as List.equals treats them as different.
        result = 31 * result + note.hashCode();
        return result;
    }

    /**
     * The note list starts empty rather than null because equals and hashCode call methods on it
     * directly.
     */
    public CartBean() {
        this.note = new ArrayList<>();
    }

    /**
     * Reads in the same order that writeToParcel writes; adding or moving a field in only one of
     * the two methods shifts every later read.
     */
    protected CartBean(Parcel in) {
        this.gid = in.readString();
        this.goods_name = in.readString();
        this.price = in.readString();
        this.original_price = in.readString();
        this.goods_unit_id = in.readInt();
        this.number = in.readInt();
        this.is_certainly = in.readByte() != 0;
        this.goods_unit_name = in.readString();
        this.goods_unit_num = in.readDouble();
        this.position = in.readInt();
        this.goodsPosition = in.readInt();
        this.spec_id = in.readString();
        this.spec_name = in.readString();
        this.repertory = in.readInt();
        this.current = in.readInt();
        this.note = in.createTypedArrayList(Note.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gid);
        dest.writeString(this.goods_name);
        dest.writeString(this.price);
        dest.writeString(this.original_price);
        dest.writeInt(this.goods_unit_id);
        dest.writeInt(this.number);
        dest.writeByte(this.is_certainly ? (byte) 1 : (byte) 0);
        dest.writeString(this.goods_unit_name);
        dest.writeDouble(this.goods_unit_num);
        dest.writeInt(this.position);
        dest.writeInt(this.goodsPosition);
        dest.writeString(this.spec_id);
        dest.writeString(this.spec_name);
        dest.writeInt(this.repertory);
        dest.writeInt(this.current);
        dest.writeTypedList(this.note);
    }

    public static final Creator<CartBean> CREATOR = new Creator<CartBean>() {
        @Override
        public CartBean createFromParcel(Parcel source) {
            return new CartBean(source);
        }

        @Override
        public CartBean[] newArray(int size) {
            return new CartBean[size];
        }
    };

    /**
     * One chosen note (id, name and remarks) on a cart line; CartBean compares and hashes its note
     * list through the methods below.
     */
    public static class Note implements Parcelable {
        public String note_id; // 口味id
        public String note_name; //口味名称
        public String remarks; //备注

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Note note = (Note) o;
            // All three fields must be non-null on this note because they are dereferenced; a note
            // made with the no-argument constructor has all three null until they are set.
            return note_id.equals(note.note_id) && note_name.equals(note.note_name) && remarks.equals(note.remarks);
        }

        @Override
        public int hashCode() {
            int result = note_id.hashCode();
            result = 31 * result + note_name.hashCode();
            result = 31 * result + remarks.hashCode();
            return result;
        }

        public Note(String note_id, String note_name, String remarks) {
            this.note_id = note_id;
            this.note_name = note_name;
            this.remarks = remarks;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.note_id);
            dest.writeString(this.note_name);
            dest.writeString(this.remarks);
        }

        public Note() {
        }

        protected Note(Parcel in) {
            this.note_id = in.readString();
            this.note_name = in.readString();
            this.remarks = in.readString();
        }

        public static final Creator<Note> CREATOR = new Creator<Note>() {
            @Override
            public Note createFromParcel(Parcel source) {
                return new Note(source);
            }

            @Override
            public Note[] newArray(int size) {
                return new Note[size];
            }
        };
    }
}
