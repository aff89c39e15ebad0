/*
 * Owns the process-wide OTA session: an OtaClient bound to the BLE device with a DelayedRefresh as
 * its progress listener, plus the status listener a page registers. Two flags follow the device's
 * reconnection. With isWaitingReconnect set, a reconnection reports success. With
 * isReconnectPending set and no waiting, a disconnect reports failure. TimeoutHandler reports
 * success when run and clears both flags.
 */
package app.firmware;

import android.net.Uri;
import android.os.Handler;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.VersionResponse;
import com.zensatix.headset.ui.activity.Oe10OtaAcitivity;

import ble.BleDevice;
import listener.ConnectionListener;
import device.connection.ConnectionState;
import ota.OtaClient;

import java.util.Objects;

public final class OtaUpgradeManager {
    public static final int THRESHOLD_PERCENT;
    /**
     * Evaluates to 0.98, giving THRESHOLD_PERCENT = (int) 98.0 = 98.
     */
    public static final double THRESHOLD_RATIO = 1.0D - 0.02D;

    public final ConnectionListener connectionListener;
    public final TimeoutHandler timeoutHandler;
    public Uri firmwareUri;
    public OtaClient otaClient;
    public UpgradeStatusListener statusListener;
    public Runnable pendingTask;
    public boolean isChecking;
    public boolean isWaitingReconnect;
    public boolean isReconnectPending;
    public OtaManagerHolder holder;
    public static OtaUpgradeManager instance;
    public VersionResponse.CreditInfo creditInfo;
    public String firmwareName;
    public String firmwareVersion;
    public int progress;

    static {
        THRESHOLD_PERCENT = (int) (THRESHOLD_RATIO * 100);
    }

    public OtaUpgradeManager() {
        this.firmwareName = "";
        this.firmwareVersion = "";
        this.isChecking = false;
        this.connectionListener = new ConnectionListener() {
            @Override
            public void onConnectionReset() {
            }

            @Override
            public void onConnectionStateChanged(ConnectionState state) {
                // Only CONNECTED and DISCONNECTED matter; other states are ignored.
                if (state == ConnectionState.CONNECTED) {
                    if (isWaitingReconnect) {
                        // The handler is also the Runnable, so this cancels its own posted timeout
                        // before reporting success.
                        timeoutHandler.removeCallbacks(timeoutHandler);
                        isWaitingReconnect = false;
                        isReconnectPending = false;
                        // The device is back after its reboot: the upgrade has finished.
                        if (statusListener != null) {
                            statusListener.onSuccess();
                        }
                    }
                } else {
                    // A disconnect fails the upgrade only when a reconnect is pending and no one
                    // is waiting for it. The pending flag is cleared first, so a second disconnect
                    // reports nothing.
                    if (state == ConnectionState.DISCONNECTED && !isWaitingReconnect && isReconnectPending) {
                        isReconnectPending = false;
                        if (statusListener != null) {
                            statusListener.onFailed();
                        }
                    }
                }
            }
        };
        this.holder = new OtaManagerHolder(this);
        // requireNonNull makes construction throw if no BLE device instance is returned.
        this.otaClient = new OtaClient(Objects.requireNonNull(BleDevice.getInstance(AppApplication.instance)));
        this.otaClient.progressListener = new DelayedRefresh(this);
        // TimeoutHandler uses the no-argument Handler constructor, so the first getInstance call
        // needs a thread with a Looper.
        this.timeoutHandler = new TimeoutHandler();
    }

    public static OtaUpgradeManager getInstance() {
        if (instance == null) {
            // The second check inside the class lock keeps concurrent first calls from building
            // two managers.
            synchronized (OtaUpgradeManager.class) {
                if (instance == null) {
                    instance = new OtaUpgradeManager();
                }
            }
        }
        return instance;
    }

    public void setOnUpgradeStatusListener(UpgradeStatusListener listener) {
        this.statusListener = listener;
    }

    // Gives up waiting for the device to reconnect
    public final class TimeoutHandler extends Handler implements Runnable {
        @Override
        public void run() {
            // Clearing both flags makes later connection events report nothing.
            isWaitingReconnect = false;
            isReconnectPending = false;
            if (statusListener != null) {
                statusListener.onSuccess();
            }
        }
    }

    public interface UpgradeStatusListener {
        void onStart();

        void onProgress(int percent);

        void onSuccess();

        void onFailed();
    }
}
