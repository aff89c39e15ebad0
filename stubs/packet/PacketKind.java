// Stand-in for the Qualcomm GAIA client core's size-information enum of the transport feature; no registry serves that module.
package packet;

import value.ValueKind;

public enum PacketKind {
    MAX_TX(ValueKind.MAX_TX_PACKET_SIZE), OPTIMUM_TX(ValueKind.OPTIMUM_TX_PACKET_SIZE),
    MAX_RX(ValueKind.MAX_RX_PACKET_SIZE), OPTIMUM_RX(ValueKind.OPTIMUM_RX_PACKET_SIZE);

    public static final PacketKind[] all = values();
    public final ValueKind valueKind;

    PacketKind(ValueKind valueKind) {
        this.valueKind = valueKind;
    }
}
