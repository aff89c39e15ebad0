package app.protocol.packet;

/** Represents a packet of type {@link PacketType#RESPONSE} */
public final class ResponsePacket extends Packet {
    public ResponsePacket(int vendor, Command header, byte[] payload) {
        // Adds no state; this class only marks the RESPONSE type.
        super(vendor, header, payload);
    }
}
