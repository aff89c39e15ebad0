package db;

import device.connection.ConnectionState;
import gaia.client.GaiaClientService;
import upgrade.UpgradeClient;
import validation.Stage;

/** The device a connection callback is about: its address, name and link state. */
public final class Device {
    public String address;
    public String name;
    public volatile ConnectionState state = ConnectionState.DISCONNECTED;

    public Device(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    /** Stage of the firmware upgrade the GAIA upgrade plugin runs on the device; IDLE while none was started. */
    public Stage getUpgradeStatus() {
        UpgradeClient client = GaiaClientService.instance != null ? GaiaClientService.instance.qtilRouter.upgradeClient : null;
        return client != null ? client.getUpgradeState() : Stage.IDLE;
    }

    @Override
    public String toString() {
        return "Device{address=" + address + ", name=" + name + ", state=" + state + '}';
    }
}
