/*
 * Base for the typed packets, holding vendor, header and payload. The packet id is the header's
 * packed value, and the key is a hash fixed at construction.
 */
package app.protocol.packet;

import app.protocol.core.GaiaPacket;
import java.util.Objects;

/** Base class for all V3 packet implementations */
public class Packet extends GaiaPacket {
    public final Command header;
    public final byte[] payload;
    public final int hash;

    public Packet(int vendor, Command header, byte[] payload) {
        super(vendor);
        this.header = header;
        this.payload = payload;
        // The key hashes vendor, feature and command but not type, so a command and a response
        // with matching values share a key. The header must not be null.
        hash = Objects.hash(vendor, header.feature, header.command);
    }

    @Override
    public final int getPacketId() {
        return header.packed;
    }

    @Override
    public final int getKey() {
        return hash;
    }

    @Override
    public final byte[] getPayload() {
        return payload;
    }

    @Override
    public final String toString() {
        return "Packet{" +
                "version=V3" +
                ", vendor=" + String.format("0x%04X", vendor) +
                ", command=" + header +
                '}';
    }
}
