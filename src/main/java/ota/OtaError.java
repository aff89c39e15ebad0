/*
 * Pairs an integer stop code with a readable message for a halted firmware upgrade; both fields
 * are final and set once by the constructor.
 */
package ota;

/** Why a firmware upgrade stopped: a code and a readable reason. */
public final class OtaError {
    public static final int SEND_FAILED = 1;
    public static final int FILE_ERROR = 2;
    public static final int DEVICE_ERROR = 3;
    public static final int TIMEOUT = 4;
    public static final int LINK_LOST = 5;

    public final int code;
    public final String message;

    /**
     * Any int is accepted here, not only the five constants above.
     */
    public OtaError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "OtaError{code=" + code + ", message=" + message + '}';
    }
}
