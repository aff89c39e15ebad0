/*
 * Handles a device whose notifications carry a sound mode in byte 0 and a play state in byte 3. A
 * change of sound mode with an unchanged play state triggers the AI action, and resetDataChanged
 * sends the cached mode back to the device.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.service;

import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiAgentType;

import command.BleCommander;
import logging.Logger;

import device.DeviceManager;
public class Halo20BleHandler extends BaseAiServiceBleHandler {

    // 声音模式
    private int soundMode = -1;
    private int playState = -1;


    /**
     * 获取默认的ai类型
     */
    @Override
    public AiAgentType getDefaultAgentType() {
        return AiAgentType.DeepSeek;
    }

    /**
     * 处理设备响应数据
     */
    @Override
    public void handleResponseData(byte[] data) {
        // Only this method sets soundMode, so notifications never update it, and every reset sends
        // this same baseline.
        soundMode = data[0];
        playState = data[3];
    }

    @Override
    public void handleNotifyData(byte[] data) {
        Logger.log(19, getClass().getName(), "数据上报：soundMode-" + soundMode + " data[0]-" + data[0] + " playState-" + playState + " data[3]-" + data[3]);
        super.handleNotifyData(data);
        // Updated after the base call, so isDataChanged sees the previous play state; a
        // notification that also changes the play state does not trigger.
        playState = data[3];
    }

    /**
     * 判断数据是否变化
     */
    @Override
    public boolean isDataChanged(byte[] data) {
        // 判断数据是否变化
        if (soundMode != -1
                && soundMode != (data[0])
                && playState == data[3]
        ) {
            return true;
        }
        return false;
    }

    /**
     * 复位变化的数据
     */
    @Override
    public void resetDataChanged() {
        // 复位
        BleCommander ble = DeviceManager.getInstance().getBleCommander();
        if (ble != null && soundMode != -1) {
            Logger.log(19, getClass().getName(), "resetDataChanged soundMode : " + soundMode);
            Logger.logBytes(6, getClass().getName(), new byte[]{(byte) soundMode});
            ble.sendCommand(6, new byte[]{(byte) soundMode});
        }
    }
}
