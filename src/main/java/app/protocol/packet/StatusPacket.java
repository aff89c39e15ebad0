package app.protocol.packet;



import android.util.Log;
/** Represents a packet of type {@link PacketType#ERROR} */
public final class StatusPacket extends Packet {
    public final int status;
    public final ErrorStatus errorStatus;

    public StatusPacket(int vendor, Command header, byte[] payload) {
        super(vendor, header, payload);
        // The status is the first payload byte, or -1 when the payload is empty.
        status = payload != null && payload.length > 0 ? payload[0] & 0xFF : -1;
        ErrorStatus matchedStatus = null;
        // only framework error codes are looked up, anything else is feature specific
        if (status >= 0 && status <= 0x7F) {
            for (ErrorStatus candidate : ErrorStatus.all) {
                if (candidate.code == status) {
                    matchedStatus = candidate;
                    break;
                }
            }
            // Only an in-range code with no match is logged; codes above 0x7F pass silently.
            if (matchedStatus == null) {
                Log.w("V3ErrorStatus", "[valueOf] received an unknown framework error: " + status);
            }
        }
        // Unmatched or out-of-range codes become FEATURE_SPECIFIC; the raw value stays in status.
        errorStatus = matchedStatus != null ? matchedStatus : ErrorStatus.FEATURE_SPECIFIC;
    }
}
