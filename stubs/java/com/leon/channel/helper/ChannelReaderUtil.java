package com.leon.channel.helper;

import android.content.Context;

/**
 * Stand-in for the channel reader, which reads the channel that a packer wrote into the APK. This
 * build is not packed per channel, so there is none to read and null is returned.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
