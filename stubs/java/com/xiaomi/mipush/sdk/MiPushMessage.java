package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Mi Push SDK's message: its content and description.
 */
public class MiPushMessage {

    private String content;
    private String description;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }
}
