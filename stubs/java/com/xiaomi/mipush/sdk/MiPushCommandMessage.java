package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * Stand-in for the Mi Push SDK's command result: its result code and arguments.
 */
public class MiPushCommandMessage {

    private long resultCode;
    private List<String> commandArguments;

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
