/*
 * Builds COMMAND-type packets by packing feature and command into a Command header and passing it,
 * with the payload, to the Packet constructor.
 */
package app.protocol.packet;

/** Represents a packet of type {@link PacketType#COMMAND} */
public final class CommandPacket extends Packet {
    public CommandPacket(int vendor, int feature, int command) {
        // The no-payload form uses an empty array rather than null.
        this(vendor, new Command(feature, command), new byte[0]);
    }

    public CommandPacket(int vendor, byte[] payload, int feature, int command) {
        this(vendor, new Command(feature, command), payload);
    }

    public CommandPacket(int vendor, Command header, byte[] payload) {
        super(vendor, header, payload);
    }
}
