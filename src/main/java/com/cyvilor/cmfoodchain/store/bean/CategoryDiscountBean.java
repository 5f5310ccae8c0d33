/*
 * Carries per-category discount settings as Parcelable objects. CategoryDiscountData holds an
 * on/off flag and a menu_list of MenuListBean, and each MenuListBean lists CategoryListBean
 * entries that carry a discount_rate double. Every level writes and reads its fields in the same
 * order. The top level stores menu_list with the generic writeList/readList pair, while the nested
 * category_list uses typed lists with CategoryListBean.CREATOR. Both inner classes can be cloned
 * shallowly.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryDiscountBean extends BaseBean<CategoryDiscountBean.CategoryDiscountData> {
    protected CategoryDiscountBean(Parcel in) {
        super(in);
    }

    public static class CategoryDiscountData implements Parcelable {
        public boolean category_discount_status;
        public List<MenuListBean> menu_list;

        public static class MenuListBean implements Parcelable,Cloneable {
            public String menu_id;
            public String menu_name;
            public List<CategoryListBean> category_list;

            /**
             * Shallow copy: the clone shares category_list with the original, so changing a
             * discount through its entries changes both. The RuntimeException wraps a checked
             * exception that cannot be thrown here, since the class implements Cloneable.
             */
            @Override
            public MenuListBean clone()  {
                try {
                    return ((MenuListBean) super.clone());
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }
            }

            public static class CategoryListBean implements Parcelable,Cloneable {
                public String category_id;
                public String category_name;
                public double discount_rate;

                /**
                 * Fields are two strings and a double, so the copy can be edited without affecting
                 * the original.
                 */
                @Override
                public CategoryListBean clone() {
                    try {
                        return ((CategoryListBean) super.clone());
                    } catch (CloneNotSupportedException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * discount_rate is written as a full double, and readDouble takes it back from the
                 * same position.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.category_id);
                    dest.writeString(this.category_name);
                    dest.writeDouble(this.discount_rate);
                }

                public CategoryListBean() {
                }

                protected CategoryListBean(Parcel in) {
                    this.category_id = in.readString();
                    this.category_name = in.readString();
                    this.discount_rate = in.readDouble();
                }

                public static final Parcelable.Creator<CategoryListBean> CREATOR = new Parcelable.Creator<CategoryListBean>() {
                    @Override
                    public CategoryListBean createFromParcel(Parcel source) {
                        return new CategoryListBean(source);
                    }

                    @Override
                    public CategoryListBean[] newArray(int size) {
                        return new CategoryListBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes menu_id, then menu_name, then category_list as a typed list; the constructor
             * below reads the same sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.menu_id);
                dest.writeString(this.menu_name);
                dest.writeTypedList(this.category_list);
            }

            public MenuListBean() {
            }

            protected MenuListBean(Parcel in) {
                this.menu_id = in.readString();
                this.menu_name = in.readString();
                this.category_list = in.createTypedArrayList(CategoryListBean.CREATOR);
            }

            public static final Parcelable.Creator<MenuListBean> CREATOR = new Parcelable.Creator<MenuListBean>() {
                @Override
                public MenuListBean createFromParcel(Parcel source) {
                    return new MenuListBean(source);
                }

                @Override
                public MenuListBean[] newArray(int size) {
                    return new MenuListBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeList tags each element with its type, and for a Parcelable also stores its class
         * name, which is why readList needs a class loader.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.category_discount_status ? (byte) 1 : (byte) 0);
            dest.writeList(this.menu_list);
        }

        public CategoryDiscountData() {
        }

        /**
         * menu_list is created before readList runs, because readList adds items into an existing
         * list instead of returning a new one; MenuListBean's class loader resolves the stored
         * class names.
         */
        protected CategoryDiscountData(Parcel in) {
            this.category_discount_status = in.readByte() != 0;
            this.menu_list = new ArrayList<MenuListBean>();
            in.readList(this.menu_list, MenuListBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<CategoryDiscountData> CREATOR = new Parcelable.Creator<CategoryDiscountData>() {
            @Override
            public CategoryDiscountData createFromParcel(Parcel source) {
                return new CategoryDiscountData(source);
            }

            @Override
            public CategoryDiscountData[] newArray(int size) {
                return new CategoryDiscountData[size];
            }
        };
    }
}
