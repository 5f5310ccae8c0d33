package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the Mi Push SDK's message: its content, description, and whether it is a
 * pass-through message (1) or a notification (0). Serializable, as the SDK's broadcast carries it.
 */
public class MiPushMessage implements Serializable {

    private String content;
    private String description;
    private int passThrough;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }
}
