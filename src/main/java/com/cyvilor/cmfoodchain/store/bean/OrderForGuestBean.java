/*
 * Models nested data as a tree: OrderForGuestData holds goods and board lists plus cover-charge
 * settings, each BoardData carries its own goods list, and each GoodsData nests SpecData and
 * NoteData lists, with NoteData nesting OptionData. Every level is Parcelable; a parent writes
 * child lists with writeTypedList and reads them back with createTypedArrayList and the child's
 * CREATOR, so the whole tree goes through one Parcel. Each nested type that extends
 * BaseSelectorBean writes and reads the base fields before its own. BoardData and GoodsData
 * override equals and hashCode over a chosen subset of their fields.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码点餐
 */
public class OrderForGuestBean extends BaseBean<OrderForGuestBean.OrderForGuestData> {

    protected OrderForGuestBean(Parcel in) {
        super(in);
    }

    /**
     * Top-level payload; it has no selector base class, so its Parcel layout starts directly with
     * goods_list.
     */
    public static class OrderForGuestData implements Parcelable {

        public ArrayList<GoodsData> goods_list;
        public ArrayList<BoardData> board_list;
        public String cover_charge_status;
        public String cover_charge_type;
        public String cover_charge_price;

        public boolean has_certainly;   //是否是菜品里的已点

        public OrderForGuestData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null list is written as a -1 length marker and createTypedArrayList turns it back
            // into null, so an absent list comes back as null rather than empty.
            dest.writeTypedList(this.goods_list);
            dest.writeTypedList(this.board_list);
            dest.writeString(this.cover_charge_status);
            dest.writeString(this.cover_charge_type);
            dest.writeString(this.cover_charge_price);
            dest.writeByte(this.has_certainly ? (byte) 1 : (byte) 0);
        }

        protected OrderForGuestData(Parcel in) {
            // Reads must follow the exact write order: goods_list, board_list, the three
            // cover-charge strings, then the flag byte.
            this.goods_list = in.createTypedArrayList(GoodsData.CREATOR);
            this.board_list = in.createTypedArrayList(BoardData.CREATOR);
            this.cover_charge_status = in.readString();
            this.cover_charge_type = in.readString();
            this.cover_charge_price = in.readString();
            this.has_certainly = in.readByte() != 0;
        }

        public static final Parcelable.Creator<OrderForGuestData> CREATOR = new Parcelable.Creator<OrderForGuestData>() {
            @Override
            public OrderForGuestData createFromParcel(Parcel source) {
                return new OrderForGuestData(source);
            }

            @Override
            public OrderForGuestData[] newArray(int size) {
                return new OrderForGuestData[size];
            }
        };

        /**
         * One board entry with an int id, a number string, an int status, a people count string
         * and its own goods list; the BaseSelectorBean fields are parceled ahead of these.
         */
        public static class BoardData extends BaseSelectorBean {

            public int board_id;
            public String board_num;
            public int status;
            public String people_num;
            public ArrayList<GoodsData> goods_list;

            /**
             * Two boards are equal when board_id, status, board_num and people_num match;
             * goods_list and anything in BaseSelectorBean are ignored, so boards with different
             * goods compare equal. board_num and people_num must be non-null on this object, since
             * equals is called on them directly; a null on the other side just yields false.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                if (o == null || getClass() != o.getClass())
                    return false;
                BoardData boardData = (BoardData) o;
                return board_id == boardData.board_id &&
                        status == boardData.status &&
                        board_num.equals(boardData.board_num) &&
                        people_num.equals(boardData.people_num);
            }

            @Override
            public int hashCode() {
                // Uses the same four fields as equals, so equal boards get equal hashes. Example:
                // board_id 3 and status 1 give 31*3+1 = 94 before the two string hashes are folded
                // in the same way.
                int result = board_id;
                result = 31 * result + status;
                result = 31 * result + board_num.hashCode();
                result = 31 * result + people_num.hashCode();
                return result;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Base-class fields go first; the Parcel constructor calls super(in) before
                // reading anything else to match.
                super.writeToParcel(dest, flags);
                // Parcel order is board_id, status, board_num, people_num, goods_list, which
                // differs from declaration order; the constructor follows this order, not the
                // declarations.
                dest.writeInt(this.board_id);
                dest.writeInt(this.status);
                dest.writeString(this.board_num);
                dest.writeString(this.people_num);
                dest.writeTypedList(this.goods_list);
            }

            public BoardData() {
            }

            protected BoardData(Parcel in) {
                super(in);
                this.board_id = in.readInt();
                this.status = in.readInt();
                this.board_num = in.readString();
                this.people_num = in.readString();
                this.goods_list = in.createTypedArrayList(GoodsData.CREATOR);
            }

            public static final Parcelable.Creator<BoardData> CREATOR = new Parcelable.Creator<BoardData>() {
                @Override
                public BoardData createFromParcel(Parcel source) {
                    return new BoardData(source);
                }

                @Override
                public BoardData[] newArray(int size) {
                    return new BoardData[size];
                }
            };
        }

        /**
         * One goods line: ids (gid, board_id, spec_id), display text, quantity in number, int
         * status flags and nested spec and note lists. price and goods_unit_num are doubles, while
         * discount_rate and original_price are strings.
         */
        public static class GoodsData extends BaseSelectorBean {

            public int gid;
            public String goods_name;
            public double price;
            public int board_id;
            public String picture;
            public String first_chart;
            public int spec_id;
            public String spec_name;
            public String note_name;
            public String quick_note;
            public int number;
            public int sellout_status;
            public String goods_unit_id;
            public String goods_unit_name;
            public String first_py;
            public int is_certainly;    //是否为已点单生成的数据
            public String category_name;
            public String discount_rate;
            public String original_price;
            public double goods_unit_num;
            public String property;
            public List<SpecData> spec;
            public List<NoteData> note;
            public boolean is_history; //是否为历史记录菜品


            /**
             * Prints most fields but leaves out property and is_history; goods_unit_num is printed
             * inside quotes even though it is a double.
             */
            @Override
            public String toString() {
                return "GoodsData{" +
                        "gid=" + gid +
                        ", goods_name='" + goods_name + '\'' +
                        ", price=" + price +
                        ", board_id=" + board_id +
                        ", picture='" + picture + '\'' +
                        ", first_chart='" + first_chart + '\'' +
                        ", spec_id=" + spec_id +
                        ", spec_name='" + spec_name + '\'' +
                        ", note_name='" + note_name + '\'' +
                        ", quick_note='" + quick_note + '\'' +
                        ", number=" + number +
                        ", sellout_status=" + sellout_status +
                        ", goods_unit_name='" + goods_unit_name + '\'' +
                        ", goods_unit_id='" + goods_unit_id + '\'' +
                        ", first_py='" + first_py + '\'' +
                        ", is_certainly=" + is_certainly +
                        ", category_name='" + category_name + '\'' +
                        ", discount_rate='" + discount_rate + '\'' +
                        ", original_price='" + original_price + '\'' +
                        ", goods_unit_num='" + goods_unit_num + '\'' +
                        ", spec=" + spec +
                        ", note=" + note +
                        '}';
            }

            /**
             * Compares the ids, price, quantity and status ints, the string fields null-safely,
             * and the spec and note lists via List.equals. discount_rate, original_price,
             * goods_unit_num, property, is_history and BaseSelectorBean state are not compared, so
             * two lines that differ only there are equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                if (o == null || getClass() != o.getClass())
                    return false;
                GoodsData goodsData = (GoodsData) o;
                // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // which agrees with the bit-based price hash in hashCode.
                return gid == goodsData.gid &&
                        Double.compare(goodsData.price, price) == 0 &&
                        board_id == goodsData.board_id &&
                        spec_id == goodsData.spec_id &&
                        number == goodsData.number &&
                        sellout_status == goodsData.sellout_status &&
                        is_certainly == goodsData.is_certainly &&
                        (goods_name != null ? goods_name.equals(goodsData.goods_name) : goodsData.goods_name == null) &&
                        (picture != null ? picture.equals(goodsData.picture) : goodsData.picture == null) &&
                        (first_chart != null ? first_chart.equals(goodsData.first_chart) : goodsData.first_chart == null) &&
                        (spec_name != null ? spec_name.equals(goodsData.spec_name) : goodsData.spec_name == null) &&
                        (note_name != null ? note_name.equals(goodsData.note_name) : goodsData.note_name == null) &&
                        (quick_note != null ? quick_note.equals(goodsData.quick_note) : goodsData.quick_note == null) &&
                        (goods_unit_name != null ? goods_unit_name.equals(goodsData.goods_unit_name) : goodsData.goods_unit_name == null) &&
                        (goods_unit_id != null ? goods_unit_id.equals(goodsData.goods_unit_id) : goodsData.goods_unit_id == null) &&
                        (first_py != null ? first_py.equals(goodsData.first_py) : goodsData.first_py == null) &&
                        (category_name != null ? category_name.equals(goodsData.category_name) : goodsData.category_name == null) &&
                        (spec != null ? spec.equals(goodsData.spec) : goodsData.spec == null) &&
                        (note != null ? note.equals(goodsData.note) : goodsData.note == null);
            }

            @Override
            public int hashCode() {
                // Folds the same fields as equals, multiplying by 31 at each step, with a null
                // string or list counted as 0.
                int result;
                long temp;
                result = gid;
                result = 31 * result + (goods_name != null ? goods_name.hashCode() : 0);
                // The double is hashed by XOR-ing the high and low halves of its bit pattern; for
                // price 1.0 the bits are 0x3FF0000000000000, so this step adds 0x3FF00000
                // (1072693248) before the next multiply.
                temp = Double.doubleToLongBits(price);
                result = 31 * result + (int) (temp ^ (temp >>> 32));
                result = 31 * result + board_id;
                result = 31 * result + (picture != null ? picture.hashCode() : 0);
                result = 31 * result + (first_chart != null ? first_chart.hashCode() : 0);
                result = 31 * result + spec_id;
                result = 31 * result + (spec_name != null ? spec_name.hashCode() : 0);
                result = 31 * result + (note_name != null ? note_name.hashCode() : 0);
                result = 31 * result + (quick_note != null ? quick_note.hashCode() : 0);
                result = 31 * result + number;
                result = 31 * result + sellout_status;
                result = 31 * result + (goods_unit_name != null ? goods_unit_name.hashCode() : 0);
                result = 31 * result + (goods_unit_id != null ? goods_unit_id.hashCode() : 0);
                result = 31 * result + (first_py != null ? first_py.hashCode() : 0);
                result = 31 * result + is_certainly;
                result = 31 * result + (category_name != null ? category_name.hashCode() : 0);
                result = 31 * result + (spec != null ? spec.hashCode() : 0);
                result = 31 * result + (note != null ? note.hashCode() : 0);
                return result;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Base fields come first so the constructor's super(in) reads them back before
                // gid.
                super.writeToParcel(dest, flags);
                dest.writeInt(this.gid);
                dest.writeString(this.goods_name);
                dest.writeDouble(this.price);
                dest.writeInt(this.board_id);
                dest.writeString(this.picture);
                dest.writeString(this.first_chart);
                dest.writeInt(this.spec_id);
                dest.writeString(this.spec_name);
                dest.writeString(this.note_name);
                dest.writeString(this.quick_note);
                dest.writeInt(this.number);
                dest.writeInt(this.sellout_status);
                // goods_unit_name is written before goods_unit_id, the reverse of the declaration
                // order; the constructor mirrors this.
                dest.writeString(this.goods_unit_name);
                dest.writeString(this.goods_unit_id);
                dest.writeString(this.first_py);
                dest.writeInt(this.is_certainly);
                dest.writeString(this.category_name);
                dest.writeString(this.discount_rate);
                dest.writeString(this.original_price);
                dest.writeDouble(this.goods_unit_num);
                dest.writeString(this.property);
                // is_history goes out as a byte, 1 or 0, and the spec and note lists are appended
                // last, each as a typed list that the constructor rebuilds with the matching
                // CREATOR.
                dest.writeByte(this.is_history ? (byte) 1 : (byte) 0);
                dest.writeTypedList(this.spec);
                dest.writeTypedList(this.note);
            }

            public GoodsData() {
            }

            protected GoodsData(Parcel in) {
                super(in);
                this.gid = in.readInt();
                this.goods_name = in.readString();
                this.price = in.readDouble();
                this.board_id = in.readInt();
                this.picture = in.readString();
                this.first_chart = in.readString();
                this.spec_id = in.readInt();
                this.spec_name = in.readString();
                this.note_name = in.readString();
                this.quick_note = in.readString();
                this.number = in.readInt();
                this.sellout_status = in.readInt();
                this.goods_unit_name = in.readString();
                this.goods_unit_id = in.readString();
                this.first_py = in.readString();
                this.is_certainly = in.readInt();
                this.category_name = in.readString();
                this.discount_rate = in.readString();
                this.original_price = in.readString();
                this.goods_unit_num = in.readDouble();
                this.property = in.readString();
                this.is_history = in.readByte() != 0;
                // Each list entry is written inline by the child's own writeToParcel, so a child
                // whose write and read orders drift apart would misalign every field read after
                // these lists.
                this.spec = in.createTypedArrayList(SpecData.CREATOR);
                this.note = in.createTypedArrayList(NoteData.CREATOR);
            }

            /**
             * The Parcel constructors are protected, so code outside the package and subclasses
             * rebuilds these objects through CREATOR, as the typed-list reads in the parent
             * classes do.
             */
            public static final Parcelable.Creator<GoodsData> CREATOR = new Parcelable.Creator<GoodsData>() {
                @Override
                public GoodsData createFromParcel(Parcel source) {
                    return new GoodsData(source);
                }

                @Override
                public GoodsData[] newArray(int size) {
                    return new GoodsData[size];
                }
            };

            /**
             * Holds a note id and name, a choseRemark string and a list of OptionData, parceled
             * after the base fields.
             */
            public static class NoteData extends BaseSelectorBean {

                public String id;
                public String note_name;
                public String choseRemark;
                public List<OptionData> option;
                /**
                 * choseRemarkList is neither parceled nor printed, so after unparceling it is the
                 * fresh empty list from this initializer.
                 */
                public List<String> choseRemarkList = new ArrayList<>();

                public NoteData() {
                }

                @Override
                public String toString() {
                    return "NoteData{" +
                            "id='" + id + '\'' +
                            ", note_name='" + note_name + '\'' +
                            ", choseRemark='" + choseRemark + '\'' +
                            ", option=" + option +
                            '}';
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Order is base fields, id, note_name, choseRemark, then the option list; the
                    // constructor reads the same sequence.
                    super.writeToParcel(dest, flags);
                    dest.writeString(this.id);
                    dest.writeString(this.note_name);
                    dest.writeString(this.choseRemark);
                    dest.writeTypedList(this.option);
                }

                protected NoteData(Parcel in) {
                    super(in);
                    this.id = in.readString();
                    this.note_name = in.readString();
                    this.choseRemark = in.readString();
                    this.option = in.createTypedArrayList(OptionData.CREATOR);
                }

                public static final Parcelable.Creator<NoteData> CREATOR = new Parcelable.Creator<NoteData>() {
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
                 * A single option with a name, remarks text and an id, parceled after the
                 * BaseSelectorBean fields in that order.
                 */
                public static class OptionData extends BaseSelectorBean {

                    public String note_name;
                    public String remarks;
                    public String id;

                    public OptionData() {
                    }

                    @Override
                    public String toString() {
                        return "OptionData{" +
                                "subId='" + note_name + '\'' +
                                ", remarks='" + remarks + '\'' +
                                '}';
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        super.writeToParcel(dest, flags);
                        dest.writeString(this.note_name);
                        dest.writeString(this.remarks);
                        dest.writeString(this.id);
                    }

                    protected OptionData(Parcel in) {
                        super(in);
                        this.note_name = in.readString();
                        this.remarks = in.readString();
                        this.id = in.readString();
                    }

                    public static final Parcelable.Creator<OptionData> CREATOR = new Parcelable.Creator<OptionData>() {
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

            /**
             * One spec choice with an int id, a name, an int type and a change_price double; no
             * equals is defined here, so GoodsData's comparison of spec lists relies on whatever
             * equality BaseSelectorBean or Object supplies.
             */
            public static class SpecData extends BaseSelectorBean {

                public int id;
                public String specification_name;
                public int type;
                public double change_price;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Base fields first, then id, specification_name, type, change_price; the
                    // Parcel constructor reads exactly this order.
                    super.writeToParcel(dest, flags);
                    dest.writeInt(this.id);
                    dest.writeString(this.specification_name);
                    dest.writeInt(this.type);
                    dest.writeDouble(this.change_price);
                }

                public SpecData() {
                }

                protected SpecData(Parcel in) {
                    super(in);
                    this.id = in.readInt();
                    this.specification_name = in.readString();
                    this.type = in.readInt();
                    this.change_price = in.readDouble();
                }

                public static final Parcelable.Creator<SpecData> CREATOR = new Parcelable.Creator<SpecData>() {
                    @Override
                    public SpecData createFromParcel(Parcel source) {
                        return new SpecData(source);
                    }

                    @Override
                    public SpecData[] newArray(int size) {
                        return new SpecData[size];
                    }
                };
            }
        }
    }
}
