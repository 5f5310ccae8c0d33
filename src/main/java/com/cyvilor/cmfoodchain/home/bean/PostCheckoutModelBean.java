/*
 * Holds checkout status records as Parcelable data, typed into BaseBean as an ArrayList of
 * PostCheckoutModelData. The nested class keeps its fields private behind plain getters and
 * setters and parcels them itself. Its write order begins with board_id and ends with order_id,
 * which differs from declaration order. The Parcel constructor follows the write order, and that
 * pairing is what must stay in step.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class PostCheckoutModelBean extends BaseBean<ArrayList<PostCheckoutModelBean.PostCheckoutModelData>> {

    public static class PostCheckoutModelData implements Parcelable {
        /**
         * All eight fields are strings, including the counts add_num, goods_num and served_num, so
         * callers must parse them before doing arithmetic.
         */
        private String order_id;
        private String board_id;
        private String status;
        private String board_num;
        private String order_status;
        private String add_num;
        private String goods_num;
        private String served_num;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getBoard_id() {
            return board_id;
        }

        public void setBoard_id(String board_id) {
            this.board_id = board_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBoard_num() {
            return board_num;
        }

        public void setBoard_num(String board_num) {
            this.board_num = board_num;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getAdd_num() {
            return add_num;
        }

        public void setAdd_num(String add_num) {
            this.add_num = add_num;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getServed_num() {
            return served_num;
        }

        public void setServed_num(String served_num) {
            this.served_num = served_num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence is board_id, status, board_num, order_status, add_num, goods_num,
            // served_num, then order_id, and the reader below depends on exactly this order.
            dest.writeString(this.board_id);
            dest.writeString(this.status);
            dest.writeString(this.board_num);
            dest.writeString(this.order_status);
            dest.writeString(this.add_num);
            dest.writeString(this.goods_num);
            dest.writeString(this.served_num);
            dest.writeString(this.order_id);
        }

        public PostCheckoutModelData() {
        }

        /**
         * Reads back in the same sequence that writeToParcel used. Reordering either side without
         * the other would swap values between fields, for example board_id landing in order_id.
         */
        protected PostCheckoutModelData(Parcel in) {
            this.board_id = in.readString();
            this.status = in.readString();
            this.board_num = in.readString();
            this.order_status = in.readString();
            this.add_num = in.readString();
            this.goods_num = in.readString();
            this.served_num = in.readString();
            this.order_id = in.readString();
        }

        /**
         * Gives Parcel the way to build single records and typed arrays of them through the
         * protected constructor.
         */
        public static final Parcelable.Creator<PostCheckoutModelData> CREATOR = new Parcelable.Creator<PostCheckoutModelData>() {
            @Override
            public PostCheckoutModelData createFromParcel(Parcel source) {
                return new PostCheckoutModelData(source);
            }

            @Override
            public PostCheckoutModelData[] newArray(int size) {
                return new PostCheckoutModelData[size];
            }
        };
    }

    /**
     * Delegates all unparceling to BaseBean.
     */
    protected PostCheckoutModelBean(Parcel in) {
        super(in);
    }
}
