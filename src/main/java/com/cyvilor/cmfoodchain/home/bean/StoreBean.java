/*
 * Holds the response's data as a list of StoreBeanData, one per shop, each read only through its
 * getters since it has no setters.
 */
package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * The shops of the logged-in account, from /cater/getshoplist.
 */
public class StoreBean extends BaseBean<ArrayList<StoreBean.StoreBeanData>> {

    /**
     * Hands the parcel straight to BaseBean; StoreBean reads no fields of its own.
     */
    protected StoreBean(Parcel in) {
        super(in);
    }

    /**
     * One shop's values. The getters keep the underscored field names, so getShop_name returns
     * shop_name and isIs_youpin returns is_youpin.
     */
    public static class StoreBeanData {
        private String uid;
        private String suid;
        private String shop_name;
        private String logo_img;
        private String address;
        private String category;
        private String model;
        private int level2_pass;
        private boolean is_youpin;

        public String getUid() {
            return uid;
        }

        public String getSuid() {
            return suid;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getLogo_img() {
            return logo_img;
        }

        public String getAddress() {
            return address;
        }

        public String getCategory() {
            return category;
        }

        public String getModel() {
            return model;
        }

        public int getLevel2_pass() {
            return level2_pass;
        }

        public boolean isIs_youpin() {
            return is_youpin;
        }
    }
}
