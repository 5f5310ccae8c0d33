package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent push SDK's shown notification: its id, title and content.
 */
public class XGPushShowedResult {

    private long msgId;
    private String title;
    private String content;

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
