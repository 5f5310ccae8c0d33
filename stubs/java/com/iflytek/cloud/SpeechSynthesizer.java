package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech synthesizer. No speech engine is here: it keeps its parameters,
 * reports a successful init, and finishes each utterance at once, calling its listener back on the
 * main thread so that queues waiting on it go on. It keeps the texts it was given to speak
 * (spoken()), which tests read as what was heard.
 */
public class SpeechSynthesizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final List<String> spoken = new ArrayList<>();
    private static SpeechSynthesizer current;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        current = synthesizer;
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    /** A null value clears the parameter; the key "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** The synthesizer created last, or null. */
    public static SpeechSynthesizer getSynthesizer() {
        return current;
    }

    /** The texts given to startSpeaking, in order (the stand-in's record). */
    public synchronized List<String> spoken() {
        return new ArrayList<>(spoken);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        synchronized (this) {
            spoken.add(text);
        }
        if (listener != null) {
            handler.post(() -> listener.onCompleted(null));
        }
        return 0;
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        if (current == this) current = null;
        return true;
    }
}
