package command;

/**
 * A device command: its code (command id, or upgrade opcode) and the payload bytes sent after the
 * header.
 */
public class Command {
    public final Type type;
    public final byte[] payload;

    public Command(int code) {
        this(code, new byte[0]);
    }

    public Command(int code, byte[] payload) {
        this.type = new Type(code);
        this.payload = payload != null ? payload : new byte[0];
    }

    public static final class Type {
        public final int code;

        public Type(int code) {
            this.code = code;
        }
    }
}
