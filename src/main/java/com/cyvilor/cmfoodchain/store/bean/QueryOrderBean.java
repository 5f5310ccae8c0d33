/*
 * Carries one order record as the payload of a BaseBean: order number, creation time, paid amount,
 * payment type and its display name, order status and desk. Every field is kept as a string, and
 * parceling writes and reads all seven in one fixed order.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

public class QueryOrderBean extends BaseBean<QueryOrderBean.QueryOrderData> {
    protected QueryOrderBean(Parcel in) {
        super(in);
    }

    /**
     * pay_type and operate hold their codes as strings, so a comparison must use text such as "3",
     * not the number 3.
     */
    public static class QueryOrderData implements Parcelable {

        public String orderNo; //订单编号
        public String createtime; //下单时间
        public String pay_price; //支付金额
        public String pay_type;//0:微信 1:支付宝 2:银联 3:现金
        public String pay_type_name; //支付方式名称
        public String operate; //订单状态 1 待付款  2 待核销(旧  待配送)  3 部分核销   4已核销 5退款 6退单
        public String desk;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderNo);
            dest.writeString(this.createtime);
            dest.writeString(this.pay_price);
            dest.writeString(this.pay_type);
            dest.writeString(this.pay_type_name);
            dest.writeString(this.operate);
            dest.writeString(this.desk);
        }

        public QueryOrderData() {
        }

        protected QueryOrderData(Parcel in) {
            this.orderNo = in.readString();
            this.createtime = in.readString();
            this.pay_price = in.readString();
            this.pay_type = in.readString();
            this.pay_type_name = in.readString();
            this.operate = in.readString();
            this.desk = in.readString();
        }

        public static final Creator<QueryOrderData> CREATOR = new Creator<QueryOrderData>() {
            @Override
            public QueryOrderData createFromParcel(Parcel source) {
                return new QueryOrderData(source);
            }

            @Override
            public QueryOrderData[] newArray(int size) {
                return new QueryOrderData[size];
            }
        };
    }
}
