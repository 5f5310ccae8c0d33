/*
 * Wraps a BaseBean response whose payload is a list of TableData, each holding a board_id, status
 * string and board_num and able to pass through an Android Parcel.
 */
package com.cyvilor.cmfoodchain.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class GuestTableBean extends BaseBean<ArrayList<GuestTableBean.TableData>> {

    /**
     * Leaves all reading to the BaseBean Parcel constructor.
     */
    protected GuestTableBean(Parcel in) {
        super(in);
    }

    public static class TableData implements Parcelable {
        public String board_id; // 桌台ID
        public String status; //状态
        public String board_num; //桌位号

        public TableData() {
        }

        /**
         * Reads board_id, status and board_num in the order writeToParcel writes them; changing
         * the order in only one of the two methods would swap values between these string fields.
         */
        protected TableData(Parcel in) {
            this.board_id = in.readString();
            this.status = in.readString();
            this.board_num = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.board_id);
            dest.writeString(this.status);
            dest.writeString(this.board_num);
        }

        public static final Creator<TableData> CREATOR = new Creator<TableData>() {
            @Override
            public TableData createFromParcel(Parcel source) {
                return new TableData(source);
            }

            @Override
            public TableData[] newArray(int size) {
                return new TableData[size];
            }
        };
    }
}
