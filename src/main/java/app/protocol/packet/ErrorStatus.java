/*
 * Lists the status codes a packet can report, with the cached all array used to look them up by
 * numeric code. FEATURE_SPECIFIC's 0xFF lies outside the 0x00-0x07 range of the others.
 */
package app.protocol.packet;

import app.protocol.core.ErrorCode;

public enum ErrorStatus implements ErrorCode {
    FEATURE_SPECIFIC(0xFF),
    FEATURE_NOT_SUPPORTED(0x00),
    COMMAND_NOT_SUPPORTED(0x01),
    NOT_AUTHENTICATED(0x02),
    INSUFFICIENT_RESOURCES(0x03),
    AUTHENTICATING(0x04),
    INVALID_PARAMETER(0x05),
    INCORRECT_STATE(0x06),
    IN_PROGRESS(0x07),
    ;

    public static final ErrorStatus[] all = values();
    public final int code;
    ErrorStatus(int code) {
        this.code = code;
    }
}
