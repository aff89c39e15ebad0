/*
 * Handles a device whose notifications carry light settings and a play state: the light switch,
 * red, green, blue and light mode at bytes 5 to 8 and 11, and the play state at byte 3.
 * handleResponseData caches these as the baseline. A notification that alters any light value
 * while the play state is unchanged counts as a trigger. resetDataChanged then sends the cached
 * light settings back over the BLE commander.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.service;

import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiAgentType;

import command.BleCommander;
import logging.Logger;

import device.DeviceManager;
public class Halo10BleHandler extends BaseAiServiceBleHandler {
    /**
     * -1 marks a value not yet received from handleResponseData; no change is detected until every
     * light field is set.
     */
    private int lightSwitch = -1;
    private int redLight = -1;
    private int greenLight = -1;
    private int blueLight = -1;
    private int lightMode = -1;
    private int playState = -1;

    /**
     * 获取默认的ai类型
     */
    @Override
    public AiAgentType getDefaultAgentType() {
        return AiAgentType.DeepSeek;
    }

    @Override
    public void handleResponseData(byte[] data) {
        // Colours are masked to 0 to 255, so a byte 0xFF is cached as 255. The switch, mode and
        // play state keep the signed byte value.
        lightSwitch = data[5];
        redLight = (data[6] & 0xFF);
        greenLight = (data[7] & 0xFF);
        blueLight = (data[8] & 0xFF);
        lightMode = data[11];
        playState = data[3];
    }

    @Override
    public void handleNotifyData(byte[] data) {
        Logger.log(19, getClass().getName(), "变量: 灯光总开关-" + lightSwitch + " rgb-(" + redLight + "," + greenLight + "," + blueLight + ")" + " 灯光模式-" + lightMode + " 播放状态-" + playState);
        Logger.log(19, getClass().getName(), "数据上报: 灯光总开关-" + data[5] + " rgb-(" + (data[6] & 0xFF) + "," + (data[7] & 0xFF) + "," + (data[8] & 0xFF) + ")" + " 灯光模式-" + data[11] + " 播放状态-" + data[3]);

        super.handleNotifyData(data);
        // The play state is refreshed only after the base handling, so isDataChanged compared
        // against the previous one. For example, a cached 1 and an incoming 0 suppress the
        // trigger, and then 0 becomes the baseline.
        playState = data[3];
    }

    @Override
    public boolean isDataChanged(byte[] data) {
        // 判断数据是否变化
        if (lightSwitch != -1
                && redLight != -1
                && greenLight != -1
                && blueLight != -1
                && lightMode != -1
                && playState == data[3]) {
            // Incoming colours are masked the same way as when cached, so a stored 255 matches an
            // incoming 0xFF.
            if (lightSwitch != data[5]
                    || redLight != (data[6] & 0xFF)
                    || greenLight != (data[7] & 0xFF)
                    || blueLight != (data[8] & 0xFF)
                    || lightMode != (data[11])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void resetDataChanged() {
        // 复位
        BleCommander ble = DeviceManager.getInstance().getBleCommander();
        if (ble != null && lightSwitch != -1
                && redLight != -1
                && greenLight != -1
                && blueLight != -1
                && lightMode != -1
        ) {
            Logger.log(19, getClass().getName(), "resetDataChanged light : " + lightSwitch + "," + redLight + "," + greenLight + "," + blueLight + "," + lightMode);
            // The command depends only on the cached switch: a switch of 0 sends the cached
            // colours and mode, and any other value sends a fixed two-byte command.
            if (lightSwitch == 0) {
                Logger.logBytes(7, getClass().getName(), new byte[]{0x04, (byte) redLight, (byte) greenLight, (byte) blueLight, (byte) lightMode});
                ble.sendCommand(7, new byte[]{0x04, (byte) redLight, (byte) greenLight, (byte) blueLight, (byte) lightMode});
            } else {
                Logger.logBytes(7, getClass().getName(), new byte[]{0x00, 0x01});
                ble.sendCommand(7, new byte[]{0x00, 0x01});
            }
        }
    }

}
