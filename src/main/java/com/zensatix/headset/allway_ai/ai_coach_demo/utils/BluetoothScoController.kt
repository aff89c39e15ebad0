/*
 * Manages routing of call audio to a Bluetooth headset over SCO, as one shared instance.
 * startBluetoothSco checks that Bluetooth is enabled, then takes one of two paths. On Android 12
 * and later it picks an SCO communication device and finishes at once. On older versions it starts
 * SCO, registers a broadcast receiver and arms a timeout. The receiver then settles the attempt
 * through retries, success or error. isScoStarting and isConnected are shared by both paths and by
 * the receiver, the handler runnables and stopBluetoothSco, and the one-shot callbacks are cleared
 * once used.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import com.zensatix.headset.AppApplication
import com.zensatix.headset.R
import logging.Logger
import app.firmware.ToastUtils

class BluetoothScoController private constructor() {

    private val TAG = "BluetoothScoController"

    private val context: Context = AppApplication.instance
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Filled asynchronously by the profile proxy from initBluetoothProfile; it stays null until
     * the headset service connects and again after it disconnects.
     */
    private var bluetoothHeadset: BluetoothHeadset? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * One-shot callbacks for the current start attempt; each new startBluetoothSco call overwrites
     * both, and they are nulled after firing.
     */
    private var onConnectSuccess: (() -> Unit)? = null
    private var onConnectError: ((ScoError) -> Unit)? = null

    private var isReceiverRegistered = false
    /**
     * Counts legacy restart attempts after an SCO disconnect during startup; it is reset to 0 by
     * every fresh start.
     */
    private var retryCount = 0
    /**
     * True only while a start attempt is pending; the retry and timeout runnables check it so that
     * they do nothing once the attempt has ended.
     */
    @Volatile
    private var isScoStarting = false
    @Volatile
    var isConnected = false

    companion object {
        @Volatile
        private var controller: BluetoothScoController? = null

        /**
         * 单例
         */
        val instance: BluetoothScoController
            get() = controller ?: synchronized(this) {
                controller ?: BluetoothScoController().also { controller = it }
            }
    }

    init {
        // Runs at construction, so the headset proxy request starts as soon as the singleton is
        // first touched.
        initBluetoothProfile()
    }

    var scoStateListener: ScoStateListener? = null

    enum class ScoError {
        BLUETOOTH_DISABLED,
        NO_BLUETOOTH_HEADSET,
        CONNECTION_TIMEOUT,
        CONNECTION_FAILED,
        SYSTEM_ERROR
    }


    enum class ScoState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    interface ScoStateListener {
        fun onScoStateChanged(state: ScoState)
        fun onError(error: ScoError)
    }


    // Check that the basic preconditions are met
    private fun checkPrerequisites(): Pair<Boolean, ScoError> {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            val error = ScoError.BLUETOOTH_DISABLED
            scoStateListener?.onError(error)
            return false to error
        }
        return true to ScoError.SYSTEM_ERROR
    }

    private fun handleScoError() {
        // Clearing isScoStarting first makes any pending retry or timeout runnable a no-op.
        isScoStarting = false
        unregisterScoReceiver()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            @Suppress("DEPRECATION")
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
        resetAudioMode()
        val error = ScoError.CONNECTION_FAILED
        onConnectError?.invoke(error)
        onConnectError = null
        scoStateListener?.onError(error)
    }

    private fun handleHeadsetStateChange(state: Int) {
        // Only a full headset disconnect is handled, and only while SCO is up; other connection
        // states are ignored.
        if (state == BluetoothHeadset.STATE_DISCONNECTED) {
            Logger.log(TAG, "Headset disconnected")
            if (isConnected) {
                stopBluetoothSco()
            }
        }
    }

    private fun handleScoStateChange(state: Int) {
        // SCO_AUDIO_STATE_ERROR, the default when the extra is missing, matches no branch and is
        // dropped.
        when (state) {
            AudioManager.SCO_AUDIO_STATE_CONNECTING -> {
                Logger.log(TAG, "SCO connecting")
                scoStateListener?.onScoStateChanged(ScoState.CONNECTING)
            }

            AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                Logger.log(TAG, "SCO connected")
                // Drops the pending timeout and any queued retry so neither can fire after
                // success.
                mainHandler.removeCallbacksAndMessages(null) // 移除所有待处理消息

                isConnected = true
                // Audio mode is set only when this controller started the attempt; a CONNECTED
                // broadcast from another source still marks isConnected and notifies listeners.
                if (isScoStarting) {
                    isScoStarting = false
                    configureAudioSettings()
                    checkBluetoothScoActive()
                }
                onConnectSuccess?.invoke()
                onConnectSuccess = null
                scoStateListener?.onScoStateChanged(ScoState.CONNECTED)
            }

            AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                Logger.log(TAG, "SCO disconnected")
                isConnected = false
                // A disconnect while starting counts as a failed attempt rather than a normal
                // state change, so the listener is not told DISCONNECTED.
                if (isScoStarting) {
                    // 连接失败，可能需要重试
                    handleScoStartingDisconnect()
                } else {
                    scoStateListener?.onScoStateChanged(ScoState.DISCONNECTED)
                }
            }
        }
    }

    private fun handleScoStartingDisconnect() {
        // For example, retryCount 0, 1 and 2 each schedule a restart 500 ms later; the fourth
        // disconnect finds 3 and reports CONNECTION_FAILED. The 2000 ms timeout is armed once at
        // start and is not rearmed by retries.
        if (retryCount < 3) { // 最多重试3次
            retryCount++
            mainHandler.postDelayed({
                if (isScoStarting) { // 确保在延迟期间状态未改变
                    // Called directly on AudioManager, which skips the controller's own state
                    // setup, so retryCount is not reset.
                    audioManager.startBluetoothSco()
                }
            }, 500L) // 500ms 后重试
        } else {
            handleScoError()
        }
    }

    private val scoStateReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            Logger.log(TAG, "SCO state changed:${intent.action}")
            when (intent.action) {
                AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                    val state = intent.getIntExtra(
                        AudioManager.EXTRA_SCO_AUDIO_STATE,
                        AudioManager.SCO_AUDIO_STATE_ERROR
                    )
                    handleScoStateChange(state)
                }

                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(
                        BluetoothProfile.EXTRA_STATE,
                        -1
                    )
                    handleHeadsetStateChange(state)
                }
            }
        }
    }

    // Initialize the Bluetooth profile
    private fun initBluetoothProfile() {
        // The callbacks arrive later on the main thread, so bluetoothHeadset can still be null
        // right after construction.
        bluetoothAdapter?.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                if (profile == BluetoothProfile.HEADSET) {
                    bluetoothHeadset = proxy as BluetoothHeadset
                    Logger.log(TAG, "BluetoothHeadset service connected")
                }
            }

            override fun onServiceDisconnected(profile: Int) {
                if (profile == BluetoothProfile.HEADSET) {
                    bluetoothHeadset = null
                    Logger.log(TAG, "BluetoothHeadset service disconnected")
                }
            }
        }, BluetoothProfile.HEADSET)
    }

    // Register a broadcast receiver
    private fun registerScoReceiver() {
        if (!isReceiverRegistered) {
            try {
                val filter = IntentFilter().apply {
                    addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                    addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                }
                context.registerReceiver(scoStateReceiver, filter)
                Logger.log(TAG, "SCO receiver registered")
            } catch (e: Exception) {
                Logger.error(19, TAG, "Register SCO receiver failed${e}")
            }


            // Set after the try block, so the flag becomes true even when registration throws.
            isReceiverRegistered = true
        }
    }

    private fun setupConnectionTimeout() {
        mainHandler.postDelayed({
            // The caller gets CONNECTION_TIMEOUT first. Its callback is nulled, so
            // handleScoError's own invoke does nothing, while the listener still gets
            // CONNECTION_FAILED.
            if (isScoStarting) {
                val error = ScoError.CONNECTION_TIMEOUT
                onConnectError?.invoke(error)
                onConnectError = null
                handleScoError()
            }
        }, 2000L)
    }

    // Start the modern SCO connection
    @RequiresApi(Build.VERSION_CODES.S)
    private fun startModernSco() {
        Logger.info(19, TAG, "Starting modern SCO")
        // Takes the first SCO entry among the communication devices; the A2DP profile of the same
        // headset does not match.
        audioManager.availableCommunicationDevices.firstOrNull {
            it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
        }?.let { device ->
            if (audioManager.setCommunicationDevice(device)) {
                Logger.info(19, TAG, "SCO device set successfully")
                isScoStarting = false
                isConnected = true
                registerScoReceiver()
                configureAudioSettings()
                onConnectSuccess?.invoke()
                onConnectSuccess = null
                scoStateListener?.onScoStateChanged(ScoState.CONNECTED)

                checkBluetoothScoActive()
            } else {
                Logger.error(19, TAG, "Failed to set SCO device")
                handleScoError()
            }
        } ?: run {
            Logger.error(19, TAG, "No SCO device found")
            // Tells the user about the missing headset before the shared error handling runs.
            ToastUtils.showToastRes(R.string.spp_disconnect_hint)
            handleScoError()
        }
    }

    // Start SCO connection
    private fun startScoConnection() {
        Logger.info(19, TAG, "Starting SCO connection")
        // Only the legacy branch below arms the timeout; the modern branch registers the receiver
        // once the device is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            startModernSco()
        } else {
            Logger.info(19, TAG, "Starting legacy SCO")
            audioManager.apply {
                @Suppress("DEPRECATION")
                isBluetoothScoOn = true
                // Inside apply this resolves to AudioManager.startBluetoothSco, not to the
                // controller's method of the same name.
                startBluetoothSco()
            }

            registerScoReceiver()

            setupConnectionTimeout()
        }
    }

    // Unregister the broadcast receiver
    private fun unregisterScoReceiver() {
        if (isReceiverRegistered) {
            try {
                context.unregisterReceiver(scoStateReceiver)
                Logger.error(19, TAG, "SCO receiver unregistered")
            } catch (e: Exception) {
                Logger.error(19, TAG, "Unregister SCO receiver failed")
            }
            isReceiverRegistered = false
        }
    }



    /**
     * Only logs whether SCO is routed; it changes no state.
     */
    fun checkBluetoothScoActive() {
        val isScoActive = isBluetoothScoActive()
        if (isScoActive) {
            Logger.info(19, TAG, "sco 已开启，准备录音")
        } else {
            Logger.info(19, TAG, "sco 未开启，推迟录音或提示用户")
        }
    }

    fun configureAudioSettings() {
        Logger.info(19, TAG, "configureAudioSettings")
        audioManager.apply {
            mode = AudioManager.MODE_IN_COMMUNICATION
            isSpeakerphoneOn = false
        }
    }

    /**
     * SCO 意外断开连接时的处理
     */
    fun handleScoUnexpectedDisconnect() {
        val (canQuality, _) = checkPrerequisites()
        // Reconnects only when Bluetooth is enabled and the platform reports SCO usable outside
        // calls.
        if (canQuality && audioManager.isBluetoothScoAvailableOffCall) {
            Logger.info(19, TAG, "Attempting to reconnect SCO")
            // Passing only a null success callback also clears onConnectError through its default
            // value, so the outcome reaches only scoStateListener.
            startBluetoothSco(onConnectSuccess = null)
        }
    }

    val isBluetoothA2dpAvailable: Boolean
        get() = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

    /**
     * 检查蓝牙SCO是否在线
     */
    fun isBluetoothScoActive(): Boolean {
        // On API 34 and later, the current communication device decides the result; older versions
        // fall back to the deprecated SCO flag.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            audioManager.communicationDevice?.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
        } else {
            // 旧版本的判断逻辑
            @Suppress("DEPRECATION")
            audioManager.isBluetoothScoOn
        }
    }

    val isSpeakerphoneOn: Boolean
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                audioManager.communicationDevice?.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
            } else {
                // 旧版本的判断逻辑
                @Suppress("DEPRECATION")
                audioManager.isSpeakerphoneOn
            }
        }

    val isStartSco: Boolean
        get() {
            Logger.info(19, TAG, "isConnected : $isConnected , isScoStarting : $isScoStarting")
            // True from the moment a start is requested, so callers can avoid starting twice.
            return isConnected || isScoStarting
        }

    fun release() {
        stopBluetoothSco()
        unregisterScoReceiver()
        bluetoothHeadset?.let { bluetoothAdapter?.closeProfileProxy(BluetoothProfile.HEADSET, it) }
        bluetoothHeadset = null
        scoStateListener = null
        // Drops the singleton so the next instance access builds a new controller.
        controller = null
    }

    fun resetAudioMode() {
        // The A2DP check only picks a log message; the mode is always reset to MODE_NORMAL.
        if (isBluetoothA2dpAvailable) {
            Logger.info(19, TAG, "A2DP 蓝牙已连接，准备播放")
        } else {
            Logger.info(19, TAG, "A2DP 蓝牙未连接或未切换成功，推迟播放或提示用户")
        }

        Logger.info(19, TAG, "resetAudioMode")
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    fun startBluetoothSco(
            onConnectSuccess: (() -> Unit)? = null,
            onConnectError: ((ScoError) -> Unit)? = null,
        ) {
        // Stored before the early return, so a call made while an attempt is pending replaces the
        // callbacks the pending attempt will fire.
        this.onConnectSuccess = onConnectSuccess
        this.onConnectError = onConnectError
        // 合并条件判断
        if (isScoStarting || isConnected) {

            configureAudioSettings()
            // 如果已连接，直接通知成功
            Logger.info(19, TAG, "SCO is already starting or connected  isScoStarting:$isScoStarting, isConnected:$isConnected")
            // If already connected, success is reported at once. If still starting, nothing is
            // reported here and the stored callbacks wait for the attempt to end.
            if (isConnected) {
                Logger.info(19, TAG, "SCO is already connected")
                onConnectSuccess?.invoke()
                this.onConnectSuccess = null
                this.onConnectError = null
                checkBluetoothScoActive()
            }
            // 如果正在启动中，等待回调
            return
        }

        // 检查必要条件
        val (isReady, error) = checkPrerequisites()
        if (!isReady) {
            // The listener has already been told inside checkPrerequisites; this notifies the
            // direct caller as well.
            onConnectError?.invoke(error)
            return
        }

        try {
            // 设置必要的状态
            isScoStarting = true
            retryCount = 0

            audioManager.apply {
                // 根据系统版本使用不同的 API
                startScoConnection()
            }
        } catch (e: Exception) {
            Logger.error(19, TAG, "Start SCO failed${e}")
            val systemError = ScoError.SYSTEM_ERROR
            // A thrown exception clears isScoStarting, so a later start can try again.
            isScoStarting = false
            onConnectError?.invoke(systemError)
            scoStateListener?.onError(systemError)
        }
    }

    /**
     * 停止蓝牙SCO连接
     */
    fun stopBluetoothSco() {
        try {
            // 重置状态
            isScoStarting = false
            isConnected = false
            // Removes the pending timeout and retries so they cannot act on a stopped connection.
            mainHandler.removeCallbacksAndMessages(null)

            // 根据系统版本处理不同的停止方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.clearCommunicationDevice()
            } else {
                @Suppress("DEPRECATION")
                audioManager.apply {

                    isBluetoothScoOn = false
                    // Inside apply this resolves to AudioManager.stopBluetoothSco, not a recursive
                    // call. The receiver stays registered; it is removed only by release or the
                    // error path.
                    stopBluetoothSco()
                }
            }
            Logger.info(19, TAG, "stopBluetoothSco ")
            // The listener gets DISCONNECTED even if SCO was never connected.
            scoStateListener?.onScoStateChanged(ScoState.DISCONNECTED)
        } catch (e: Exception) {
            Logger.error(19, TAG, "Stop SCO failed${e}")
            scoStateListener?.onError(ScoError.SYSTEM_ERROR)
        } finally {
            // Runs on success and on failure, so the audio mode always returns to MODE_NORMAL.
            resetAudioMode()
        }
    }
}
