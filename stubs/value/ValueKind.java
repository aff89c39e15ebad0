// Stand-in for the Qualcomm GAIA client core's TransportInformation enum; no registry serves that module.
package value;

/** Ordinals 0-3 are sizes (PacketKind), 4-5 flags (PacketFlag), 6 the protocol version. */
public enum ValueKind {
    MAX_TX_PACKET_SIZE, OPTIMUM_TX_PACKET_SIZE, MAX_RX_PACKET_SIZE, OPTIMUM_RX_PACKET_SIZE, TX_FLOW_CONTROL, RX_FLOW_CONTROL, PROTOCOL_VERSION
}
