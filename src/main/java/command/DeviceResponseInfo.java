package command;

/** Header of a packet from the BLE device: the command id it answers or reports. */
public final class DeviceResponseInfo {
    public final int command;
    public final int commandId;

    public DeviceResponseInfo(int commandId) {
        this.command = commandId;
        this.commandId = commandId;
    }
}
