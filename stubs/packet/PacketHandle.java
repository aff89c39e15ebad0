// Stand-in for the Qualcomm GAIA client core's earbud-position enum; no registry serves that module.
package packet;

public enum PacketHandle {
    PRIMARY, SECONDARY, LEFT, RIGHT
}
