package com.cyvilor.cmfoodchain.qrcode.camera;

/**
 * Receives the text of each code the scanner decodes, on the main thread.
 */
public interface DecodeResultListener {
    void onDecodeSuccess(String result);
}
