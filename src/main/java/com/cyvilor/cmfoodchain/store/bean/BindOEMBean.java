/*
 * Wraps, through BaseBean, the list returned when binding OEM boards. Each entry holds a board
 * identifier, a numeric binding status and a QR code string. Entries are parcelled field by field
 * in a fixed order: identifier, status, then QR code.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.List;

/**
 * <p>@包路径：com.cyvilor.cmfoodchain.store.bean
 * <p>描述：绑定OEM返回
 */
public class BindOEMBean extends BaseBean<List<BindOEMBean.BindOEMData>>{

    public static class BindOEMData implements Parcelable{
        /**
         * 板子识别id
         */
        public String board_sn_id;
        /**
         * 绑定的状态
         */
        public int status;
        /**
         * 二维码
         */
        public String board_qr;



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.board_sn_id);
            dest.writeInt(this.status);
            dest.writeString(this.board_qr);
        }

        /**
         * Leaves both strings null and the status 0 until the fields are assigned.
         */
        public BindOEMData() {
        }

        /**
         * Reads the identifier, status and QR code in the order writeToParcel wrote them. Status
         * is a plain int whose values this class does not interpret.
         */
        protected BindOEMData(Parcel in) {
            this.board_sn_id = in.readString();
            this.status = in.readInt();
            this.board_qr = in.readString();
        }

        public static final Parcelable.Creator<BindOEMData> CREATOR = new Parcelable.Creator<BindOEMData>() {
            @Override
            public BindOEMData createFromParcel(Parcel source) {
                return new BindOEMData(source);
            }

            @Override
            public BindOEMData[] newArray(int size) {
                return new BindOEMData[size];
            }
        };
    }


    protected BindOEMBean(Parcel in) {
        super(in);
    }
}
