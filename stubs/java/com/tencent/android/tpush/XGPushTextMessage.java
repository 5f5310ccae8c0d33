package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent push SDK's pass-through message: its content.
 */
public class XGPushTextMessage {

    private String content;

    public String getContent() {
        return content;
    }
}
