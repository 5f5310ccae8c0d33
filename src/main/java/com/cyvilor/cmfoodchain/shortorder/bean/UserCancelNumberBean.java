package com.cyvilor.cmfoodchain.shortorder.bean;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * How many take-out orders customers have asked to cancel and the shop has not answered yet,
 * from /cater/cancelwaimaiordercount. The take-out screens show a banner leading to
 * UserCancelListActivity while count is above 0.
 */
public class UserCancelNumberBean extends BaseBean<UserCancelNumberBean.UserCancelNumberData> {

    protected UserCancelNumberBean(Parcel in) {
        super(in);
    }

    public static class UserCancelNumberData {
        /**
         * 待处理的用户取消订单申请数
         */
        public int count;
    }
}
