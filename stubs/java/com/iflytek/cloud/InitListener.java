package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek SDK's init listener: told the synthesizer's init code, 0 for success.
 */
public interface InitListener {

    void onInit(int code);
}
