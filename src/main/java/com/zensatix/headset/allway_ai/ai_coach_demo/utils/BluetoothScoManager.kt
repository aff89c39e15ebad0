/*
 * Routes call audio to a Bluetooth headset over SCO and keeps the shared isOpen flag in step with
 * whether that route is up. On Android 12 and later, startBluetoothSco picks a SCO device from the
 * communication devices and sets it directly. On older versions it starts SCO and then waits for
 * state broadcasts, retrying after a disconnect. Callers learn the outcome only through the
 * onSuccess, onError or onNoDevice callbacks. stopBluetoothSco undoes either path and returns the
 * audio mode to normal, and building the instance also requests the headset profile proxy.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import android.annotation.SuppressLint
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
import android.util.Log

import com.zensatix.headset.AppApplication
import com.zensatix.headset.R

import singleton.SingletonHolder

import app.firmware.ToastUtils

import logging.Logger

class BluetoothScoManager {
    private val TAG = "BluetoothScoManager"
    private val context: Context = AppApplication.instance
    /**
     * Resolved on first use, so the system service lookup waits until an audio call first needs
     * it.
     */
    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private var bluetoothHeadset: BluetoothHeadset? = null
    /**
     * Set true on a successful connect and false on failure or stop; setOpen changes it without
     * touching the audio route.
     */
    private var isOpen = false
    /**
     * Null on devices without Bluetooth, in which case init skips the profile proxy request.
     */
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    companion object : SingletonHolder<BluetoothScoManager>() {
        override fun creator(): BluetoothScoManager {
            return BluetoothScoManager()
        }
    }

    fun isOpen(): Boolean {
        return isOpen
    }

    fun setOpen(isOpen: Boolean) {
        this.isOpen = isOpen
    }

    fun setAudioModeNormal(): Unit{
        audioManager.setMode(AudioManager.MODE_NORMAL)
    }

    fun setAudioModelInCommunication(): Unit{
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
    }

    /**
     * 连接蓝牙 SCO，连接成功后切换到通信模式
     * 连接失败时会重试，重试 SCO_CONNECT_TIME 次后仍失败则回调 onError
     */
    private val SCO_CONNECT_TIME = 2
    /**
     * Counts disconnect broadcasts on the pre-Android 12 path and is reset to 0 on every start.
     */
    private var mConnectIndex = 0
    private var scoReceiver: BroadcastReceiver? = null

    private fun unregisterScoReceiver() {
        scoReceiver?.let { context.unregisterReceiver(it) }
        scoReceiver = null
    }

    fun startBluetoothSco(onSuccess : (()-> Unit)?, onError : (()-> Unit)? = null, onNoDevice : (()-> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查是否有蓝牙设备
            val availableDevices = audioManager.availableCommunicationDevices
            // lastOrNull takes the last SCO entry when several are listed; no SCO entry means no
            // headset to route to, so the call ends with a toast and onNoDevice.
            val bluetoothDevice = availableDevices.lastOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
            if (bluetoothDevice == null) {
                ToastUtils.showToastRes(R.string.spp_disconnect_hint)
                onNoDevice?.invoke()
                return
            }
            else {
                val success = audioManager.setCommunicationDevice(bluetoothDevice)
                if (success) {
                    isOpen = true
                    Logger.info("startBluetoothSco success!(>=S)")
                    // The mode switches to in-communication before onSuccess runs, so a callback
                    // that starts audio at once does so with the communication mode already set.
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                    onSuccess?.invoke()
                } else {
                    isOpen = false
                    // Clears the communication device and resets the mode to normal before onError
                    // runs.
                    stopBluetoothSco()
                    onError?.invoke()
                }
            }
        } else {
            // 系统版本早于 Android 12
            Logger.i(TAG, "startBluetoothSco: ${SCO_CONNECT_TIME}")
            mConnectIndex = 0
            unregisterScoReceiver()
            audioManager.isBluetoothScoOn = true
            audioManager.startBluetoothSco()
            // 监听连接情况
            scoReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val state =
                        intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                    val bluetoothScoOn = audioManager.isBluetoothScoOn
                    Log.i(
                        TAG,
                        "onReceive state=$state,bluetoothScoOn=$bluetoothScoOn"
                    )
                    if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                        isOpen = true
                        audioManager.isSpeakerphoneOn = false //关闭扬声器
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION) //进入通信模式
                        Logger.info("startBluetoothSco success!")
                        unregisterScoReceiver()
                        onSuccess?.invoke()
                    } else if (AudioManager.SCO_AUDIO_STATE_DISCONNECTED == state) { // 等待500ms后再尝试连接sco
                        Logger.e(TAG, "onReceive failed index=${mConnectIndex}")
                        val receiver = this
                        val index = mConnectIndex
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (scoReceiver !== receiver) return@postDelayed
                            if (index < SCO_CONNECT_TIME) {
                                Logger.info("startBluetoothSco fail 再次尝试连接!")
                                audioManager.startBluetoothSco()
                            } else { // 失败
                                Logger.info("startBluetoothSco fail 打开sco失败!")
                                isOpen = false
                                unregisterScoReceiver()
                                onError?.invoke()
                            }
                        }, 500)
                        // The check uses the value read before this increment, so the first comparison sees 0.
                        mConnectIndex++
                    }
                }
            }
            context.registerReceiver(scoReceiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
        }
    }

    /**
     * 关闭SCO通道
     */
    fun stopBluetoothSco() {
        isOpen = false
        Logger.info( "BluetoothScoManager stopBluetoothSco")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 在 Android 12 或更新版本中关闭通信设备
            audioManager.clearCommunicationDevice()
        } else {
            // 在早于 Android 12 的版本中关闭蓝牙 SCO
            unregisterScoReceiver()
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
        // Both paths end in normal mode, undoing the in-communication mode that a successful
        // connect sets.
        audioManager.setMode(AudioManager.MODE_NORMAL)
    }

    /**
     * 获取蓝牙耳机(HEADSET)服务代理
     */
    init {
        // This init is declared last, so Kotlin runs it after every property initializer above it,
        // including context and bluetoothAdapter. getProfileProxy is asynchronous:
        // bluetoothHeadset stays null until onServiceConnected fires, and goes back to null when
        // the headset service disconnects.
        if (bluetoothAdapter != null) {
            bluetoothAdapter!!.getProfileProxy(
                context, object : BluetoothProfile.ServiceListener{
                    @SuppressLint("MissingPermission")
                    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                        when (profile) {
                            BluetoothProfile.HEADSET -> {
                                bluetoothHeadset = proxy as BluetoothHeadset
                            }
                        }
                    }

                    override fun onServiceDisconnected(profile: Int) {
                        when (profile) {
                            BluetoothProfile.HEADSET -> {
                                bluetoothHeadset = null
                            }
                        }
                    }
                }, BluetoothProfile.HEADSET
            )
        }
    }

}
