/*
 * Wraps one ExoPlayer for playing audio from a Uri or a prepared MediaSource. initMedia3Play must
 * run first, because it builds the player and registers this object as its listener. Until then
 * every other call does nothing, since each goes through the nullable player. isPlaying mirrors
 * the player through onIsPlayingChanged, and release detaches the listener and frees the player.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import android.net.Uri

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource

import com.zensatix.headset.AppApplication

import logging.Logger

class Media3Player : Player.Listener{

    private var type: String? = null
    private var TAG = "Media3Player"
    var player: ExoPlayer? = null

    /**
     * Written only by onIsPlayingChanged, initMedia3Play and release.
     */
    var isPlaying = false
        private set

    private fun isPaused(): Boolean {
        return player?.let {
            it.playWhenReady && it.playbackState == Player.STATE_READY
        } ?: false
    }

    fun addListener(listener: Player.Listener) {
        player?.addListener(listener)
    }

    fun removeListener(listener: Player.Listener) {
        player?.removeListener(listener)
    }
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }
    fun release() {
        player?.let {
            isPlaying = false
            it.removeListener(this)   // 移除监听器
            it.release()              // 释放播放器
        }
    }
    //使用Application的context创建播放器
    fun initMedia3Play() {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

        // setHandleAudioBecomingNoisy pauses playback when output becomes noisy, such as a headset
        // being unplugged. WAKE_MODE_LOCAL keeps the CPU awake while playing.
        player =  ExoPlayer.Builder(AppApplication.instance)
            .setAudioAttributes(audioAttributes, false) // 不处理音频焦点
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_LOCAL)
            .build()
        isPlaying = false
        player!!.addListener(this)
        Logger.i(TAG, "initMedia3Play")
    }

    fun playNewMediaItem(uri: Uri) {
        val mediaItem = MediaItem.Builder().setUri(uri).build()
        player?.apply {
            // stop drops the player to idle, so prepare must run after the new item is set before
            // play can start.
            pause()
            stop()
            clearMediaItems()
            setMediaItem(mediaItem)
            prepare()
            play()
        }
    }

    fun playMediaItem(type: String, mediaSource: MediaSource) {
        this.type = type
        player?.apply {
            pause()
            stop()
            clearMediaItems()
            setMediaSource(mediaSource)
            prepare()
            play()
        }
    }

    /**
     * 停止播放并清空媒体项
     */
    fun stopPlay() {
        player?.apply {
            pause()
            stop()
            clearMediaItems()
        }
    }

}
