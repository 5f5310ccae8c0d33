/*
 * Runs a scan loop on the main thread. It starts a DecodeThread and asks the viewfinder for a
 * preview frame addressed to that thread's handler, then reacts to the messages that come back.
 * Decoded text goes to the listener, and the loop then waits in SUCCESS until a restart message
 * arrives. A failed decode requests the next frame at once. The DecodeState field gates restarts;
 * stop() sets it to DONE, ends the decode thread and drops pending result messages.
 */
package com.cyvilor.cmfoodchain.qrcode.camera;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Capture handler.
 */
public final class CaptureHandler extends Handler implements ResultPointCallback {

    private static final String LOG_TAG = CaptureHandler.class.getSimpleName();

    private final DecodeThread decodeThread;
    private final ViewfinderView viewfinder;
    private DecodeResultListener resultListener;
    private DecodeState state;

    private enum DecodeState {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureHandler(ViewfinderView viewfinder, DecodeResultListener resultListener) {
        this.decodeThread = new DecodeThread(this, viewfinder, this);
        this.resultListener = resultListener;
        this.decodeThread.start();
        // SUCCESS is set before the restart call below because restartPreviewAndDecode only
        // requests a frame from that state. The decode thread is already started because that
        // request targets its handler.
        this.state = DecodeState.SUCCESS;
        this.viewfinder = viewfinder;
        viewfinder.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                restartPreviewAndDecode();
                break;
            case 1:
                state = DecodeState.SUCCESS;
                if (resultListener != null) {
                    // Code 1 carries the decoded text as a String in obj. The state stays SUCCESS,
                    // so no new frame is requested until a code 0 message restarts the loop.
                    resultListener.onDecodeSuccess((String) message.obj);
                }
                break;
            case 2:
                // We're decoding as fast as possible, so when one decode fails, start another.
                state = DecodeState.PREVIEW;
                viewfinder.requestPreviewFrame(decodeThread.getHandler(), DecodeThread.MESSAGE_DECODE);
                break;
        }
    }

    public void stop() {
        state = DecodeState.DONE;

        viewfinder.stopPreview();

        // MESSAGE_QUIT goes to the decode thread's handler. join then waits up to 500 ms for that
        // thread to end.
        Message quit = Message.obtain(decodeThread.getHandler(), DecodeThread.MESSAGE_QUIT);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Be absolutely sure we don't send any queued up messages
        this.removeMessages(1);
        this.removeMessages(2);
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
    }

    private void restartPreviewAndDecode() {
        if (state == DecodeState.SUCCESS) {
            state = DecodeState.PREVIEW;
            viewfinder.requestPreviewFrame(decodeThread.getHandler(), DecodeThread.MESSAGE_DECODE);
        }
    }

}
