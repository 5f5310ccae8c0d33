package com.cyvilor.cmfoodchain.utils.alert;

import com.cyvilor.cmfoodchain.utils.Logger;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音播报回调。
 * The alert queues subclass it and call super.onCompleted first; this logs how the utterance
 * ended, and the subclass then moves its queue on.
 */
public class SpeechCallback implements SynthesizerListener {

    /**
     * A null error means the text was spoken to the end.
     */
    @Override
    public void onCompleted(SpeechError error) {
        if (error == null) {
            Logger.debug("SpeechCallback", "播放完成");
        } else {
            Logger.info("SpeechCallback", "播放失败: " + error.getMessage());
        }
    }
}
