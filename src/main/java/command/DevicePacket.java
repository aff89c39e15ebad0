package command;

/** A reply from the BLE device: header (command / info) and data bytes (payload / data). */
public class DevicePacket {
    public final DeviceResponseInfo command;
    public final DeviceResponseInfo info;
    public final byte[] payload;
    public final byte[] data;

    public DevicePacket(int commandId, byte[] data) {
        this.info = new DeviceResponseInfo(commandId);
        this.command = info;
        this.data = data;
        this.payload = data;
    }
}
