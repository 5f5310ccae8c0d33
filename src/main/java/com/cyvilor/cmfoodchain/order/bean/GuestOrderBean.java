/*
 * Models a guest ordering menu as a tree that can be sent through an Android Parcel.
 * GuestOrderData holds order-wide flags and a list of CategoryData; each category holds GoodsData,
 * and each goods item holds SpecData entries and NoteData groups of OptionData. At every level,
 * writeToParcel writes the scalar fields first and then the child lists with writeTypedList. Each
 * Parcel constructor reads them back in that same order through the child type's CREATOR, so one
 * parcel rebuilds the whole tree. Fields such as checked, goods_number, is_check and choiceRemarks
 * travel in the parcel, while choseRemarkList does not.
 */
package com.cyvilor.cmfoodchain.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class GuestOrderBean extends BaseBean<GuestOrderBean.GuestOrderData> {


    /**
     * Leaves all reading to the BaseBean Parcel constructor.
     */
    protected GuestOrderBean(Parcel in) {
        super(in);
    }

    /**
     * Top-level payload: cover_charge_status, cover_charge_type, has_certainly, operating_time and
     * the list of categories.
     */
    public static class GuestOrderData implements Parcelable {

        public boolean cover_charge_status; // 收取茶位费；true-收取，false-不收取
        public String cover_charge_type; // 收取方式
        public boolean has_certainly; // 是否有定价商品
        public String operating_time; // 营业时间
        public ArrayList<CategoryData> category_list; //商品列表

        public GuestOrderData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The two booleans go out as 1 or 0 bytes between the strings, and the category list goes
         * last; the Parcel constructor must read in this same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.cover_charge_status ? (byte) 1 : (byte) 0);
            dest.writeString(this.cover_charge_type);
            dest.writeByte(this.has_certainly ? (byte) 1 : (byte) 0);
            dest.writeString(this.operating_time);
            // A null category_list is written as null and comes back null from
            // createTypedArrayList.
            dest.writeTypedList(this.category_list);
        }

        /**
         * createTypedArrayList uses CategoryData.CREATOR for each category, and each category
         * rebuilds its own goods the same way.
         */
        protected GuestOrderData(Parcel in) {
            this.cover_charge_status = in.readByte() != 0;
            this.cover_charge_type = in.readString();
            this.has_certainly = in.readByte() != 0;
            this.operating_time = in.readString();
            this.category_list = in.createTypedArrayList(CategoryData.CREATOR);
        }

        public static final Creator<GuestOrderData> CREATOR = new Creator<GuestOrderData>() {
            @Override
            public GuestOrderData createFromParcel(Parcel source) {
                return new GuestOrderData(source);
            }

            @Override
            public GuestOrderData[] newArray(int size) {
                return new GuestOrderData[size];
            }
        };

        /**
         * One category with its flags and goods; the checked flag travels through the parcel
         * together with the data fields.
         */
        public static class CategoryData implements Parcelable {

            public String category_id; //	分类ID
            public String category_name; // 分类名称
            public boolean is_certainly; // 是否定价
            public boolean is_discount; // 是否是特价 是true 不是false
            public boolean is_hot; // 是否是热销 是true 不是false
            public boolean checked; // 是否被选中
            public ArrayList<GoodsData> goods_list; //商品列表

            public CategoryData() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.category_id);
                dest.writeString(this.category_name);
                dest.writeByte(this.is_certainly ? (byte) 1 : (byte) 0);
                dest.writeByte(this.is_discount ? (byte) 1 : (byte) 0);
                dest.writeByte(this.is_hot ? (byte) 1 : (byte) 0);
                dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
                dest.writeTypedList(this.goods_list);
            }

            /**
             * The four booleans are read as single bytes in the order is_certainly, is_discount,
             * is_hot, checked. Swapping two of them here or in writeToParcel would quietly
             * exchange their values rather than fail.
             */
            protected CategoryData(Parcel in) {
                this.category_id = in.readString();
                this.category_name = in.readString();
                this.is_certainly = in.readByte() != 0;
                this.is_discount = in.readByte() != 0;
                this.is_hot = in.readByte() != 0;
                this.checked = in.readByte() != 0;
                this.goods_list = in.createTypedArrayList(GoodsData.CREATOR);
            }

            public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
                @Override
                public CategoryData createFromParcel(Parcel source) {
                    return new CategoryData(source);
                }

                @Override
                public CategoryData[] newArray(int size) {
                    return new CategoryData[size];
                }
            };

            /**
             * One goods item with prices and discount rate as strings, stock and monthly sales as
             * ints, and its spec and note lists.
             */
            public static class GoodsData implements Parcelable {
                public String goods_id; // 	商品ID
                public String goods_name; // 商品名称
                public String price; // 售价
                public String picture; // 图片
                public String original_price; // 原价
                public boolean sellout_status; //售罄
                public int goods_unit_id; //     单位
                public boolean is_certainly; //是否定价
                /**
                 * Items built with the no-argument constructor start as true; items read from a
                 * parcel take the written value instead.
                 */
                public boolean is_discount = true; //是否特价
                public int goods_number; //点菜数量
                public String discount_rate; //折扣率
                public int month_sale; //月销量
                /**
                 * Starts at -1 unless a parcel supplies another value.
                 */
                public int repertory = -1; //库存
                public String goods_unit_name; //单位名称
                public ArrayList<SpecData> spec;
                public ArrayList<NoteData> note;


                public GoodsData() {
                }

                /**
                 * The parcel order differs from the declaration order, because is_discount and
                 * goods_number come before is_certainly. Reads must follow writeToParcel, not the
                 * field list, or values would land in the wrong fields.
                 */
                protected GoodsData(Parcel in) {
                    this.goods_id = in.readString();
                    this.goods_name = in.readString();
                    this.price = in.readString();
                    this.picture = in.readString();
                    this.original_price = in.readString();
                    this.sellout_status = in.readByte() != 0;
                    this.goods_unit_id = in.readInt();
                    this.is_discount = in.readByte() != 0;
                    this.goods_number = in.readInt();
                    this.is_certainly = in.readByte() != 0;
                    this.discount_rate = in.readString();
                    this.month_sale = in.readInt();
                    this.repertory = in.readInt();
                    this.goods_unit_name = in.readString();
                    // Specs are read before notes, as written, and each list is rebuilt with its
                    // own CREATOR.
                    this.spec = in.createTypedArrayList(SpecData.CREATOR);
                    this.note = in.createTypedArrayList(NoteData.CREATOR);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.goods_id);
                    dest.writeString(this.goods_name);
                    dest.writeString(this.price);
                    dest.writeString(this.picture);
                    dest.writeString(this.original_price);
                    dest.writeByte(this.sellout_status ? (byte) 1 : (byte) 0);
                    dest.writeInt(this.goods_unit_id);
                    dest.writeByte(this.is_discount ? (byte) 1 : (byte) 0);
                    dest.writeInt(this.goods_number);
                    dest.writeByte(this.is_certainly ? (byte) 1 : (byte) 0);
                    dest.writeString(this.discount_rate);
                    dest.writeInt(this.month_sale);
                    dest.writeInt(this.repertory);
                    dest.writeString(this.goods_unit_name);
                    dest.writeTypedList(this.spec);
                    dest.writeTypedList(this.note);
                }

                public static final Creator<GoodsData> CREATOR = new Creator<GoodsData>() {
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
                 * One spec entry for a goods item; all five fields are strings and travel in
                 * declaration order.
                 */
                public static class SpecData implements Parcelable {
                    public String spec_id; // 规格ID
                    public String specification_name; //规格名称
                    public String type; // 规格类型
                    public String change_price; // 加价
                    public String original_price; // 原价


                    public SpecData() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.spec_id);
                        dest.writeString(this.specification_name);
                        dest.writeString(this.type);
                        dest.writeString(this.change_price);
                        dest.writeString(this.original_price);
                    }

                    protected SpecData(Parcel in) {
                        this.spec_id = in.readString();
                        this.specification_name = in.readString();
                        this.type = in.readString();
                        this.change_price = in.readString();
                        this.original_price = in.readString();
                    }

                    public static final Creator<SpecData> CREATOR = new Creator<SpecData>() {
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

                public static class NoteData implements Parcelable {
                    public String note_id; //口味ID
                    public String note_name; //口味名称
                    public ArrayList<OptionData> option;
                    /**
                     * This list is not part of the parcel. A NoteData rebuilt from a parcel gets a
                     * new empty list from this initializer, which runs before the Parcel
                     * constructor body, so strings added before parcelling do not survive the
                     * round trip.
                     */
                    public ArrayList<String> choseRemarkList = new ArrayList<>();

                    public NoteData() {
                    }

                    /**
                     * Reads id, then name, then the option list through OptionData.CREATOR,
                     * matching writeToParcel.
                     */
                    protected NoteData(Parcel in) {
                        this.note_id = in.readString();
                        this.note_name = in.readString();
                        this.option = in.createTypedArrayList(OptionData.CREATOR);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.note_id);
                        dest.writeString(this.note_name);
                        dest.writeTypedList(this.option);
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
                     * One option inside a note group; is_check and choiceRemarks travel through
                     * the parcel along with remarks and note_id.
                     */
                    public static class OptionData implements Parcelable {
                        public String remarks; //备注
                        public String note_id; //口味ID
                        public boolean is_check; //是否选择口味
                        public String choiceRemarks;

                        public OptionData() {
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.remarks);
                            dest.writeString(this.note_id);
                            dest.writeByte(this.is_check ? (byte) 1 : (byte) 0);
                            dest.writeString(this.choiceRemarks);
                        }

                        /**
                         * Reads remarks, note_id, the is_check byte and choiceRemarks in write
                         * order, and any nonzero byte reads as true.
                         */
                        protected OptionData(Parcel in) {
                            this.remarks = in.readString();
                            this.note_id = in.readString();
                            this.is_check = in.readByte() != 0;
                            this.choiceRemarks = in.readString();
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
    }
}
