package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

/**
 * 收款二维码：/cater/newsm 的返回
 */
public class PayQrCodeBean extends BaseBean<PayQrCodeBean.PayQrCodeData> {

    protected PayQrCodeBean(Parcel in) {
        super(in);
    }

    /**
     * redirect_url is the text drawn into the QR code the customer scans; order_id is the id of
     * the payment it opens, which tells a poll for this code from one for a newer code.
     */
    public static class PayQrCodeData implements Parcelable {

        public String redirect_url;
        public String order_id;

        public PayQrCodeData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.redirect_url);
            dest.writeString(this.order_id);
        }

        protected PayQrCodeData(Parcel in) {
            this.redirect_url = in.readString();
            this.order_id = in.readString();
        }

        public static final Parcelable.Creator<PayQrCodeData> CREATOR = new Parcelable.Creator<PayQrCodeData>() {
            @Override
            public PayQrCodeData createFromParcel(Parcel source) {
                return new PayQrCodeData(source);
            }

            @Override
            public PayQrCodeData[] newArray(int size) {
                return new PayQrCodeData[size];
            }
        };
    }
}
