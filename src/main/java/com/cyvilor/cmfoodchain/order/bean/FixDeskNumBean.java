/*
 * Wraps a BaseBean response whose payload is one FixDeskNumData, which is a board_num and board_id
 * pair that can pass through an Android Parcel.
 */
package com.cyvilor.cmfoodchain.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

public class FixDeskNumBean extends BaseBean<FixDeskNumBean.FixDeskNumData> {

    /**
     * Leaves all reading to the BaseBean Parcel constructor.
     */
    protected FixDeskNumBean(Parcel in) {
        super(in);
    }
    
    public static class FixDeskNumData implements Parcelable {
        public String board_num; //	桌台代码
        public String board_id; //	桌台ID

        public FixDeskNumData() {
        }

        /**
         * Reads board_num before board_id, the same order writeToParcel uses; swapping either side
         * alone would exchange the two values.
         */
        protected FixDeskNumData(Parcel in) {
            this.board_num = in.readString();
            this.board_id = in.readString();
        }
        
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.board_num);
            dest.writeString(this.board_id);
        }

        public static final Creator<FixDeskNumData> CREATOR = new Creator<FixDeskNumData>() {
            @Override
            public FixDeskNumData createFromParcel(Parcel source) {
                return new FixDeskNumData(source);
            }

            @Override
            public FixDeskNumData[] newArray(int size) {
                return new FixDeskNumData[size];
            }
        };
    }
}
