/*
 * Holds a response whose BaseBean payload is a list of orders. Each order carries its amounts,
 * status, notes, times, customer details and a nested list of goods lines. Every order and goods
 * line can be written to and rebuilt from an Android Parcel, so both can be passed through an
 * Intent or Bundle. writeToParcel and the Parcel constructors must keep the same field order and
 * types; a field added to one and not the other shifts every later read. Almost all values, money
 * and counts included, are kept as strings as received, leaving parsing to the code that uses
 * them.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CheckModelBean extends BaseBean<ArrayList<CheckModelBean.CheckModelData>> {

    /**
     * Reading from a Parcel is left wholly to BaseBean; the outer class adds no state of its own.
     */
    protected CheckModelBean(Parcel in) {
        super(in);
    }

    /**
     * One order; its private fields are filled either through the setters or by the Parcel
     * constructor.
     */
    public static class CheckModelData implements Parcelable {

        /**
         * Amounts, counts and timestamps below are strings, so callers must parse them before
         * doing arithmetic.
         */
        private String order_id;
        private String board_num;
        private String pay_amount;
        private String total_amount;
        private String user_id;
        private String total_number;
        private String order_status;
        private String note_general;
        private String note_special;
        private String createtime;
        private String finishtime;
        private String avatar;
        private String nick_name;
        /**
         * A boolean flag carried with the order; it is parcelled as a single byte, 1 for true and
         * 0 for false.
         */
        private boolean selector;
        private String discount;
        private String people_num;
        private String meal_number;

        private String meal_stalls;

        /**
         * Nested goods lines; a null list is written as such by writeTypedList and read back as
         * null by createTypedArrayList.
         */
        private List<GoodsData> goods_list;

        private String employee_name;
        private String serial_num;

        private String payment;
        /**
         * The only int field of the order; it is parcelled with writeInt and readInt at the very
         * end.
         */
        private int cover_charge_type;

        /**
         * Accessors from here on are plain field reads and writes with no checks, so null and
         * empty strings pass through unchanged.
         */
        public int getCover_charge_type() {
            return cover_charge_type;
        }

        public void setCover_charge_type(int cover_charge_type) {
            this.cover_charge_type = cover_charge_type;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getSerial_num() {
            return serial_num;
        }

        public void setSerial_num(String serial_num) {
            this.serial_num = serial_num;
        }

        public String getEmployee_name() {
            return employee_name;
        }

        public void setEmployee_name(String employee_name) {
            this.employee_name = employee_name;
        }

        public String getMeal_number() {
            return meal_number;
        }

        public void setMeal_number(String meal_number) {
            this.meal_number = meal_number;
        }

        public String getMeal_stalls() {
            return meal_stalls;
        }

        public void setMeal_stalls(String meal_stalls) {
            this.meal_stalls = meal_stalls;
        }

        public String getPeople_num() {
            return people_num;
        }

        public void setPeople_num(String people_num) {
            this.people_num = people_num;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getBoard_num() {
            return board_num;
        }

        /**
         * The parameter name differs from the field, but the value is stored in board_num.
         */
        public void setBoard_num(String table_num) {
            this.board_num = table_num;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTotal_number() {
            return total_number;
        }

        public void setTotal_number(String total_number) {
            this.total_number = total_number;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getNote_general() {
            return note_general;
        }

        public void setNote_general(String note_general) {
            this.note_general = note_general;
        }

        public String getNote_special() {
            return note_special;
        }

        public void setNote_special(String note_special) {
            this.note_special = note_special;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getFinishtime() {
            return finishtime;
        }

        public void setFinishtime(String finishtime) {
            this.finishtime = finishtime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        /**
         * Returns the stored list itself, so changes made through it change this order.
         */
        public List<GoodsData> getGoods_list() {
            return goods_list;
        }

        /**
         * Stores the given list reference as is.
         */
        public void setGoods_list(List<GoodsData> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * No-arg constructor leaves every field null, false or 0, for code that fills the order
         * through setters.
         */
        public CheckModelData() {
        }


        /**
         * One goods line within an order: ids, name, spec, quantity, unit price, property, unit
         * count and line total, all as strings, plus a boolean flag. It parcels its own fields, so
         * an order's goods list is written and read one GoodsData at a time through CREATOR.
         */
        public static class GoodsData implements Parcelable {
            private String goods_id;
            private String goods_name;
            private String spec_id;
            private String goods_spec;
            private String goods_number;
            private String goods_price;

            private String property;
            private String goods_unit_num;
            private String total_price;

            /**
             * Parcelled as one byte after all string fields and read back as true for any non-zero
             * byte.
             */
            private boolean is_changeable;

            public boolean isIs_changeable() {
                return is_changeable;
            }

            public void setIs_changeable(boolean is_changeable) {
                this.is_changeable = is_changeable;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getProperty() {
                return property;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public String getGoods_unit_num() {
                return goods_unit_num;
            }

            public void setGoods_unit_num(String goods_unit_num) {
                this.goods_unit_num = goods_unit_num;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getSpec_id() {
                return spec_id;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public void setGoods_spec(String goods_spec) {
                this.goods_spec = goods_spec;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            /**
             * Leaves every field null or false until the setters run.
             */
            public GoodsData() {
            }

            /**
             * Returns 0 because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes nine strings and then one byte; the Parcel constructor below reads them back
             * in exactly this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.goods_id);
                dest.writeString(this.goods_name);
                dest.writeString(this.spec_id);
                dest.writeString(this.goods_spec);
                dest.writeString(this.goods_number);
                dest.writeString(this.goods_price);
                dest.writeString(this.property);
                dest.writeString(this.goods_unit_num);
                dest.writeString(this.total_price);
                dest.writeByte(this.is_changeable ? (byte) 1 : (byte) 0);
            }

            /**
             * Reads fields in the order writeToParcel wrote them; reordering either side without
             * the other mixes up the values, for example putting the name into goods_id.
             */
            protected GoodsData(Parcel in) {
                this.goods_id = in.readString();
                this.goods_name = in.readString();
                this.spec_id = in.readString();
                this.goods_spec = in.readString();
                this.goods_number = in.readString();
                this.goods_price = in.readString();
                this.property = in.readString();
                this.goods_unit_num = in.readString();
                this.total_price = in.readString();
                this.is_changeable = in.readByte() != 0;
            }

            /**
             * Lets Parcel and createTypedArrayList rebuild GoodsData entries; newArray supplies
             * typed arrays when GoodsData arrays are unparcelled.
             */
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

        }

        /**
         * Returns 0 for the same reason as in GoodsData: no file descriptors are parcelled.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes thirteen strings, the flag byte, four more strings, the goods list, three strings
         * and finally the int, in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.order_id);
            dest.writeString(this.board_num);
            dest.writeString(this.pay_amount);
            dest.writeString(this.total_amount);
            dest.writeString(this.user_id);
            dest.writeString(this.total_number);
            dest.writeString(this.order_status);
            dest.writeString(this.note_general);
            dest.writeString(this.note_special);
            dest.writeString(this.createtime);
            dest.writeString(this.finishtime);
            dest.writeString(this.avatar);
            dest.writeString(this.nick_name);
            dest.writeByte(this.selector ? (byte) 1 : (byte) 0);
            dest.writeString(this.discount);
            dest.writeString(this.people_num);
            dest.writeString(this.meal_number);
            dest.writeString(this.meal_stalls);
            // writeTypedList writes the list size and then each GoodsData through its own
            // writeToParcel, which is why GoodsData must be Parcelable.
            dest.writeTypedList(this.goods_list);
            dest.writeString(this.employee_name);
            dest.writeString(this.serial_num);
            dest.writeString(this.payment);
            dest.writeInt(this.cover_charge_type);
        }

        /**
         * Mirrors writeToParcel field by field; the byte, list and int reads sit at the same
         * points as their writes so the surrounding strings stay aligned.
         */
        protected CheckModelData(Parcel in) {
            this.order_id = in.readString();
            this.board_num = in.readString();
            this.pay_amount = in.readString();
            this.total_amount = in.readString();
            this.user_id = in.readString();
            this.total_number = in.readString();
            this.order_status = in.readString();
            this.note_general = in.readString();
            this.note_special = in.readString();
            this.createtime = in.readString();
            this.finishtime = in.readString();
            this.avatar = in.readString();
            this.nick_name = in.readString();
            this.selector = in.readByte() != 0;
            this.discount = in.readString();
            this.people_num = in.readString();
            this.meal_number = in.readString();
            this.meal_stalls = in.readString();
            // Builds a new ArrayList of GoodsData through GoodsData.CREATOR, or null if a null
            // list was written.
            this.goods_list = in.createTypedArrayList(GoodsData.CREATOR);
            this.employee_name = in.readString();
            this.serial_num = in.readString();
            this.payment = in.readString();
            this.cover_charge_type = in.readInt();
        }

        /**
         * Used by Parcel to recreate orders; newArray lets arrays of orders be unparcelled.
         */
        public static final Creator<CheckModelData> CREATOR = new Creator<CheckModelData>() {
            @Override
            public CheckModelData createFromParcel(Parcel source) {
                return new CheckModelData(source);
            }

            @Override
            public CheckModelData[] newArray(int size) {
                return new CheckModelData[size];
            }
        };
    }


}
