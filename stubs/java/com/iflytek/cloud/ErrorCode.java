package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek SDK's error codes: the one the app uses.
 */
public class ErrorCode {

    /** The engine has not been initialised. */
    public static final int MSP_ERROR_NOT_INIT = 10111;
}
