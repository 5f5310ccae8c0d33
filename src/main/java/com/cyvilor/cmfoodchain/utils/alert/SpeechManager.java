/*
 * Holds the app's single speech synthesizer. init must be called before speaking. When the engine
 * reports success, initListener applies the voice parameters. speak passes text and listener to
 * the synthesizer, or, when there is none, completes the listener at once with an error, so queues
 * waiting on onCompleted still move on. destroy releases the synthesizer, after which speak takes
 * that error path until init runs again.
 */
package com.cyvilor.cmfoodchain.utils.alert;

import android.content.Context;

import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 讯飞语音合成对象
 */
public class SpeechManager {

    private static SpeechManager instance;

    /**
     * Null before init and after destroy.
     */
    private SpeechSynthesizer synthesizer;

    //引擎类型，在线情况
    private String engineType = "cloud";

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {
            // Parameters are applied only when onInit receives 0; any other code is just logged.
            if (i == 0) {
                //应用参数
                applyParameters();
                Logger.debug("SpeakManager", "初始化语音成功");
            } else {
                Logger.debug("SpeakManager", "初始化语音失败");
            }
        }
    };

    private SpeechManager() {

    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化语音合成类
     */
    public void init(Context context) {
        // Creating the synthesizer is asynchronous here: parameters are applied later from
        // initListener, not in this method.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
    }

    /**
     * 应用语音设置
     */
    private void applyParameters() {
        //清空参数
        synthesizer.setParameter("params", null);
        //判断本地还是在线
        if (engineType.equals("cloud")) {
            PreferenceHelper instance = PreferenceHelper.getInstance();
            //在线模式
            synthesizer.setParameter("engine_type", "cloud");
            synthesizer.setParameter("voice_name", "xiaoyan");
            // The speed comes from a preference, defaulting to 50. It is turned into a string
            // because every parameter is passed as text.
            synthesizer.setParameter("speed", instance.getInt("speaka_speed", 50) + "");
            synthesizer.setParameter("pitch", "50");
            synthesizer.setParameter("volume", "100");
        } else {
            //本地模式
            synthesizer.setParameter("engine_type", "local");
            synthesizer.setParameter("voice_name", "");
        }

        synthesizer.setParameter("stream_type", "3");
        synthesizer.setParameter("request_audio_focus", "true");
    }

    /**
     * 设置监听语音播放
     */
    public void speak(String within, SynthesizerListener listener) {
        if (synthesizer != null) {
            // The listener receives the SDK's completion callback for this utterance.
            synthesizer.startSpeaking(within, listener);
        } else if (listener != null) {
            // Nothing can speak: the utterance ends at once with an error, so a queue waiting on
            // onCompleted goes on.
            listener.onCompleted(new SpeechError(ErrorCode.MSP_ERROR_NOT_INIT));
        }
    }

    public void destroy() {
        if (synthesizer != null) {
            synthesizer.destroy();
            // Clearing the field sends later speak calls down the error path.
            synthesizer = null;
        }
    }
}
