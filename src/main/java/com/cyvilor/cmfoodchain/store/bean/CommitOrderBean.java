/*
 * Parcelable payload for committing an order: an order_id, two int fields (type and model), a gids
 * string, and a goods_list of GoodsData entries, each pairing a goods_id with an int repertory.
 * Each level writes its fields in a fixed order, and its Parcel constructor reads them back in
 * that order. goods_list is rebuilt through GoodsData.CREATOR.
 */
package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

public class CommitOrderBean extends BaseBean<CommitOrderBean.CommitOrderData> {
    protected CommitOrderBean(Parcel in) {
        super(in);
    }

    public static class CommitOrderData implements Parcelable {
        public CommitOrderData() {
        }

        /**
         * Written as the goods_id string followed by the repertory int, and read back the same
         * way.
         */
        public static class GoodsData implements Parcelable {
            public String goods_id;
            public int repertory;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.goods_id);
                dest.writeInt(this.repertory);
            }

            public GoodsData() {
            }

            protected GoodsData(Parcel in) {
                this.goods_id = in.readString();
                this.repertory = in.readInt();
            }

            public static final Parcelable.Creator<GoodsData> CREATOR = new Parcelable.Creator<GoodsData>() {
                @Override
                public GoodsData createFromParcel(Parcel source) {
                    return new GoodsData(source);
                }

                @Override
                public GoodsData[] newArray(int size) {
                    return new GoodsData[size];
                }
            };
        }

        public String order_id;
        public int type;
        public String gids;
        public int model;
        public ArrayList<GoodsData> goods_list;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes order_id, type, gids, model, then goods_list. The constructor below reads the
         * same sequence, so a new field has to go into the same position in both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.order_id);
            dest.writeInt(this.type);
            dest.writeString(this.gids);
            dest.writeInt(this.model);
            dest.writeTypedList(this.goods_list);
        }

        /**
         * Mirrors writeToParcel; goods_list comes back as a new ArrayList of new GoodsData
         * objects, or as null if a null list was written.
         */
        protected CommitOrderData(Parcel in) {
            this.order_id = in.readString();
            this.type = in.readInt();
            this.gids = in.readString();
            this.model = in.readInt();
            this.goods_list = in.createTypedArrayList(GoodsData.CREATOR);
        }

        public static final Parcelable.Creator<CommitOrderData> CREATOR = new Parcelable.Creator<CommitOrderData>() {
            @Override
            public CommitOrderData createFromParcel(Parcel source) {
                return new CommitOrderData(source);
            }

            @Override
            public CommitOrderData[] newArray(int size) {
                return new CommitOrderData[size];
            }
        };
    }
}
