/*
 * Packs and unpacks a 16-bit identifier laid out as feature in bits 15-9, packet type in bits 8-7
 * and command in bits 6-0. The two-argument constructor always yields COMMAND, while the
 * one-argument constructor decodes whichever type the bits hold.
 */
package app.protocol.packet;

import java.util.Objects;

import android.util.Log;
/** Represents the data part of the packet before the variable payload */
public final class Command {
    public final int packed;
    public final PacketType type;
    public final int feature;
    public final int command;

    public Command(int feature, int command) {
        this.type = PacketType.COMMAND;
        this.feature = feature;
        this.command = command;
        // the COMMAND type contributes no bits
        this.packed = (feature << 9) + (command << 0);
    }

    // unpack from 2 bytes into a usable value
    public Command(int packed) {
        this.packed = packed;
        // For example, decoding 0x3A85 gives feature 0x1D, type code 1 (NOTIFICATION) and command
        // 0x05.
        this.feature = (0xFE00 & packed) >>> 9;
        int typeCode = (0x180 & packed) >>> 7;
        PacketType matchedType = null;
        for (PacketType packetType : PacketType.all) {
            if (packetType.code == typeCode) {
                matchedType = packetType;
                break;
            }
        }
        if (matchedType == null) {
            Log.w("V3PacketType", "[valueOf] not type matches the given value: " + typeCode);
            matchedType = PacketType.ERROR;
        }
        this.type = matchedType;
        this.command = (0x7F & packed) >>> 0;
    }

    /**
     * Feature is left out of both equality and the hash, so headers that differ only in feature
     * compare equal.
     */
    @Override public boolean equals(Object command) {
        if (this == command) return true;
        return command != null && getClass() == command.getClass()
                && this.command == ((Command) command).command
                && type == ((Command) command).type;
    }

    @Override public int hashCode() {
        return Objects.hash(command, type);
    }

    @Override public String toString() {
        return "Command{"
                + "type=" + type
                + ", feature=" + String.format("0x%04X", feature)
                + ", command=" + String.format("0x%04X", command) + '}';
    }
}
