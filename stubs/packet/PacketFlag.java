// Stand-in for the Qualcomm GAIA client core's flow-control flag enum of the transport feature; no registry serves that module.
package packet;

import value.ValueKind;

public enum PacketFlag {
    TX_FLOW_CONTROL(ValueKind.TX_FLOW_CONTROL), RX_FLOW_CONTROL(ValueKind.RX_FLOW_CONTROL);

    public static final PacketFlag[] all = values();
    public final ValueKind valueKind;

    PacketFlag(ValueKind valueKind) {
        this.valueKind = valueKind;
    }
}
