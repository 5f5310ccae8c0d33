package com.cyvilor.cmfoodchain.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.base.BaseBean;

import java.util.ArrayList;

/**
 * 常见问题列表（/cater/getqa）：每条是一个问题和它的答案。
 */
public class CommonQuestionBean extends BaseBean<ArrayList<CommonQuestionBean.CommonQuestionData>> {

    protected CommonQuestionBean(Parcel in) {
        super(in);
    }

    /**
     * One question with its answer. isChecked and isReader are set on the device only: the answer
     * is shown while isChecked, and isReader records that the answer has been opened once.
     */
    public static class CommonQuestionData implements Parcelable {
        /**
         * 问题
         */
        public String question;
        /**
         * 答案
         */
        public String answer;
        /**
         * 是否展开答案
         */
        public boolean isChecked;
        /**
         * 是否已阅读
         */
        public boolean isReader;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * question, answer, then the two flags as bytes; the Parcel constructor reads the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.question);
            dest.writeString(this.answer);
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isReader ? (byte) 1 : (byte) 0);
        }

        public CommonQuestionData() {
        }

        protected CommonQuestionData(Parcel in) {
            this.question = in.readString();
            this.answer = in.readString();
            this.isChecked = in.readByte() != 0;
            this.isReader = in.readByte() != 0;
        }

        public static final Parcelable.Creator<CommonQuestionData> CREATOR = new Parcelable.Creator<CommonQuestionData>() {
            @Override
            public CommonQuestionData createFromParcel(Parcel source) {
                return new CommonQuestionData(source);
            }

            @Override
            public CommonQuestionData[] newArray(int size) {
                return new CommonQuestionData[size];
            }
        };
    }
}
