package command;

import android.content.Context;

import ble.BleDevice;
import com.zensatix.headset.AppApplication;

/**
 * Sends commands to the BLE devices (OE10, PL20) over the app's own BLE link, and registers the
 * listeners that get their replies.
 */
public final class DeviceCommandSender {
    public static DeviceCommandSender instance;

    public final BleDevice device;

    public DeviceCommandSender(BleDevice device) {
        this.device = device;
    }

    public static synchronized DeviceCommandSender getInstance(Context context) {
        if (instance == null) {
            AppApplication application = context instanceof AppApplication ? (AppApplication) context : AppApplication.instance;
            instance = new DeviceCommandSender(BleDevice.getInstance(application));
        }
        return instance;
    }

    public void send(int command, byte[] payload) {
        device.sendCommand(payload, command);
    }

    /** Asks for the state the command id names (a request without payload). */
    public void query(int command) {
        device.sendCommandId(command);
    }

    public void registerResponseListener(BleDevice.ResponseListener listener) {
        device.registerResponseListener(listener);
    }

    public void unRegisterResponseListener(BleDevice.ResponseListener listener) {
        device.unRegisterResponseListener(listener);
    }

    public void registerNotifyListener(BleDevice.NotifyListener listener) {
        device.registerNotifyListener(listener);
    }

    public void unRegisterNotifyListener(BleDevice.NotifyListener listener) {
        device.unRegisterNotifyListener(listener);
    }
}
