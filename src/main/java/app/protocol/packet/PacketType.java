/*
 * Packet kinds whose 2-bit codes are read from bits 8-7 of Command.packed.
 */
package app.protocol.packet;

public enum PacketType {
    COMMAND(0),
    NOTIFICATION(1),
    RESPONSE(2),
    ERROR(3),
    ;

    public static final PacketType[] all = PacketType.values();
    public final int code;
    PacketType(int code) { this.code = code; }
}
