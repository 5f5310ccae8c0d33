/*
 * Models one socket message or reply: a numeric type and action string, a sequence id, a flag
 * saying whether a reply is expected, and a list of MessageData items holding order and
 * voice-playback details. Both classes are Parcelable. The outer writeToParcel hands the list to
 * writeTypedList, which calls each item's own writeToParcel, and the parcel constructor rebuilds
 * the items through MessageData.CREATOR, so both layouts must stay in step. Defaults differ by
 * constructor: ways starts at 3 and the booleans at false unless a constructor or the parcel sets
 * them.
 */
package com.cyvilor.cmfoodchain.socket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 消息实体
 */
public class MessageBean implements Parcelable {
    private int type;                          //消息类型
    private String action;                     //消息action
    private String seqId;                      //消息序列号
    private boolean needResponse;              //是否需要响应
    private List<MessageData> response;        //消息内容或响应内容


    public boolean isNeedResponse() {
        return needResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public List<MessageData> getResponse() {
        return response;
    }

    public void setResponse(List<MessageData> response) {
        this.response = response;
    }

    /**
     * Leaves every field at its default: type 0, needResponse false, and action, seqId and
     * response null.
     */
    public MessageBean() {
    }

    /*************************Parcelable接口实现**************************/
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    protected MessageBean(Parcel source) {
        this.type = source.readInt();
        this.action = source.readString();
        this.seqId = source.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, so any nonzero byte reads as
        // true; this must mirror the writeByte in writeToParcel.
        this.needResponse = source.readByte() != 0;
        // createTypedArrayList rebuilds each item with MessageData.CREATOR; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.response = source.createTypedArrayList(MessageData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.action);
        dest.writeString(this.seqId);
        dest.writeByte(this.needResponse ? (byte) 1 : (byte) 0);
        // Must stay last to match the read order in the parcel constructor.
        dest.writeTypedList(this.response);
    }

    /***************内部类MessageData******************/
    public static class MessageData implements Parcelable {
        private String msg_uid;           //消息来源
        private String voice_msg;         //语音消息
        private String order_id;          //订单编号
        private String msg_id;            //serverid
        private int pay_type;             //支付类型
        private String create_time;       //下单时间
        private String start_time;        //预订单时间
        private String model;             //支付方式
        private String suid;              //用户ID
        private boolean is_youpin;

        public boolean isIs_play() {
            return is_play;
        }

        public void setIs_play(boolean is_play) {
            this.is_play = is_play;
        }

        /**
         * is_play is declared after its accessors, but declaration order does not matter to the
         * parcel, whose order is fixed by writeToParcel alone.
         */
        private boolean is_play;         //是否播放

        public boolean isIs_youpin() {
            return is_youpin;
        }

        public void setIs_youpin(boolean is_youpin) {
            this.is_youpin = is_youpin;
        }

        public int getWays() {
            return ways;
        }

        public void setWays(int ways) {
            this.ways = ways;
        }

        /**
         * The initializer runs before every constructor body, so any constructor that does not set
         * ways, including the no-argument and order-only ones, leaves it at 3; the parcel
         * constructor replaces it with the stored value.
         */
        private int ways = 3;            //播放次数

        /**
         * mold is set only through setMold or a parcel; no constructor takes it, so it starts at
         * 0.
         */
        private int mold;


        public MessageData(String suid, String model, boolean flag) {
            // Sets only suid and model; is_youpin and is_play stay false and ways stays 3.
            this.suid = suid;
            this.model = model;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public MessageData(String suid, boolean is_youpin) {
            // Sets suid and is_youpin only; the order and voice fields stay null and ways stays 3.
            this.suid = suid;
            this.is_youpin = is_youpin;
        }

        public MessageData(String order_id, String voice_msg, boolean is_play, int ways) {
            this.order_id = order_id;
            this.voice_msg = voice_msg;
            this.ways = ways;
            this.is_play = is_play;
        }

        //网页发送的消息
        public MessageData(String order_id, String voice_msg, int ways) {
            // Unlike the four-argument form, is_play is not set here, so it stays false.
            this.order_id = order_id;
            this.voice_msg = voice_msg;
            this.ways = ways;
        }

        public int getMold() {
            return mold;
        }

        public void setMold(int mold) {
            this.mold = mold;
        }

        public MessageData() {
        }

        /**
         * Only order_id is set; ways keeps its default of 3.
         */
        public MessageData(String order_id) {
            this.order_id = order_id;
        }

        public String getMsg_uid() {
            return msg_uid;
        }

        public void setMsg_uid(String msg_uid) {
            this.msg_uid = msg_uid;
        }

        public String getVoice_msg() {
            return voice_msg;
        }

        public void setVoice_msg(String voice_msg) {
            this.voice_msg = voice_msg;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /***********************Parcelable接口实现**********************/
        public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
            @Override
            public MessageData createFromParcel(Parcel source) {
                return new MessageData(source);
            }

            @Override
            public MessageData[] newArray(int size) {
                return new MessageData[size];
            }
        };

        /**
         * Reads in the write order of writeToParcel, which is not declaration order: is_youpin,
         * mold, is_play and ways come last, after the strings and pay_type.
         */
        protected MessageData(Parcel source) {
            this.msg_uid = source.readString();
            this.voice_msg = source.readString();
            this.order_id = source.readString();
            this.msg_id = source.readString();
            this.pay_type = source.readInt();
            this.create_time = source.readString();
            this.start_time = source.readString();
            this.model = source.readString();
            this.suid = source.readString();
            this.is_youpin = source.readByte() != 0;
            this.mold = source.readInt();
            this.is_play = source.readByte() != 0;
            this.ways = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Thirteen values are written; adding a field means adding it here and in the parcel
            // constructor at the same position.
            dest.writeString(this.msg_uid);
            dest.writeString(this.voice_msg);
            dest.writeString(this.order_id);
            dest.writeString(this.msg_id);
            dest.writeInt(this.pay_type);
            dest.writeString(this.create_time);
            dest.writeString(this.start_time);
            dest.writeString(this.model);
            dest.writeString(this.suid);
            dest.writeByte(this.is_youpin ? (byte) 1 : (byte) 0);
            dest.writeInt(this.mold);
            dest.writeByte(this.is_play ? (byte) 1 : (byte) 0);
            dest.writeInt(this.ways);
        }
    }
}
