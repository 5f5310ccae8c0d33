/*
 * Pairs one goods id with the discount rate to submit for it. The pair can be passed through an
 * Android Parcel as a string followed by a double. Values come from the two-argument constructor
 * or the setters, and the Parcel constructor must read the fields in the order writeToParcel wrote
 * them.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductDiscountCommit implements Parcelable {
    private String goods_id;
    private double goods_discount_rate;

    /**
     * Builds a ready-to-send pair; neither argument is checked.
     */
    public ProductDiscountCommit(String goods_id, double goods_discount_rate) {
        this.goods_id = goods_id;
        this.goods_discount_rate = goods_discount_rate;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public double getGoods_discount_rate() {
        return goods_discount_rate;
    }

    public void setGoods_discount_rate(int goods_discount_rate) {
        this.goods_discount_rate = goods_discount_rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeDouble(this.goods_discount_rate);
    }

    protected ProductDiscountCommit(Parcel in) {
        this.goods_id = in.readString();
        this.goods_discount_rate = in.readDouble();
    }

    public static final Parcelable.Creator<ProductDiscountCommit> CREATOR = new Parcelable.Creator<ProductDiscountCommit>() {
        @Override
        public ProductDiscountCommit createFromParcel(Parcel source) {
            return new ProductDiscountCommit(source);
        }

        @Override
        public ProductDiscountCommit[] newArray(int size) {
            return new ProductDiscountCommit[size];
        }
    };
}
