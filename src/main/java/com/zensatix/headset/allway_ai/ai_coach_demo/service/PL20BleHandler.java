/*
 * Handles a device whose sound mode, at byte 2, is kept in the static AiBleManager.pl20SoundMode,
 * which is shared beyond this handler. A mode change triggers the AI action; resetDataChanged then
 * toggles the mode between indoor and outdoor and sends it through DeviceCommandSender. While a
 * Bluetooth SCO link is active the reset is deferred, and the SCO listener runs it 200 ms after a
 * disconnect or an error. init must run before notifications arrive, since resetDataChanged uses
 * scoController.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.service;

import android.os.Handler;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiAgentType;
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.BluetoothScoController;

import logging.Logger;

import command.DeviceCommandSender;
public class PL20BleHandler extends BaseAiServiceBleHandler {

    private DeviceCommandSender bluzDeviceBle;
    private BluetoothScoController scoController;
    /**
     * Set when a reset was skipped during SCO. It is cleared as soon as the deferred reset is
     * scheduled, so one skip yields one reset.
     */
    private boolean resetSoundModeInSco = false;
    private ResetDataHandler resetDataHandler;


    /**
     * 获取默认的ai类型
     */
    @Override
    public AiAgentType getDefaultAgentType() {
        return AiAgentType.Coach;
    }

    /**
     * 处理设备响应数据
     */
    @Override
    public void handleResponseData(byte[] cmdData) {
        AiBleManager.pl20SoundMode = cmdData[2];
    }

    @Override
    public void handleNotifyData(byte[] data) {
        Logger.log(19, getClass().getName(), "数据上报：soundMode-" + AiBleManager.pl20SoundMode + " data[2]-" + data[2] + " data[3]-" + data[3]+ " 长触-" + data[7]);
        super.handleNotifyData(data);
    }

    /**
     * 判断数据是否变化
     */
    @Override
    public boolean isDataChanged(byte[] data) {
        // 判断数据是否变化
        if (AiBleManager.pl20SoundMode != -1) {
            // Unlike the other handlers, the cache takes the new value here, before
            // resetDataChanged runs.
            boolean changed = AiBleManager.pl20SoundMode != (data[2]);
            AiBleManager.pl20SoundMode = data[2];
            return changed;
        }
        return false;
    }

    /**
     * 复位变化的数据
     */
    @Override
    public void resetDataChanged() {
        // 复位
        if(scoController.isStartSco()){
            // SCO 通话进行中不复位，待 SCO 断开或出错后再复位
            resetSoundModeInSco = true;
            return;
        }

        if (bluzDeviceBle != null) {
            // Toggling the freshly cached value restores the previous one: a cached 2 (indoor) and
            // an incoming 1 leave a cached 1, which is flipped back to 2 and sent. Any value other
            // than 1 becomes 1.
            if (AiBleManager.pl20SoundMode == SoundModeType.OUT_DOOR) {
                AiBleManager.pl20SoundMode = SoundModeType.IN_DOOR;
            } else {
                AiBleManager.pl20SoundMode = SoundModeType.OUT_DOOR;
            }
            Logger.log(19, getClass().getName(), "resetDataChanged soundMode : " + AiBleManager.pl20SoundMode);
            Logger.logBytes(2, getClass().getName(), new byte[]{(byte) AiBleManager.pl20SoundMode});
            bluzDeviceBle.send(2, new byte[]{(byte) AiBleManager.pl20SoundMode});
        }
    }


    @Override
    public void init() {
        super.init();
        scoController = BluetoothScoController.Companion.getInstance();
        bluzDeviceBle = DeviceCommandSender.getInstance(AppApplication.instance);
        // Created here, so the handler binds to the Looper of the thread that calls init.
        resetDataHandler = new ResetDataHandler();

        if (scoController != null) {
            scoController.setScoStateListener(new BluetoothScoController.ScoStateListener() {
                @Override
                public void onScoStateChanged(BluetoothScoController.ScoState state) {
                    if (state == BluetoothScoController.ScoState.DISCONNECTED) {
                        if (resetSoundModeInSco) {
                            resetSoundModeInSco = false;
                            resetDataHandler.start();
                        }
                    }
                }

                @Override
                public void onError(BluetoothScoController.ScoError error) {
                    if (resetSoundModeInSco) {
                        resetSoundModeInSco = false;
                        resetDataHandler.start();
                    }
                }
            });
        }
    }

    /**
     * Posts itself as the Runnable, so start only schedules resetDataChanged 200 ms later;
     * repeated starts queue repeated resets.
     */
    public class ResetDataHandler extends Handler implements Runnable {
        private ResetDataHandler() {}

        private void start() {
            postDelayed(this, 200);
        }

        @Override
        public void run() {
            resetDataChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetDataHandler.removeCallbacks(resetDataHandler);
        scoController.setScoStateListener(null);
    }

    public static final class SoundModeType {
        // 户内
        public static final int IN_DOOR = 2;
        // 户外
        public static final int OUT_DOOR = 1;

        private SoundModeType() {}
    }

}
