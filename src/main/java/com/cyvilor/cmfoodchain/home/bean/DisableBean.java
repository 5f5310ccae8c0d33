package com.cyvilor.cmfoodchain.home.bean;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * Why and until when the shop is closed, from /cater/getclosureinfo.
 */
public class DisableBean extends BaseBean<DisableBean.DisableData> {

    protected DisableBean(Parcel in) {
        super(in);
    }

    public static class DisableData {
        /**
         * 2 means banned until end_time; any other level means closed for good.
         */
        private int level;
        private String reason;
        /**
         * Seconds since the epoch.
         */
        private long end_time;

        public int getLevel() {
            return level;
        }

        public String getReason() {
            return reason;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
