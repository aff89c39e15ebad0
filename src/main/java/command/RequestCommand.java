package command;

/** A command sent to the BLE device: an id alone asks for a value, an id with payload sets one. */
public final class RequestCommand extends Command {

    public RequestCommand(int id) {
        super(id);
    }

    public RequestCommand(byte[] payload, int id) {
        super(id, payload);
    }
}
