package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek SDK's synthesizer listener: told when an utterance has finished, with
 * null for no error.
 */
public interface SynthesizerListener {

    void onCompleted(SpeechError error);
}
