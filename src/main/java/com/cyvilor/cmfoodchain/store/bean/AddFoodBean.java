/*
 * Holds the form values for a goods item being added: a local image path, name, price, category
 * and category id, spec, remark, packing charge and packing bucket count. Equality and hashing use
 * only five of these: name, price, category, space and remark. Two beans that differ only in image
 * path, category id or packing fields therefore compare equal. All nine fields are written to a
 * Parcel and read back in the same order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：添加商品
 */
public class AddFoodBean implements Parcelable {

    /**
     * 本地路径
     */
    public String imagPath;
    /**
     * 商品名称
     */
    public String foodName;
    /**
     * 商品价格
     */
    public String price;
    /**
     * 商品分类
     */
    public String category;
    /**
     * 商品规格
     */
    public String space;
    /**
     * 商品备注
     */
    public String remark;
    /**
     * 商品分类id
     */
    public String cid;
    /**
     * 打包费
     */
    public String packing_charges;
    /**
     * 打包费桶
     */
    public int packing_bucket_num;

    /**
     * Starts a bean with only the category filled in; every other field is null, or 0 for the
     * bucket count.
     */
    public AddFoodBean(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Prints the same five fields that equals compares and leaves out the path, id and packing
        // values.
        return "AddFoodBean{" +
                "foodName='" + foodName + '\'' +
                ", price='" + price + '\'' +
                ", category='" + category + '\'' +
                ", space='" + space + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // AddFoodBean.
        if (o == null || getClass() != o.getClass()) return false;

        AddFoodBean that = (AddFoodBean) o;

        // These five fields may be null; two null fields count as equal.
        if (foodName != null ? !foodName.equals(that.foodName) : that.foodName != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (category != null ? !category.equals(that.category) : that.category != null) return false;
        if (space != null ? !space.equals(that.space) : that.space != null) return false;
        return remark != null ? remark.equals(that.remark) : that.remark == null;

    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, using the usual multiplier of 31 and
        // counting null as 0, so equal beans always hash alike. Example: with only foodName set,
        // the result is foodName.hashCode() multiplied by 31 four times, wrapping on int overflow.
        int result = foodName != null ? foodName.hashCode() : 0;
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (space != null ? space.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        return result;
    }

    public AddFoodBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all nine fields. The Parcel constructor must read them in this same order, ending
        // with the int bucket count.
        dest.writeString(this.imagPath);
        dest.writeString(this.foodName);
        dest.writeString(this.price);
        dest.writeString(this.category);
        dest.writeString(this.space);
        dest.writeString(this.remark);
        dest.writeString(this.cid);
        dest.writeString(this.packing_charges);
        dest.writeInt(this.packing_bucket_num);
    }

    protected AddFoodBean(Parcel in) {
        this.imagPath = in.readString();
        this.foodName = in.readString();
        this.price = in.readString();
        this.category = in.readString();
        this.space = in.readString();
        this.remark = in.readString();
        this.cid = in.readString();
        this.packing_charges = in.readString();
        this.packing_bucket_num = in.readInt();
    }

    public static final Creator<AddFoodBean> CREATOR = new Creator<AddFoodBean>() {
        @Override
        public AddFoodBean createFromParcel(Parcel source) {
            return new AddFoodBean(source);
        }

        @Override
        public AddFoodBean[] newArray(int size) {
            return new AddFoodBean[size];
        }
    };
}
