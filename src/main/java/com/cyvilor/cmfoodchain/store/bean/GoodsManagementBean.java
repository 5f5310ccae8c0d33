/*
 * Models a menu's goods tree for the store screen: a menu id holding category groups, and each
 * group holding its goods, all carried through Android Parcels. GoodsManagementBean passes its
 * Parcel to BaseBean, whose payload is one GoodsManagementData. Parcelling walks down the tree:
 * the data object writes its group list, each group writes its inherited selector state and then
 * its goods, and each good writes its own fields. Every reading constructor must consume values in
 * exactly the order its writeToParcel wrote them, because a Parcel stores no field names.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.ArrayList;

public class GoodsManagementBean extends BaseBean<GoodsManagementBean.GoodsManagementData> {

    /**
     * Adds no fields of its own to the parcel; all reading is left to BaseBean.
     */
    protected GoodsManagementBean(Parcel in) {
        super(in);
    }

    /**
     * Root of the payload: menuid plus the category groups in goods. It is parcelled with
     * writeList/readList, unlike the typed lists further down, so each group is written with its
     * class name and needs a class loader to be read back.
     */
    public static class GoodsManagementData implements Parcelable {
        public String menuid;
        public ArrayList<GoodListData> goods;

        /**
         * One category group. The state inherited from BaseSelectorBean is written before the
         * group's own fields, and its goods are written as a typed list, so no class name is
         * stored per element and GoodData.CREATOR rebuilds them.
         */
        public static class GoodListData extends BaseSelectorBean implements Cloneable {
            public String cid;
            public String category_name;
            public String is_certainly;
            public boolean is_discount;
            public ArrayList<GoodData> goods_list;

            public GoodListData() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay first: the Parcel constructor calls super(in) before reading cid, so
                // the base class's values have to lead the stream.
                super.writeToParcel(dest, flags);
                dest.writeString(this.cid);
                dest.writeString(this.category_name);
                dest.writeString(this.is_certainly);
                // The boolean travels as one byte, 1 for true and 0 for false.
                dest.writeByte(this.is_discount ? (byte) 1 : (byte) 0);
                // A typed list stores the element count and then each GoodData's fields, with no
                // per-element class name; a null list is written as -1 and comes back as null from
                // createTypedArrayList.
                dest.writeTypedList(this.goods_list);
            }

            protected GoodListData(Parcel in) {
                super(in);
                this.cid = in.readString();
                this.category_name = in.readString();
                this.is_certainly = in.readString();
                // Any non-zero byte reads as true, which matches the 1/0 written above.
                this.is_discount = in.readByte() != 0;
                this.goods_list = in.createTypedArrayList(GoodData.CREATOR);
            }

            /**
             * Parcel finds this static field by name when it rebuilds a group, so it must stay
             * public static final and keep the name CREATOR.
             */
            public static final Creator<GoodListData> CREATOR = new Creator<GoodListData>() {
                @Override
                public GoodListData createFromParcel(Parcel source) {
                    return new GoodListData(source);
                }

                @Override
                public GoodListData[] newArray(int size) {
                    return new GoodListData[size];
                }
            };

            /**
             * One sellable item within a group. equals and hashCode use the same twelve fields,
             * while the parcel carries fifteen: it adds packing_charges, packing_bucket_num and
             * isOpeart.
             */
            public static class GoodData implements Parcelable, Cloneable {
                public String gid;
                public String goods_name;
                public String goods_desc;
                public String price;
                public String line_price;
                public String picture;
                public int status;//是否上线状态(0:下线;1:上线)
                public int sellout_status;
                public String cid;
                public String category_name;
                public String goods_unit_id;
                public int position;

                public String packing_charges;
                public int packing_bucket_num;

                /**
                 * Starts as true for objects made with the no-argument constructor; the Parcel
                 * constructor overwrites it from the stream.
                 */
                public boolean isOpeart = true;

                @Override
                public GoodData clone() {
                    try {
                        return (GoodData) super.clone();
                    } catch (CloneNotSupportedException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;
                    GoodData goodData = (GoodData) o;
                    return status == goodData.status &&
                            sellout_status == goodData.sellout_status &&
                            position == goodData.position &&
                            gid.equals(goodData.gid) &&
                            goods_name.equals(goodData.goods_name) &&
                            goods_desc.equals(goodData.goods_desc) &&
                            price.equals(goodData.price) &&
                            (line_price == null ? goodData.line_price == null : line_price.equals(goodData.line_price)) &&
                            picture.equals(goodData.picture) &&
                            cid.equals(goodData.cid) &&
                            category_name.equals(goodData.category_name) &&
                            goods_unit_id.equals(goodData.goods_unit_id);
                }

                @Override
                public int hashCode() {
                    int result = gid.hashCode();
                    result = 31 * result + goods_name.hashCode();
                    result = 31 * result + goods_desc.hashCode();
                    result = 31 * result + price.hashCode();
                    result = 31 * result + line_price.hashCode();
                    result = 31 * result + picture.hashCode();
                    result = 31 * result + status;
                    result = 31 * result + sellout_status;
                    result = 31 * result + cid.hashCode();
                    result = 31 * result + category_name.hashCode();
                    result = 31 * result + goods_unit_id.hashCode();
                    result = 31 * result + position;
                    return result;
                }

                public GoodData() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // This write order is the contract the Parcel constructor reads back; a new
                    // field must go in at the same position on both sides.
                    dest.writeString(this.gid);
                    dest.writeString(this.goods_name);
                    dest.writeString(this.goods_desc);
                    dest.writeString(this.price);
                    dest.writeString(this.line_price);
                    dest.writeString(this.picture);
                    dest.writeInt(this.status);
                    dest.writeInt(this.sellout_status);
                    dest.writeString(this.cid);
                    dest.writeString(this.category_name);
                    dest.writeString(this.goods_unit_id);
                    dest.writeInt(this.position);
                    dest.writeString(this.packing_charges);
                    dest.writeInt(this.packing_bucket_num);
                    // Written last as a 1/0 byte, after the two packing values.
                    dest.writeByte(this.isOpeart ? (byte) 1 : (byte) 0);
                }

                /**
                 * Reads the fifteen values in write order; packing_charges and packing_bucket_num
                 * come after position, not next to price.
                 */
                protected GoodData(Parcel in) {
                    this.gid = in.readString();
                    this.goods_name = in.readString();
                    this.goods_desc = in.readString();
                    this.price = in.readString();
                    this.line_price = in.readString();
                    this.picture = in.readString();
                    this.status = in.readInt();
                    this.sellout_status = in.readInt();
                    this.cid = in.readString();
                    this.category_name = in.readString();
                    this.goods_unit_id = in.readString();
                    this.position = in.readInt();
                    this.packing_charges = in.readString();
                    this.packing_bucket_num = in.readInt();
                    this.isOpeart = in.readByte() != 0;
                }

                public static final Creator<GoodData> CREATOR = new Creator<GoodData>() {
                    @Override
                    public GoodData createFromParcel(Parcel source) {
                        return new GoodData(source);
                    }

                    @Override
                    public GoodData[] newArray(int size) {
                        return new GoodData[size];
                    }
                };
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.menuid);
            // writeList stores each group with its class name, so the reading side has to pass
            // GoodListData's class loader to resolve it.
            dest.writeList(this.goods);
        }

        public GoodsManagementData() {
        }

        protected GoodsManagementData(Parcel in) {
            this.menuid = in.readString();
            // Allocated before readList fills it, so goods is never null after unparcelling, even
            // when a null list was written.
            this.goods = new ArrayList<GoodListData>();
            in.readList(this.goods, GoodListData.class.getClassLoader());
        }

        public static final Creator<GoodsManagementData> CREATOR = new Creator<GoodsManagementData>() {
            @Override
            public GoodsManagementData createFromParcel(Parcel source) {
                return new GoodsManagementData(source);
            }

            @Override
            public GoodsManagementData[] newArray(int size) {
                return new GoodsManagementData[size];
            }
        };
    }
}
