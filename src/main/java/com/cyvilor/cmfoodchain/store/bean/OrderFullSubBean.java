/*
 * Holds a list of OrderFullSubData activities, each with an id, a name, start and end times, a
 * status, a type, a day count and a list of RulesData entries carrying rule_name, sum_money and
 * sale_money. Both levels are Parcelable and Cloneable: clone makes shallow copies, and equals and
 * hashCode compare field values. An activity writes its scalar fields and then its rule list,
 * which RulesData.CREATOR rebuilds on read.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseSelectorBean;

import java.util.List;

/**
 * 满减活动
 */
public class OrderFullSubBean extends BaseBean<List<OrderFullSubBean.OrderFullSubData>> {

    protected OrderFullSubBean(Parcel in) {
        super(in);
    }


    public static class OrderFullSubData implements Parcelable, Cloneable {

        public String aid;
        public String name;
        public String start_time;
        public String end_time;
        public int status;
        public String type;
        public int days;
        public List<RulesData> rules;

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            // Equality needs aid, name, start_time, end_time, type and rules to be non-null on
            // this object, because each is dereferenced directly; rules are compared via
            // List.equals, so order matters and each pair of RulesData is compared by its amounts
            // only.
            OrderFullSubData that = (OrderFullSubData) o;
            return status == that.status &&
                    days == that.days &&
                    aid.equals(that.aid) &&
                    name.equals(that.name) &&
                    start_time.equals(that.start_time) &&
                    end_time.equals(that.end_time) &&
                    type.equals(that.type) &&
                    rules.equals(that.rules);
        }

        @Override
        public int hashCode() {
            // Mixes the same eight fields as equals with the 31 multiplier, so it also throws if
            // any of the six reference fields is null.
            int result = aid.hashCode();
            result = 31 * result + name.hashCode();
            result = 31 * result + start_time.hashCode();
            result = 31 * result + end_time.hashCode();
            result = 31 * result + status;
            result = 31 * result + type.hashCode();
            result = 31 * result + days;
            result = 31 * result + rules.hashCode();
            return result;
        }

        @Override
        public OrderFullSubData clone() {
            try {
                return (OrderFullSubData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.aid);
            dest.writeString(this.name);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
            dest.writeInt(this.status);
            dest.writeString(this.type);
            dest.writeInt(this.days);
            // rules goes last; a null list is written as a -1 marker and read back as null.
            dest.writeTypedList(this.rules);
        }

        public OrderFullSubData() {
        }

        protected OrderFullSubData(Parcel in) {
            this.aid = in.readString();
            this.name = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
            this.status = in.readInt();
            this.type = in.readString();
            this.days = in.readInt();
            this.rules = in.createTypedArrayList(RulesData.CREATOR);
        }

        public static final Parcelable.Creator<OrderFullSubData> CREATOR = new Parcelable.Creator<OrderFullSubData>() {
            @Override
            public OrderFullSubData createFromParcel(Parcel source) {
                return new OrderFullSubData(source);
            }

            @Override
            public OrderFullSubData[] newArray(int size) {
                return new OrderFullSubData[size];
            }
        };

        public static class RulesData extends BaseSelectorBean implements Parcelable, Cloneable {

            public String rule_name;
            public String sum_money;
            public String sale_money;


            @Override
            public RulesData clone() {
                try {
                    return (RulesData) super.clone();
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                if (o == null || getClass() != o.getClass())
                    return false;
                RulesData rulesData = (RulesData) o;
                // rule_name is ignored: two rules with the same sum_money and sale_money are equal
                // whatever their names; sum_money must be non-null here.
                return sum_money.equals(rulesData.sum_money) &&
                        sale_money.equals(rulesData.sale_money);
            }

            /**
             * Same fields as equals. sum_money and sale_money must be non-null or this throws.
             */
            @Override
            public int hashCode() {
                // Example: sum_money "1" (hash 49) and sale_money "2" (hash 50) give 31*49+50 =
                // 1569.
                int result = sum_money.hashCode();
                result = 31 * result + sale_money.hashCode();
                return result;
            }

            @Override
            public String toString() {
                return "RulesData{" +
                        "rule_name='" + rule_name + '\'' +
                        ", sum_money='" + sum_money + '\'' +
                        ", sale_money='" + sale_money + '\'' +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Base fields first, then rule_name, sum_money, sale_money, matching the
                // constructor's read order.
                super.writeToParcel(dest, flags);
                dest.writeString(this.rule_name);
                dest.writeString(this.sum_money);
                dest.writeString(this.sale_money);
            }

            public RulesData() {
            }

            protected RulesData(Parcel in) {
                super(in);
                this.rule_name = in.readString();
                this.sum_money = in.readString();
                this.sale_money = in.readString();
            }

            public static final Parcelable.Creator<RulesData> CREATOR = new Parcelable.Creator<RulesData>() {
                @Override
                public RulesData createFromParcel(Parcel source) {
                    return new RulesData(source);
                }

                @Override
                public RulesData[] newArray(int size) {
                    return new RulesData[size];
                }
            };
        }
    }
}
