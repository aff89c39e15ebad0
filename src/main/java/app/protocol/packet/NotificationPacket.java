package app.protocol.packet;

/** Represents a packet of type {@link PacketType#NOTIFICATION} */
public final class NotificationPacket extends Packet {
    public NotificationPacket(int vendor, Command header, byte[] payload) {
        // Adds no state; this class only marks the NOTIFICATION type.
        super(vendor, header, payload);
    }
}
