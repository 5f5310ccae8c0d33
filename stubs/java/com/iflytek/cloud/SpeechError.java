package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek SDK's speech error: an error code (see ErrorCode). The stand-in
 * synthesizer never fails; the app makes one when nothing can speak.
 */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
