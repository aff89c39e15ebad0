// Stand-in for the Qualcomm GAIA client core's gain-unit enum of the debug feature; no registry serves that module.
package packet;

public enum PacketUnit {
    PERCENT, DECIBEL
}
