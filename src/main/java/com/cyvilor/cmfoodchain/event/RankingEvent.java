/*
 * Carries the conditions of a ranking query as a Parcelable: shop ids, whether a custom date range
 * applies, a time index, and start and end dates. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so adding or reordering a field means changing both
 * methods.
 */
package com.cyvilor.cmfoodchain.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排行榜查询条件变更
 */
public class RankingEvent implements Parcelable {

    public String[] shopId; //店铺id
    public boolean isCustom = false; //是否是自定义日期
    public String time; //时间角标
    public String startTime, endTime; //开始日期、结束日期

    /**
     * The no-argument constructor leaves every reference field null and isCustom false.
     */
    public RankingEvent() {
    }

    /**
     * The order is shopId, isCustom, time, startTime, endTime; reading out of step with
     * writeToParcel would shift every later field.
     */
    protected RankingEvent(Parcel in) {
        this.shopId = in.createStringArray();
        this.isCustom = in.readByte() != 0;
        this.time = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public RankingEvent(String[] shopId, boolean isCustom, String time, String startTime, String endTime) {
        this.shopId = shopId;
        this.isCustom = isCustom;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static final Creator<RankingEvent> CREATOR = new Creator<RankingEvent>() {
        @Override
        public RankingEvent createFromParcel(Parcel source) {
            return new RankingEvent(source);
        }

        @Override
        public RankingEvent[] newArray(int size) {
            return new RankingEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.shopId);
        // The boolean goes out as one byte, 1 or 0; on read, any nonzero byte counts as true.
        dest.writeByte(this.isCustom ? (byte) 1 : (byte) 0);
        dest.writeString(this.time);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }
}
