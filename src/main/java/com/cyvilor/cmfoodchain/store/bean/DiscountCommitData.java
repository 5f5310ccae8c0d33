package com.cyvilor.cmfoodchain.store.bean;

/**
 * One category id with its new discount rate, sent as JSON in category_list when the category
 * discounts are saved (/cater/setcategorydiscount).
 */
public class DiscountCommitData {
    private String category_id;
    private double discount_rate;

    public DiscountCommitData(String category_id, double discount_rate) {
        this.category_id = category_id;
        this.discount_rate = discount_rate;
    }
}
