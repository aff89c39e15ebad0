package device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.allway_ai.ai_coach_demo.service.AiBleManager;
import com.zensatix.headset.allway_ai.ai_coach_demo.service.BaseAiServiceBleHandler;
import com.zensatix.headset.allway_ai.ai_coach_demo.service.Halo10BleHandler;
import com.zensatix.headset.allway_ai.ai_coach_demo.service.Halo20BleHandler;
import com.zensatix.headset.allway_ai.ai_coach_demo.service.PL20BleHandler;

import app.protocol.packet.NotificationPacket;
import app.protocol.packet.ResponsePacket;
import ble.BleDevice;
import command.CommandSender;
import command.DeviceResponse;
import device.connection.ConnectionState;
import gaia.client.GaiaClientService;
import listener.GaiaDeviceListener;
import packet.PacketSource;
import packet.PacketTarget;
import session.SessionManager;

/**
 * Hands the status of a connected Halo10 or Halo20 (GAIA speakers) or PL20 (BLE) to its AI voice
 * handler, which turns a press of the device button (a changed status value) into starting or
 * interrupting a voice conversation. DeviceManager's link tracker calls onGaiaState / onBleState:
 * a connect registers the status listeners, a disconnect removes them and ends the handler. The
 * handler is made for SessionManager.deviceType (4 Halo10, 5 Halo20, 9 PL20) at the first status
 * once the connecting screen has set that type (GAIA: after the link's version callback), and runs
 * on the main thread. GAIA: the reply to requestStatus(4) is the handler's baseline and status
 * notifications (command 12) are checked against it. PL20: the first command-12 status is the
 * baseline, later ones are checked. While a handler runs, the close_all_conversation and
 * stop_conversation broadcasts (the coach video and fitness screens, the Flutter bridge) close its
 * agent's conversation.
 */
final class AiServiceHandlers implements CommandSender.PacketListener, CommandSender.SoundPacketListener, BleDevice.NotifyListener {
    static final int STATUS_REQUEST = 4;
    static final int STATUS_NOTIFY = 12;
    /** Status bytes the handlers read: up to index 11 (GAIA) and 7 (PL20). */
    static final int GAIA_STATUS_SIZE = 12;
    static final int BLE_STATUS_SIZE = 8;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BaseAiServiceBleHandler handler;
    private CommandSender gaiaSender;
    private BleDevice bleDevice;
    /** This GAIA link's version callback came: SessionManager.deviceType is its model. */
    private boolean modelKnown;

    private final BroadcastReceiver conversationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (handler != null && handler.getAiAgent() != null) handler.getAiAgent().closeAllConversation();
        }
    };

    /**
     * A speaker answers commands only once its GAIA version is known (a request sent at CONNECTED
     * is lost), so the status baseline is asked for again then.
     */
    private final GaiaDeviceListener versionListener = new GaiaDeviceListener() {
        @Override
        public void onInfo(PacketSource source, Object value) {
            if (source == PacketSource.GAIA_VERSION) {
                mainHandler.post(() -> {
                    modelKnown = true;
                    if (gaiaSender != null) gaiaSender.requestStatus(STATUS_REQUEST);
                });
            }
        }

        @Override
        public void onError(PacketSource source, PacketTarget reason) {
        }
    };

    void onGaiaState(ConnectionState state) {
        if (state == ConnectionState.CONNECTED && gaiaSender == null && GaiaClientService.instance != null) {
            gaiaSender = GaiaClientService.getQtilManager().getCommandSender();
            gaiaSender.registerResponseListener(this);
            gaiaSender.registerNotifyListener(this);
            GaiaClientService.getPublicationManager().subscribe(versionListener);
            gaiaSender.requestStatus(STATUS_REQUEST);
        } else if (state == ConnectionState.DISCONNECTED && gaiaSender != null) {
            GaiaClientService.getPublicationManager().unsubscribe(versionListener);
            gaiaSender.unRegisterResponseListener(this);
            gaiaSender.unRegisterNotifyListener(this);
            gaiaSender = null;
            modelKnown = false;
            // The link events come off the main thread; the agent's players live on it.
            mainHandler.post(this::release);
        }
    }

    void onBleState(ConnectionState state) {
        if (state == ConnectionState.CONNECTED && bleDevice == null) {
            bleDevice = BleDevice.getInstance(AppApplication.instance);
            bleDevice.registerNotifyListener(this);
        } else if (state == ConnectionState.DISCONNECTED && bleDevice != null) {
            bleDevice.unRegisterNotifyListener(this);
            bleDevice = null;
            // The next PL20 connection starts from a fresh baseline.
            AiBleManager.pl20SoundMode = -1;
            mainHandler.post(this::release);
        }
    }

    /** GAIA reply; the full status (command 4) is the baseline. */
    @Override
    public void handleSoundPacket(NotificationPacket packet) {
        if (packet.header.command == STATUS_REQUEST && sized(packet.payload, GAIA_STATUS_SIZE) && handlerFor(true) != null) {
            handler.handleResponseData(packet.payload);
        }
    }

    /** GAIA status notification. */
    @Override
    public void onMessage(ResponsePacket packet) {
        if (packet.header.command == STATUS_NOTIFY && sized(packet.payload, GAIA_STATUS_SIZE) && handlerFor(true) != null) {
            handler.handleNotifyData(packet.payload);
        }
    }

    /** PL20 notification; may come off the main thread. */
    @Override
    public void onNotify(DeviceResponse response) {
        final byte[] data = response.data;
        if (response.info.commandId != STATUS_NOTIFY || !sized(data, BLE_STATUS_SIZE)) return;
        mainHandler.post(() -> {
            if (handlerFor(false) == null) return;
            if (AiBleManager.pl20SoundMode == -1) {
                handler.handleResponseData(data);
            } else {
                handler.handleNotifyData(data);
            }
        });
    }

    private static boolean sized(byte[] data, int size) {
        return data != null && data.length >= size;
    }

    /** The handler of the connected model on this link, made and started on first use; null for other models. */
    private BaseAiServiceBleHandler handlerFor(boolean gaia) {
        if (handler == null) {
            if (gaia && !modelKnown) return null;
            int type = SessionManager.deviceType;
            if (gaia && type == 4) {
                handler = new Halo10BleHandler();
            } else if (gaia && type == 5) {
                handler = new Halo20BleHandler();
            } else if (!gaia && type == 9) {
                handler = new PL20BleHandler();
            } else {
                return null;
            }
            handler.init();
            IntentFilter filter = new IntentFilter("close_all_conversation");
            filter.addAction("stop_conversation");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppApplication.instance.registerReceiver(conversationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                AppApplication.instance.registerReceiver(conversationReceiver, filter);
            }
        }
        return handler;
    }

    private void release() {
        if (handler != null) {
            AppApplication.instance.unregisterReceiver(conversationReceiver);
            handler.onDestroy();
            handler = null;
        }
    }
}
