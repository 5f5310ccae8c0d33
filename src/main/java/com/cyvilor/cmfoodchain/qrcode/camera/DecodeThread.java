package com.cyvilor.cmfoodchain.qrcode.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * The scanner's decoding thread, so frames are decoded off the main thread. Its handler takes
 * message 3 (a preview frame: YUV bytes in obj, width in arg1, height in arg2) and message 4 (quit).
 * Each frame is answered to the capture handler with 1 and the decoded text, or with 2 when it
 * holds no code. QR codes and the Code 128 bar codes of payment codes are read; a frame with no
 * code found is tried once more turned a quarter, since bar codes are read along rows only.
 */
final class DecodeThread extends Thread {

    static final int MESSAGE_DECODE = 3;
    static final int MESSAGE_QUIT = 4;

    private final Handler captureHandler;
    private final ViewfinderView viewfinder;
    private final MultiFormatReader reader;
    private final Object handlerLock = new Object();
    private Handler handler;

    DecodeThread(Handler captureHandler, ViewfinderView viewfinder, ResultPointCallback resultPointCallback) {
        super("QRCodeDecodeThread");
        this.captureHandler = captureHandler;
        this.viewfinder = viewfinder;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    /**
     * The decoding handler, waiting for the thread to make it when called right after start.
     */
    Handler getHandler() {
        synchronized (handlerLock) {
            while (handler == null) {
                try {
                    handlerLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return handler;
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (handlerLock) {
            handler = new DecodeHandler();
            handlerLock.notifyAll();
        }
        Looper.loop();
    }

    private final class DecodeHandler extends Handler {

        private boolean running = true;

        @Override
        public void handleMessage(Message message) {
            if (!running) {
                return;
            }
            switch (message.what) {
                case MESSAGE_DECODE:
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                    break;
                case MESSAGE_QUIT:
                    running = false;
                    Looper myLooper = Looper.myLooper();
                    if (myLooper != null) {
                        myLooper.quit();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        if (data != null && width > 0 && height > 0) {
            result = decodeSource(viewfinder.buildLuminanceSource(data, width, height));
            if (result == null) {
                // The camera frame lies across the screen, so a bar code held level on screen
                // runs down the frame's columns.
                result = decodeSource(new PlanarYUVLuminanceSource(rotateLuminance(data, width, height),
                        height, width, 0, 0, height, width, false));
            }
        }
        if (result != null) {
            Message.obtain(captureHandler, 1, result.getText()).sendToTarget();
        } else {
            Message.obtain(captureHandler, 2).sendToTarget();
        }
    }

    private Result decodeSource(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * The luminance (Y) plane of a width x height frame turned a quarter clockwise, as a
     * height x width plane.
     */
    private static byte[] rotateLuminance(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        return rotated;
    }
}
