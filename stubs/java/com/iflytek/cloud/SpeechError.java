package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek SDK's speech error; the stand-in synthesizer never fails, so none is
 * made.
 */
public class SpeechError extends Exception {
}
