/*
 * Plays text-to-speech audio and reports when playback has finished. Base64 PCM chunks go into an
 * unbounded channel through handleAudioData and addPcmAudio, and one coroutine started by
 * playPcmAudio drains that channel into a streaming AudioTrack. After each write, the track's
 * notification marker moves to the total frame count. When the chunk flagged signEnd has been
 * written and the play head reaches that marker, the listener stops the track and sends Unit on
 * ttsEndTypeReceChannel, which ends the wait in handleTtsEndAction. init must run before any other
 * call, and release tears everything down, so init must run again before reuse.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Base64
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import com.zensatix.headset.AppApplication
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.model.AudioData
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.UriByteDataHelper
import com.zensatix.headset.allway_ai.utils.AiAgentUtils
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class AudioHandler {
    /**
     * Log tag shared by every Logger call in this class.
     */
    val TAG = "AudioHandler"
    
    // 音频队列，用于接收TTS发送过来的音频pcm数据
    internal var audioQueue: Channel<AudioData>? = null
    
    // 监听TTS结束消息的Channel
    internal var ttsEndTypeReceChannel: Channel<Unit>? = null
    
    // TTS服务中的Scope
    private var scope: CoroutineScope? = null
    
    // 回调接口
    internal var callback: ComponentCallback? = null
    
    /**
     * Assigned only in init; initAudioTrack and initBytePlayer read it, so calling them before
     * init throws because the property is uninitialized.
     */
    private lateinit var context: AppApplication
    
    // AudioTrack相关属性
    private var audioTrack: AudioTrack? = null
    /**
     * These defaults match the values init passes, and initAudioTrack overwrites them on every
     * real initialisation.
     */
    private var sampleRate = 16000
    private var channelConfig = AudioFormat.CHANNEL_OUT_MONO
    private var audioFormat = AudioFormat.ENCODING_PCM_16BIT
    private var bufferSizeInBytes: Int = 0
    /**
     * Derived once at construction and recomputed in initAudioTrack; with mono 16-bit this gives 1
     * channel times 2 bytes, so bytesPerFrame is 2.
     */
    private var channelCount = if (channelConfig == AudioFormat.CHANNEL_OUT_MONO) 1 else 2
    private var bytesPerSample = if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) 2 else 1
    private var bytesPerFrame = channelCount * bytesPerSample
    
    // PCM播放状态控制
    private val totalFramesWritten = AtomicInteger(0)
    /**
     * Read by the marker callback: the track is stopped and completion is signalled only when this
     * is true and isWriting is false. stopPlayback clears it, and the signEnd chunk sets it again.
     */
    val autoPauseAtMarker = AtomicBoolean(true)
    
    // 状态跟踪
    val isInitialized = AtomicBoolean(false)
    /**
     * Set true while the drain loop is running and false once it breaks, so a marker reached in
     * the middle of a stream is ignored.
     */
    val isWriting = AtomicBoolean(false)
    
    // 播放协程
    private var playPcmJob: Job? = null
    
    /**
     * Created lazily by initBytePlayer, used only by playByteAudio, and released in release.
     */
    private var byteExoPlayer: ExoPlayer? = null
    
    //设置byteplayer的listener 用于播放结束后 销毁
    private var bytePlayListener: Player.Listener? = null
    
    // 是否使用PCM音频，目前始终使用PCM
    private fun shouldUsePcmAudio(): Boolean {
        // The flag is read, but the method returns true regardless, so handleAudioData sends every
        // "tts" item down the PCM queue path.
        AiAgentUtils.pcmEnabled
        return true
    }
 
    private fun initAudioTrack(
        sampleRate: Int = 16000,
        channelConfig: Int = AudioFormat.CHANNEL_OUT_MONO,
        audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT
    ): Boolean {
        // Makes repeated calls a no-op: parameters passed later are ignored until
        // releaseAudioTrack clears the flag.
        if (isInitialized.get()) {
            return true
        }
        
        this.sampleRate = sampleRate
        this.channelConfig = channelConfig
        this.audioFormat = audioFormat
        
        // 计算每帧字节数
        channelCount = if (channelConfig == AudioFormat.CHANNEL_OUT_MONO) 1 else 2
        bytesPerSample = if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) 2 else 1
        bytesPerFrame = channelCount * bytesPerSample
        
        return try {
            bufferSizeInBytes = AudioTrack.getMinBufferSize(
                sampleRate,
                channelConfig,
                audioFormat
            )
            // Small minimum sizes are doubled to give the stream more headroom; for example, a
            // minimum of 1400 bytes becomes 2800, while 2400 stays as it is.
            if (bufferSizeInBytes < 2000) {
                bufferSizeInBytes *= 2 // 双倍缓冲区大小
            }
            Logger.info(19, TAG, "最小缓冲区大小: $bufferSizeInBytes")
            // A freshly generated session id ties this track to its own audio session instead of
            // the default one.
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val audioSessionId = audioManager.generateAudioSessionId()
            // 创建AudioAttributes统一管理音频属性
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA) // 媒体播放用途
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC) // 内容为音乐
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
            // Inside this builder chain, audioFormat still refers to the Int parameter, because
            // the new local only takes that name once it is initialised; after this line it names
            // the AudioFormat object.
            val audioFormat = AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setEncoding(audioFormat)
                .setChannelMask(channelConfig)
                .build()
            
            // MODE_STREAM lets writeDataToAudioTrack push chunks of any length as they arrive, and
            // bufferSizeInBytes only sets the internal buffer.
            audioTrack = AudioTrack(
                audioAttributes,
                audioFormat,
                bufferSizeInBytes,
                AudioTrack.MODE_STREAM, // 使用流式模式
                audioSessionId
            )
            
            // The listener is attached before the state check; if the check fails,
            // releaseAudioTrack discards the track along with the listener.
            setupPlaybackPositionListener()
            
            if (audioTrack?.state == AudioTrack.STATE_INITIALIZED) {
                isInitialized.set(true)
                Logger.info(19, TAG, "AudioTrack 初始化成功，缓冲区大小: $bufferSizeInBytes bytes")
                true
            } else {
                Logger.error(19, TAG, "AudioTrack 初始化失败")
                // Releasing here also resets isInitialized to false, so a later init can retry
                // from scratch.
                releaseAudioTrack()
                false
            }
        } catch (e: Exception) {
            Logger.error(19, TAG, "AudioTrack 初始化出现异常: ${e.message}")
            e.printStackTrace()
            releaseAudioTrack()
            false
        }
    }
    
    /**
     * 初始化BytePlayer
     */
    private fun initBytePlayer() {
        // The player is built once and reused across playByteAudio calls until release nulls it.
        if (byteExoPlayer == null) {
            val renderersFactory = DefaultRenderersFactory(context)
            renderersFactory.forceEnableMediaCodecAsynchronousQueueing()
            byteExoPlayer = ExoPlayer.Builder(context, renderersFactory).build()
        }
    }
    
    /**
     * 初始化AudioTrack和通道
     */
    fun init(context: AppApplication, scope: CoroutineScope, callback: ComponentCallback) {
        this.context = context
        this.scope = scope
        this.callback = callback
        
        // 初始化AudioTrack
        if (!isInitialized.get()) {
            // If this fails, the method returns before the channels are created, so audioQueue and
            // ttsEndTypeReceChannel keep their previous values, which are null on first use.
            val success = initAudioTrack(
                sampleRate = 16000,
                channelConfig = AudioFormat.CHANNEL_OUT_MONO,
                audioFormat = AudioFormat.ENCODING_PCM_16BIT
            )
            if (!success) {
                callback.onError(ErrorType.InternetError)
                return
            }
            Logger.info(19, TAG, "初始化音频播放器: $success")
        }
        
        // 初始化通道
        audioQueue = Channel(Channel.UNLIMITED)
        // A rendezvous channel: each send suspends until waitForPcmPlaybackCompletion is
        // receiving, so one completion signal pairs with one waiting end action.
        ttsEndTypeReceChannel = Channel()
    }
       
    /**
     * 播放PCM音频数据
     */
    private fun playPcmAudio(
        onPlayStart: () -> Unit,
        onPlayEnd: () -> Unit
    ): Job? = scope?.launch {
        // Runs before the initialisation check, so it is called even when the job then exits with
        // an error.
        onPlayStart()
        try {
            // 开始播放PCM数据
            if (isInitialized.get()) {
                play()
            } else {
                Logger.error(19, TAG, "AudioTrack未初始化")
                callback?.onError(ErrorType.InternetError)
                return@launch
            }
            // 等待音频数据
            while (isActive) {
                // 从audioQueue接收音频数据
                isWriting.set(true)
                // 检查是否应该结束播放
                if (audioQueue?.isClosedForReceive == true) {
                    Logger.error(19, TAG, "audioQueue已关闭")
                    break
                }
                // Each chunk must arrive within 5 seconds. A null result also occurs when
                // audioQueue is null, and both cases end the job through the error callback.
                val audioData = withTimeoutOrNull(5000) {
                    audioQueue?.receive()
                }
                if (audioData == null) {
                    Logger.error(19, TAG, "接收音频数据超时")
                    callback?.onError(ErrorType.InternetError)
                    return@launch
                }
                
                // 播放PCM音频数据
                if (!audioData.data.isNullOrEmpty()) {
                    try {
                        // A malformed Base64 string throws IllegalArgumentException, which the
                        // catch below turns into an error callback; the loop then moves on to the
                        // next chunk.
                        val pcmData = Base64.decode(audioData.data, Base64.DEFAULT)
                        Logger.info(19, TAG, "开始写入PCM数据, 数据长度:"+pcmData.size)
                        val bytesWritten = writeDataToAudioTrack(pcmData)
                        // A failed write is reported but does not stop the loop, so later chunks
                        // are still attempted.
                        if (bytesWritten <= 0) {
                            Logger.error(19, TAG, "PCM音频数据写入失败: $bytesWritten")
                            callback?.onError(ErrorType.InternetError)
                        }
                    } catch (e: Exception) {
                        Logger.error(19, TAG, "播放音频数据出错: ${e.message}")
                        e.printStackTrace()
                        callback?.onError(ErrorType.InternetError)
                    }
                }

                // 检查是否是PCM播放完成的信号
                if (audioData.signEnd == true) {
                    // If the play head already passed the last marker, no marker callback will come.
                    val reached = (audioTrack?.playbackHeadPosition ?: 0) >= totalFramesWritten.get()
                    autoPauseAtMarker.set(!reached)
                    if (reached) {
                        stopPlayback()
                        if (ttsEndTypeReceChannel?.isClosedForSend != true) {
                            ttsEndTypeReceChannel?.send(Unit)
                        }
                    }
                    break
                }
            }
            isWriting.set(false)
            
        } catch (e: CancellationException) {
            Logger.info(19, TAG, "播放任务被取消")
            throw e
        } catch (e: Exception) {
            Logger.error(19, TAG, "播放过程中发生错误: ${e.message}")
            e.printStackTrace()
            callback?.onError(ErrorType.InternetError)
            try {
                // Sending here wakes a waiting handleTtsEndAction after an error. Because the
                // channel is a rendezvous, this suspends until someone receives, and a close
                // during that wait throws into the inner catch.
                if (ttsEndTypeReceChannel?.isClosedForSend != true) {
                    ttsEndTypeReceChannel?.send(Unit)
                }
            } catch (e: Exception) {
                Logger.error(19, TAG, "发送完成信号失败: ${e.message}")
            }
        } finally {
            onPlayEnd()
        }
    }
    
    /**
     * 开始播放
     */
    fun play() {
        // Does nothing without a track, and also when the track is already playing, so each new
        // drain job can call it safely.
        if (!isInitialized.get()) {
            Logger.error(19, TAG, "尝试播放未初始化的AudioTrack")
            return
        }
        
        if (audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING) {
            Logger.info(19, TAG, "AudioTrack已经在播放中")
            return
        }
        
        try {
            audioTrack?.play()
            Logger.info(19, TAG, "AudioTrack开始播放")
        } catch (e: Exception) {
            Logger.error(19, TAG, "AudioTrack播放失败: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }
    
    /**
     * 停止播放
     */
    internal fun stopPlayback() {
        try {
            // 暂停并清空AudioTrack
            if (audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack?.pause()
                audioTrack?.flush()
            }
            
            // 重置状态
            totalFramesWritten.set(0)
            // Clearing this makes any later marker callbacks do nothing until another signEnd
            // chunk re-arms completion.
            autoPauseAtMarker.set(false)
            isWriting.set(false)
            
            Logger.info(19, TAG, "播放停止")
        } catch (e: Exception) {
            Logger.error(19, TAG, "停止播放异常: ${e.message}")
        }
    }
    
    /**
     * 设置播放位置监听器
     */
    private fun setupPlaybackPositionListener() {
        // Safe to force-unwrap here because the only caller assigns audioTrack just before this
        // call.
        audioTrack!!.setPlaybackPositionUpdateListener(object : AudioTrack.OnPlaybackPositionUpdateListener {
            override fun onMarkerReached(track: AudioTrack) {
                Logger.info(19, TAG, "播放到标记位置，总帧数: ${totalFramesWritten.get()}")
                // 在协程中处理，避免阻塞回调线程
                scope?.launch {
                    // The check runs inside the launched coroutine, so the flags are read after
                    // the callback has returned, not at the moment the marker fired.
                    if (autoPauseAtMarker.get() && !isWriting.get()) {
                        // 稍微延迟一下，确保所有数据都播放完成
                        delay(100)
                        stopPlayback()
                        // 发送播放完成信号
                        if (ttsEndTypeReceChannel?.isClosedForSend != true) {
                            // This suspends the launched coroutine until
                            // waitForPcmPlaybackCompletion receives the signal, or until the
                            // channel is closed.
                            ttsEndTypeReceChannel?.send(Unit)
                            Logger.info(19, TAG, "播放完成了")
                        }
                    }
                }
            }
            
            override fun onPeriodicNotification(track: AudioTrack) {
                // Logs the current play head against the total frames written.
                Logger.info(19, TAG, "播放位置更新，当前位置: ${track.playbackHeadPosition}，总帧数: ${totalFramesWritten.get()}")
            }
        })
    }

    /**
     * 释放AudioTrack资源
     */
    private fun releaseAudioTrack() {
        try {
            // The track is stopped and its counters reset before native resources are freed, so
            // any callbacks still pending see autoPauseAtMarker as false.
            stopPlayback()
            audioTrack?.release()
            audioTrack = null
            isInitialized.set(false)
            isWriting.set(false)
            Logger.info(19, TAG, "AudioTrack资源已释放")
        } catch (e: Exception) {
            Logger.error(19, TAG, "释放AudioTrack资源异常: ${e.message}")
        }
    }
    
    /**
     * 播放完成后关闭所有Channel，防止资源泄漏
     */
    private fun closeAllChannels() {
        // 先关闭ttsEndTypeReceChannel
        try {
            if (ttsEndTypeReceChannel?.isClosedForSend != true) {
                // Closing this channel makes a pending receive in waitForPcmPlaybackCompletion
                // throw; that is caught there and treated as no signal, so it falls back to
                // stopPlayback.
                ttsEndTypeReceChannel?.close()
            }
            ttsEndTypeReceChannel = null
            
        } catch (e: Exception) {
            Logger.error(19, TAG, "关闭ttsEndTypeReceChannel出错: ${e.message}")
        }
        
        // 再关闭audioQueue
        try {
            if (audioQueue?.isClosedForSend != true) {
                // close only stops new sends, but the field is set to null right after, so the
                // drain loop's safe calls see null and end through the timeout path.
                audioQueue?.close()
            }
            audioQueue = null
        } catch (e: Exception) {
            Logger.error(19, TAG, "关闭audioQueue出错: ${e.message}")
        }
    }
    
    
    /**
     * 释放所有资源
     */
    fun release() {
        // Teardown runs in a fixed order: cancel the drain job, release the ExoPlayer, release the
        // AudioTrack, close the channels, then drop the callback. After this, isInitialized is
        // false and the channels are null, so init must be called again before reuse.
        try {
            // 取消播放任务
            playPcmJob?.cancel()
            playPcmJob = null
            
            // 停止并释放ExoPlayer
            try {
                if(bytePlayListener!=null){
                    // The listener is removed before release so that no STATE_ENDED or error
                    // callback reaches a suspended playByteAudio afterwards.
                    byteExoPlayer?.removeListener(bytePlayListener!!)
                }
                bytePlayListener = null
                byteExoPlayer?.release()
                byteExoPlayer = null
            } catch (e: Exception) {
                Logger.error(19, TAG, "释放ExoPlayer出错: ${e.message}")
            }
            
            // 释放AudioTrack资源
            releaseAudioTrack()
            
            // 关闭所有Channel，防止资源泄漏
            closeAllChannels()
            
            // 清空回调引用
            callback = null
            
            Logger.info(19, TAG, "AudioHandler资源释放完成")
            
        } catch (e: Exception) {
            Logger.error(19, TAG, "释放资源时发生错误: ${e.message}")
        }
    }

    /**
     * 播放Base64编码的音频数据
     */
    suspend fun playByteAudio(radioBase64String: String, onPlayStart: () -> Unit) {
        // Suspends the caller until the clip reaches STATE_ENDED or fails; either path removes the
        // listener and resumes exactly there.
        initBytePlayer()
        suspendCoroutine<Unit> { cont ->
            val decode = Base64.decode(radioBase64String, Base64.DEFAULT)
            // The decoded bytes are wrapped in one in-memory source, and the factory below returns
            // this same instance each time it is asked.
            val byteArrayDataSource = ByteArrayDataSource(decode)
            // The URI ties DataSpec and MediaItem to the same identifier, while the actual bytes
            // always come from byteArrayDataSource.
            val uri = UriByteDataHelper().getUri(decode)
            val dataSpec=DataSpec(uri)
            try {
                // An IOException on open is only printed, and playback setup continues with the
                // same source.
                byteArrayDataSource.open(dataSpec)

            } catch (e: IOException) {
                e.printStackTrace()
            }
            val factory = object : DataSource.Factory {
                override fun createDataSource(): DataSource {
                    return byteArrayDataSource
                }
            }
            val mediaItem = MediaItem.Builder()
                .setUri(uri)
                .build()
            // DefaultExtractorsFactory detects the container from the byte content, so the clip
            // can be in any format ExoPlayer can extract.
            val mediaSource= ProgressiveMediaSource.Factory(factory, DefaultExtractorsFactory()).createMediaSource(mediaItem)
            byteExoPlayer?.setMediaSource(mediaSource)
            byteExoPlayer?.prepare()
            byteExoPlayer?.playWhenReady = true
            byteExoPlayer?.play()
            bytePlayListener = object : Player.Listener {
                override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
                override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}
                override fun onIsLoadingChanged(isLoading: Boolean) {}
                override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
                override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        Logger.info(19, TAG, "播放结束了，播放下一个: $playbackState")
                        if(bytePlayListener!=null) byteExoPlayer?.removeListener(bytePlayListener!!)
                        cont.resume(Unit)
                    }
                    // STATE_READY can be entered more than once, for example after rebuffering, so
                    // onPlayStart may run several times for a single clip.
                    if(playbackState == Player.STATE_READY){
                        onPlayStart()
                    }
                }
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
                override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
                override fun onIsPlayingChanged(isPlaying: Boolean) {}
                override fun onRepeatModeChanged(repeatMode: Int) {}
                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
                // Errors resume the caller just as a normal end does, so playByteAudio never
                // throws because of a playback failure.
                override fun onPlayerError(error: PlaybackException) {
                    if (bytePlayListener != null) byteExoPlayer?.removeListener(bytePlayListener!!)
                    cont.resume(Unit)
                }

                override fun onPlayerErrorChanged(error: PlaybackException?) {}
                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                }
                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
                override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
                override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
                override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
                override fun onAudioSessionIdChanged(audioSessionId: Int) {}
                override fun onAudioAttributesChanged(audioAttributes: androidx.media3.common.AudioAttributes) {}
                override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
                override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
            }
            byteExoPlayer?.addListener(bytePlayListener!!)
        }
    }

    /**
     * 写入数据到AudioTrack
     */
    internal suspend fun writeDataToAudioTrack(data: ByteArray): Int {
        // The write runs on the IO dispatcher because WRITE_BLOCKING waits until all bytes fit
        // into the track buffer.
        return withContext(Dispatchers.IO) {
            try {
                // Returns the byte count written or a negative AudioTrack error code, and -1 when
                // no track exists.
                val bytesWritten = audioTrack?.write(data, 0, data.size, AudioTrack.WRITE_BLOCKING) ?: -1
                
                if (bytesWritten > 0) {
                    // 更新总帧数
                    val framesWritten = bytesWritten / bytesPerFrame
                    totalFramesWritten.addAndGet(framesWritten)
                    // 更新标记位置
                    audioTrack?.setNotificationMarkerPosition(totalFramesWritten.get())
                }
                Logger.info(19, TAG, "写入AudioTrack，数据长度: ${data.size}，帧数: ${data.size / bytesPerFrame}, 写入数据长度总数："+bytesWritten+", 总帧数:"+totalFramesWritten.get())
                bytesWritten
            } catch (e: Exception) {
                Logger.error(19, TAG, "写入AudioTrack异常: ${e.message}")
                -1
            }
        }
    }
    
    /**
     * 获取AudioTrack播放状态
     */
    fun getPlayState(): Int {
        // Returns -1 when no track exists, so callers can tell that case apart from the PLAYSTATE_
        // constants.
        return audioTrack?.playState ?: -1
    }
    
    /**
     * 停止AudioTrack播放
     */
    fun stop() {
        stopPlayback()
    }
    
    /**
     * 处理TTS结束信号
     */
    suspend fun handleTtsEndAction(data: AudioData) {
        // Call this once per utterance, after its last audio chunk, since it blocks until playback
        // completes or 40 s pass.
        Logger.info(19, TAG, "收到ttsEnd信号")
        
        // 检查audioQueue是否已关闭
        if (audioQueue?.isClosedForSend == true) {
            Logger.error(19, TAG, "audioQueue已关闭，无法处理TTS结束信号")
            return
        }
        
        val startTime = System.currentTimeMillis()
        
        try {
            // 标记这是TTS结束信号
            data.signEnd = true
            // This goes through trySend like any other chunk; the queue is unbounded, so the end
            // marker is accepted while the queue is open.
            addPcmAudio(data)
            // 等待播放完成
            waitForPcmPlaybackCompletion()
        } catch (e: Exception) {
            Logger.error(19, TAG, "处理TTS结束信号异常: ${e.message}")
            // 出现异常时强制停止播放
            stopPlayback()
        } finally {
            val totalTime = System.currentTimeMillis() - startTime
            Logger.info(19, TAG, "TTS结束信号处理完成，总耗时: ${totalTime} ms")
        }
    }
    
    /**
     * 处理音频数据
     */
    suspend fun handleAudioData(data: AudioData, onPlayStart: () -> Unit) {
        // Only "tts" and "url" are handled; any other type is ignored without a callback.
        when (data.type) {
            "tts" -> {
                if (shouldUsePcmAudio()) {
                    // 检查audioQueue是否已关闭
                    if (audioQueue?.isClosedForSend == true) {
                        Logger.error(19, TAG, "audioQueue已关闭，无法添加数据")
                        callback?.onError(ErrorType.InternetError)
                        return
                    }
                    // On this path, onPlayStart is not forwarded; addPcmAudio starts the drain job
                    // with empty callbacks.
                    addPcmAudio(data)
                }else{
                    if (data.data != null) {
                        playByteAudio(data.data!!) {
                            onPlayStart()
                        }
                    }
                }
            }
            "url" -> {
                // 处理URL类型的音频数据（如需要）
                onPlayStart()
            }
        }
    }
    
    /**
     * 添加PCM音频队列数据
     */
    private fun addPcmAudio(data: AudioData) {
        // 检查audioQueue是否已关闭
        if (audioQueue?.isClosedForSend == true) {
            Logger.error(19, TAG, "audioQueue已关闭，无法添加数据")
            return
        }
        
        // trySend never suspends, so this can be called from non-suspending code; the call yields
        // null when audioQueue is null.
        val result = audioQueue?.trySend(data)
        if (result?.isFailure == true) {
            Logger.error(19, TAG, "添加音频数据到队列失败: ${result.exceptionOrNull()?.message}")
        }
        // A new drain job starts when none exists or the previous one has finished, for example
        // after a signEnd break or a 5-second timeout. The new job then calls play() again.
        if(playPcmJob==null || playPcmJob?.isActive==false){
            // 开始播放PCM音频队列
            playPcmJob = playPcmAudio(
                onPlayStart = ({}),
                onPlayEnd = ({})
            )
        }
    }
    
    /**
     * 接收下一个音频数据
     */
    suspend fun receiveNextAudioData(actionChannel: Channel<AudioData>): AudioData? {
        // Waits up to 10 seconds for the next item and returns null on timeout or when the channel
        // throws, for example after it is closed.
        return try {
            withTimeoutOrNull(10000) {
                actionChannel.receive()
            }
        } catch (e: Exception) {
            Logger.error(19, TAG, "接收音频数据出错: ${e.message}")
            null
        }
    }
    
    /**
     * 等待播放完成
     */
    private suspend fun waitForPcmPlaybackCompletion() {
        val result = try {
            // The 40-second limit bounds the whole utterance tail, meaning the frames still
            // buffered plus the marker delay. A timeout yields null, a receive error yields false,
            // and only a received signal yields true.
            withTimeoutOrNull(40000) { // 40秒超时
                try {
                    // When the channel is null, the safe call skips the receive and the block
                    // still yields true.
                    ttsEndTypeReceChannel?.receive()
                    Logger.info(19, TAG, "收到PCM播放完成的消息了")
                    true
                } catch (e: Exception) {
                    Logger.error(19, TAG, "接收播放完成信号出错: ${e.message}")
                    false
                }
            }
        }catch (e: Exception) {
            Logger.error(19, TAG, "等待过程中发生异常: ${e.message}")
            null
        }
        val isComplete = result == true
        // Any result other than true forces the track to stop, so a missed marker callback cannot
        // leave audio playing.
        if (!isComplete) {
            Logger.error(19, TAG, "未收到播放完成信号，强制停止播放")
            stopPlayback()
            delay(100) // 给一点时间让停止操作完成
        }
        Logger.info(19, TAG, "PCM播放处理完成 - 是否收到信号: $isComplete")
    }
}
