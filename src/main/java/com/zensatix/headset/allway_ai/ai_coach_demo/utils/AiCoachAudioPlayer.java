/*
 * Plays streamed PCM audio through one shared AudioTrack and reports when everything written has
 * been heard. Callers init the track, call play, then write chunks and pass each chunk's size to
 * calculateTotalFrames. The player converts bytes to frames using the bit depth and channel count
 * captured at init. Each successful write reschedules a 50 ms check on MyHandler, which compares
 * the playback head with totalFrames; once it is reached, the check stops the track, resets the
 * counters and calls onPlaybackComplete. release drops pending checks and frees the track.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import com.zensatix.headset.AppApplication;

import logging.Logger;

/**
 * 1. AudioAttributes: 裁决当前应用播放声音的类型, 并通过 setLegacyStreamType(AudioManager.STREAM_MUSIC) 指定流类型
 * 2. AudioFormat: 数据格式设置
 * 3. 缓冲区大小：AudioTrack.getMinBufferSize() 返回的最小缓冲区大小，以字节为单位
 * 4. MODE_STREAM: 以写数据流的方式一点点将数据传输到AudioTrack中
 * <p>
 * AiCoachAudioPlayer player = AiCoachAudioPlayer.getInstance(); player.initAudioTrack(...); player.play();
 * player.write(data); player.stop();
 * player.release();
 */
public class AiCoachAudioPlayer {

    public static final String TAG = "AiCoachAudioPlayer";
    private static AiCoachAudioPlayer instance;
    /**
     * Message what for the completion poll, and also the key removed before each reschedule.
     */
    public static final int checkPlayComplete = 0;
    /**
     * dataLength counts the bytes reported through calculateTotalFrames, and totalFrames is that
     * count in frames. bitDepth and channelCount start at 16-bit mono and keep the last recognized
     * values across inits.
     */
    int dataLength = 0;
    int totalFrames = 0;
    int bitDepth = 16;
    int channelCount = 1;
    private AudioManager audioManager;
    private AudioTrack audioTrack;

    /**
     * Creates the instance lazily; synchronized so that concurrent first calls share one object.
     * The instance survives release and can be initialized again.
     */
    public static synchronized AiCoachAudioPlayer getInstance() {
        if (instance == null) {
            instance = new AiCoachAudioPlayer();
        }
        return instance;
    }

    /**
     * Created by initAudioTrack through the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that calls init; checks and onPlaybackComplete run on that thread.
     */
    MyHandler myHandler;

    private AiCoachAudioPlayer() {

    }

    /**
     * Must be called on a thread that has a Looper. Returns false when the new track did not
     * initialize; audioTrack is then null, so play and stop do nothing and write reports
     * onWriteError.
     */
    public boolean initAudioTrack(int sampleRateInHz, int channelConfig, int audioFormat) {
        myHandler = new MyHandler();
        // 根据音频格式和单通道或者双通道确定位深
        if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
            // Only 16-bit and 8-bit PCM are recognized; any other encoding keeps the earlier
            // bitDepth, which still drives the frame math.
            bitDepth = 16;
        } else if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) {
            bitDepth = 8;
        }

        // 获取单双通道
        if (channelConfig == AudioFormat.CHANNEL_OUT_MONO) {
            channelCount = 1;
        } else if (channelConfig == AudioFormat.CHANNEL_OUT_STEREO) {
            channelCount = 2;
        }

        // The minimum buffer in bytes for these parameters becomes the stream buffer size; in
        // MODE_STREAM a write waits while this buffer is full.
        int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (bufferSize < 0) {
            audioTrack = null;
            return false;
        }
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();

        AudioFormat audioFormat1 = new AudioFormat.Builder().setSampleRate(sampleRateInHz)
                .setEncoding(audioFormat).setChannelMask(channelConfig).build();

        // A fresh audio session id is taken on every init; AppApplication.instance must already be
        // set.
        int mySessionId = ((AudioManager) AppApplication.instance.getSystemService(Context.AUDIO_SERVICE))
                .generateAudioSessionId();
        audioTrack = new AudioTrack(audioAttributes, audioFormat1, bufferSize,
                AudioTrack.MODE_STREAM, mySessionId);

        // 判断当前audioTrack的状态，STATE_INITIALIZED(初始化成功)时，可以使用，否则没办法写播放格式
        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            audioTrack.release();
            audioTrack = null;
        }
        // Counters restart with each new track, so bytes counted for an earlier track are not
        // counted here.
        dataLength = 0;
        totalFrames = 0;
        return audioTrack != null;
    }

    // 统计数据长度，为了计算 totalFrames
    public void calculateTotalFrames(byte[] data) {
        // The caller must call this for each chunk it writes, because write does not. Example:
        // 16-bit stereo is 2*2 = 4 bytes per frame, so 3200 bytes give 800 frames; 8-bit mono
        // gives 3200 frames. Integer division drops a trailing partial frame.
        dataLength += data.length;
        totalFrames = dataLength / (bitDepth / 8 * channelCount);
    }

    public void resetCalculateTotalFrames(byte[] data) {
        // Reverses calculateTotalFrames for the same chunk and recomputes the frame count with the
        // same frame size.
        dataLength -= data.length;
        totalFrames = dataLength / (bitDepth / 8 * channelCount);
    }

    // 初始化数据总时长
    public void initTotalFrames() {
        dataLength = 0;
        totalFrames = 0;
    }

    public int getPlayState() {
        if (audioTrack != null) {
            return audioTrack.getPlayState();
        }
        // -1 is not any AudioTrack PLAYSTATE value, so callers can tell that no track exists apart
        // from stopped, paused or playing.
        return -1;
    }

    public int getState() {
        if (audioTrack != null) {
            return audioTrack.getState();
        }
        // With no track this reports uninitialized, which agrees with isInit returning false.
        return AudioTrack.STATE_UNINITIALIZED;
    }

    /**
     * 轮询检查音频是否播放完成
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == checkPlayComplete) {
                // Once the track has been released, nothing reschedules, so the polling chain ends
                // here.
                if (audioTrack != null) {
                    // The head position counts frames, the same unit as totalFrames. Example: 16
                    // kHz 16-bit mono with 32000 bytes counted gives 16000 frames, about one
                    // second, or roughly 20 polls. If nothing was counted, totalFrames is 0 and
                    // the first check completes at once.
                    if (audioTrack.getPlaybackHeadPosition() >= totalFrames) {
                        Logger.log(19, TAG, "position = "
                                + audioTrack.getPlaybackHeadPosition() + " totalFrames = "
                                + totalFrames);
                        // Counters reset before the listener is notified, so a listener that
                        // starts new audio begins counting from zero.
                        dataLength = 0;
                        totalFrames = 0;
                        audioTrack.stop();
                        if (onAiAudioPlayerListener != null) {
                            onAiAudioPlayerListener.onPlaybackComplete();
                        }

                    } else {
                        // The end has not been reached yet, so the check runs again in 50 ms.
                        sendCheckMessage();
                    }
                }
            }
        }
    }

    private void sendCheckMessage() {
        // Removing first keeps at most one check queued, and every successful write pushes that
        // check 50 ms past itself. myHandler exists whenever audioTrack does, because
        // initAudioTrack creates it first.
        myHandler.removeMessages(checkPlayComplete);
        myHandler.sendEmptyMessageDelayed(checkPlayComplete, 50);
    }

    // 清空audioTrack缓冲区的数据
    public void flush() {
        if (audioTrack != null) {
            // Discards queued data that has not been played; dataLength and totalFrames stay as
            // they are.
            audioTrack.flush();
        }
    }

    public void stop() {
        // Neither the counters nor a pending completion check is cleared here.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }

    public boolean isInit() {
        return audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED;
    }

    public void play() {
        // Starts playback from stopped or paused; skipped when the track is already playing or
        // never initialized.
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED
                && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
        }
    }

    public boolean write(byte[] data) {
        if (audioTrack != null && data != null) {
            // In MODE_STREAM this waits until the whole chunk is queued; a negative result is an
            // AudioTrack error code.
            int result = audioTrack.write(data, 0, data.length);
            if (result < 0) {
                Logger.log(19, TAG, "write: 写入数据异常");
                if (onAiAudioPlayerListener != null) {
                    onAiAudioPlayerListener.onWriteError();
                }
            } else {
                // Any non-negative result, zero included, re-arms the completion check.
                sendCheckMessage();
            }
            // A zero result returns false and gives no error callback.
            return result > 0;
        } else {
            if (data == null) {
                Logger.log(19, TAG, "write: 写入数据异常 data == null");
            }
            if (audioTrack == null) {
                Logger.log(19, TAG, "write: 写入数据异常 audioTrack == null");
            }
        }
        // Reached only for null data or a missing track; a failed AudioTrack write has already
        // reported and returned above.
        if (onAiAudioPlayerListener != null) {
            onAiAudioPlayerListener.onWriteError();
        }
        return false;
    }

    public void release() {
        dataLength = 0;
        totalFrames = 0;
        // Pending checks are dropped before the track is released, so no poll touches it
        // afterwards; the handler object remains until the next init replaces it.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * There is only one listener: setting another replaces it, and null turns the callbacks off.
     */
    OnAiAudioPlayerListener onAiAudioPlayerListener;

    public void setOnPlaybackCompleteListener(OnAiAudioPlayerListener onAiAudioPlayerListener) {
        this.onAiAudioPlayerListener = onAiAudioPlayerListener;
    }

    /**
     * onPlaybackComplete runs on MyHandler's thread; onWriteError runs on whichever thread called
     * write.
     */
    public interface OnAiAudioPlayerListener {
        void onPlaybackComplete();

        void onWriteError();
    }
}
