/*
 * Wraps a response whose payload is a list of cash records, and lets each record pass between
 * Android components through Parcel. The outer type only forwards its Parcel to BaseBean. All
 * record data lives in the nested CashRecordData, whose twelve String fields are written and read
 * back in one fixed order. Any change to the field list must touch writeToParcel and the Parcel
 * constructor at the same position, or every later field shifts into the wrong slot.
 */
package com.cyvilor.cmfoodchain.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * The generic argument fixes the payload type to an ArrayList of CashRecordData, so whatever
 * BaseBean holds for that type parameter is a list of these records.
 */
public class CashRecordBean extends BaseBean<ArrayList<CashRecordBean.CashRecordData>> {

    /**
     * Adds no fields of its own, so reading is left entirely to the BaseBean Parcel constructor.
     */
    protected CashRecordBean(Parcel in) {
        super(in);
    }

    /**
     * One cash record. Every value, amounts included, is kept as a String, so callers that compute
     * with price, red_packet_price or rate_price must parse them and handle null or non-numeric
     * text themselves.
     */
    public static class CashRecordData implements Parcelable {
        private  String id;
        private  String price;
        private  String uid;
        private  String type;
        private  String createtime;
        private  String status;
        private  String comfrom;
        private  String red_packet_price;
        private  String bank_kh_name;//开户行名称
        private  String bank_card_id;//银行卡账号
        private  String finishtime;
        private  String rate_price;//流水费用

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getComfrom() {
            return comfrom;
        }

        public void setComfrom(String comfrom) {
            this.comfrom = comfrom;
        }

        public String getRed_packet_price() {
            return red_packet_price;
        }

        public void setRed_packet_price(String red_packet_price) {
            this.red_packet_price = red_packet_price;
        }

        public String getBank_kh_name() {
            return bank_kh_name;
        }

        public void setBank_kh_name(String bank_kh_name) {
            this.bank_kh_name = bank_kh_name;
        }

        public String getBank_card_id() {
            return bank_card_id;
        }

        public void setBank_card_id(String bank_card_id) {
            this.bank_card_id = bank_card_id;
        }

        public String getFinishtime() {
            return finishtime;
        }

        public void setFinishtime(String finishtime) {
            this.finishtime = finishtime;
        }

        public String getRate_price() {
            return rate_price;
        }

        public void setRate_price(String rate_price) {
            this.rate_price = rate_price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.price);
            dest.writeString(this.uid);
            dest.writeString(this.type);
            dest.writeString(this.createtime);
            dest.writeString(this.status);
            dest.writeString(this.comfrom);
            dest.writeString(this.red_packet_price);
            dest.writeString(this.bank_kh_name);
            dest.writeString(this.bank_card_id);
            dest.writeString(this.finishtime);
            dest.writeString(this.rate_price);
        }

        /**
         * Needed alongside the Parcel constructor so records can be built empty and filled through
         * the setters.
         */
        public CashRecordData() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote. For example, the ninth string read
         * becomes bank_kh_name only because bank_kh_name is the ninth one written.
         */
        protected CashRecordData(Parcel in) {
            this.id = in.readString();
            this.price = in.readString();
            this.uid = in.readString();
            this.type = in.readString();
            this.createtime = in.readString();
            this.status = in.readString();
            this.comfrom = in.readString();
            this.red_packet_price = in.readString();
            this.bank_kh_name = in.readString();
            this.bank_card_id = in.readString();
            this.finishtime = in.readString();
            this.rate_price = in.readString();
        }

        public static final Parcelable.Creator<CashRecordData> CREATOR = new Parcelable.Creator<CashRecordData>() {
            @Override
            public CashRecordData createFromParcel(Parcel source) {
                return new CashRecordData(source);
            }

            @Override
            public CashRecordData[] newArray(int size) {
                return new CashRecordData[size];
            }
        };
    }
}
