// Stand-in for the Qualcomm GAIA client core's Reason enum (why a request got no answer); no registry serves that module.
package packet;

public enum PacketTarget {
    SENDING_FAILED, NO_RESPONSE, NOT_SUPPORTED, MALFORMED_RESPONSE, NOT_CONNECTED
}
