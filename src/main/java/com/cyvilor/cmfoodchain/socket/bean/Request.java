/*
 * Describes one outgoing socket request, built directly or through the nested Builder: type,
 * action, sequence id, generic body, reply flag and a send count. Both classes are Parcelable, but
 * only header fields cross a Parcel. The body is never written, and reqCount is written by Builder
 * but not by Request. The CREATOR fields use raw types, so a rebuilt Request carries no body type.
 */
package com.cyvilor.cmfoodchain.socket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Request<T> implements Parcelable {
    private int type;                 //请求类型
    private String action;            //请求的action
    private String seqId;             //请求序列号
    private T body;                   //请求体
    private boolean needResponse;     //是否需要响应
    /**
     * reqCount is transient and is also not written to the Parcel, so a parceled copy reads back
     * 0.
     */
    private transient int reqCount;   //请求次数


    public Request() {

    }

    /**
     * Stores every argument as given without checks; a null action, seqId or body is accepted.
     */
    public Request(int type, String action, String seqId, T body, int reqCount, boolean needResponse) {
        this.type = type;
        this.action = action;
        this.seqId = seqId;
        this.body = body;
        this.reqCount = reqCount;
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

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }


    public int getReqCount() {
        return reqCount;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    /*************************Parcelable接口实现**************************/
    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel source) {
            return new Request(source);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four header fields only and leaves out body and reqCount, so createFromParcel yields
     * a Request whose body is null and whose reqCount is 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.action);
        dest.writeString(this.seqId);
        dest.writeByte(this.needResponse ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order writeToParcel writes: type, action and seqId, then needResponse as a
     * byte, where nonzero means true.
     */
    protected Request(Parcel source) {
        this.type = source.readInt();
        this.action = source.readString();
        this.seqId = source.readString();
        this.needResponse = source.readByte() != 0;
    }

    /*************************Request构建类***************************/
    public static class Builder<T> implements Parcelable {
        private int type;                 //请求类型
        private String action;            //请求的action
        private String seqId;             //请求序列号
        private T body;                   //请求体
        private boolean needResponse;     //是否需要响应
        private int reqCount;             //请求次数

        public Builder() {

        }

        /**
         * Each setter returns the raw Builder, so after the first call in a chain the type
         * parameter is lost and build returns a raw Request.
         */
        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder seqId(String seqId) {
            this.seqId = seqId;
            return this;
        }

        public Builder body(T body) {
            this.body = body;
            return this;
        }

        public Builder reqCount(int reqCount) {
            this.reqCount = reqCount;
            return this;
        }

        public Builder needResponse(boolean needResponse) {
            this.needResponse = needResponse;
            return this;
        }

        /**
         * Copies all six builder fields into a new Request; any field never set keeps its default
         * of 0, null or false, and the same builder can be reused to build more.
         */
        public Request build() {
            return new Request(type, action, seqId, body, reqCount, needResponse);
        }

        /***************Parcelable接口实现*************************/
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Unlike Request, this writes reqCount, placed between seqId and needResponse; the body is
         * still not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.action);
            dest.writeString(this.seqId);
            dest.writeInt(this.reqCount);
            dest.writeByte(this.needResponse ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads in the same order writeToParcel writes, so reqCount must be read before the
         * needResponse byte.
         */
        protected Builder(Parcel source) {
            this.type = source.readInt();
            this.action = source.readString();
            this.seqId = source.readString();
            this.reqCount = source.readInt();
            this.needResponse = source.readByte() != 0;
        }
    }
}
