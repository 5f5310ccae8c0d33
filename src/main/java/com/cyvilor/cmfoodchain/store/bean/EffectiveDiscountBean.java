/*
 * Holds the on/off flags of discounts and activities as the payload of a BaseBean, so a screen can
 * tell which pricing rules apply. EffectiveDiscountData keeps seven booleans. writeToParcel packs
 * each flag as one byte, and the Parcel constructor unpacks them in the same order, reading any
 * non-zero byte as true. Its CREATOR builds the object back from a parcel.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * Which discounts and activities are in effect, for dine-in or take-out. /cater/getdiscountstatus
 * fills the three discount flags, /cater/getactivitystatus the activity flags; a flag the answer
 * leaves out stays false.
 */
public class EffectiveDiscountBean extends BaseBean<EffectiveDiscountBean.EffectiveDiscountData> {

    protected EffectiveDiscountBean(Parcel in) {
        super(in);
    }

    /**
     * Plain public flags with no getters; an instance made with the no-argument constructor has
     * all seven flags false.
     */
    public static class EffectiveDiscountData implements Parcelable {
        /**
         * 全局折扣是否生效
         */
        public boolean order_discount_status;
        /**
         * 分类折扣是否生效
         */
        public boolean category_discount_status;
        /**
         * 商品折扣是否生效
         */
        public boolean goods_discount_status;
        /**
         * 划线价是否生效
         */
        public boolean line_goods_status;
        /**
         * 全单满减是否生效
         */
        public boolean activity_status;
        /**
         * 折扣是否生效
         */
        public boolean discount_status;
        /**
         * 是否开启爆品显示
         */
        public boolean hot_status;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Seven flags as bytes, in field order; the Parcel constructor reads the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new flag must go at the same position here and in the Parcel constructor.
            // Otherwise every flag after it is read from its neighbour's byte: a flag added before
            // activity_status on one side only would shift activity_status, discount_status and
            // hot_status by one.
            dest.writeByte(this.order_discount_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.category_discount_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.goods_discount_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.line_goods_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.activity_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.discount_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hot_status ? (byte) 1 : (byte) 0);
        }

        public EffectiveDiscountData() {
        }

        /**
         * The != 0 test turns the byte 1 written for true back into true, and 0 into false.
         */
        protected EffectiveDiscountData(Parcel in) {
            this.order_discount_status = in.readByte() != 0;
            this.category_discount_status = in.readByte() != 0;
            this.goods_discount_status = in.readByte() != 0;
            this.line_goods_status = in.readByte() != 0;
            this.activity_status = in.readByte() != 0;
            this.discount_status = in.readByte() != 0;
            this.hot_status = in.readByte() != 0;
        }

        /**
         * Parcel calls createFromParcel to rebuild the data; newArray gives a typed array of the
         * requested size.
         */
        public static final Parcelable.Creator<EffectiveDiscountData> CREATOR = new Parcelable.Creator<EffectiveDiscountData>() {
            @Override
            public EffectiveDiscountData createFromParcel(Parcel source) {
                return new EffectiveDiscountData(source);
            }

            @Override
            public EffectiveDiscountData[] newArray(int size) {
                return new EffectiveDiscountData[size];
            }
        };
    }
}
