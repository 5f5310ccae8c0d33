/*
 * Carries a list of table records inside the BaseBean envelope. Each TablePositionData adds
 * board_id, status, board_num, is_bind and bang_num to the fields of BaseSelectorBean. Its Parcel
 * layout puts the BaseSelectorBean part first and its own five values after it, so both writer and
 * reader must call the superclass before handling their own fields.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.List;

/**
 * 台位查询的实体类
 */
public class TablePositionBean extends BaseBean<List<TablePositionBean.TablePositionData>> {
    protected TablePositionBean(Parcel in) {
        super(in);
    }

    public static class TablePositionData extends BaseSelectorBean implements Parcelable {
        public String board_id;
        public int status;
        public String board_num;
        public boolean is_bind;
        public int bang_num;

        /**
         * Lists only the five fields declared here and leaves out anything held by
         * BaseSelectorBean.
         */
        @Override
        public String toString() {
            return "TablePositionData{" +
                    "board_id='" + board_id + '\'' +
                    ", status=" + status +
                    ", board_num='" + board_num + '\'' +
                    ", is_bind=" + is_bind +
                    ", bang_num=" + bang_num +
                    '}';
        }

        public TablePositionData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This call must stay first, because the Parcel constructor calls super(in) before its
            // own reads; moving it would misalign every field after it.
            super.writeToParcel(dest, flags);
            dest.writeString(this.board_id);
            dest.writeInt(this.status);
            dest.writeString(this.board_num);
            // is_bind travels as one byte, 1 for true and 0 for false, and the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.is_bind ? (byte) 1 : (byte) 0);
            dest.writeInt(this.bang_num);
        }

        protected TablePositionData(Parcel in) {
            super(in);
            this.board_id = in.readString();
            this.status = in.readInt();
            this.board_num = in.readString();
            this.is_bind = in.readByte() != 0;
            this.bang_num = in.readInt();
        }

        public static final Creator<TablePositionData> CREATOR = new Creator<TablePositionData>() {
            @Override
            public TablePositionData createFromParcel(Parcel source) {
                return new TablePositionData(source);
            }

            @Override
            public TablePositionData[] newArray(int size) {
                return new TablePositionData[size];
            }
        };
    }
}
