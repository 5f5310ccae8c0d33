package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent push SDK's pass-through message: its title, content and custom
 * content, as the receiver's broadcast carried them.
 */
public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
