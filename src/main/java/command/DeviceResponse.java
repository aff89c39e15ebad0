package command;

/** A notification the BLE device sends on its own (state changes), shaped like a reply. */
public final class DeviceResponse extends DevicePacket {

    public DeviceResponse(int commandId, byte[] data) {
        super(commandId, data);
    }
}
