// Stand-in for the Qualcomm GAIA client core's upgrade session: keeps the stage and sends upgrade-protocol messages.
package session;

import command.Command;
import upgrade.UpgradeClient;
import validation.Stage;

public final class Session {
    public final UpgradeClient client;
    public final Object reporter;
    public Stage stage = Stage.IDLE;

    public Session(UpgradeClient client, Object reporter) {
        this.client = client;
        this.reporter = reporter;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
        client.state = stage;
    }

    /** Upgrade message: opcode, 2-byte length, data. */
    public void send(Command command, byte[] data) {
        byte[] body = data != null ? data : new byte[0];
        byte[] message = new byte[3 + body.length];
        message[0] = (byte) command.type.code;
        message[1] = (byte) (body.length >> 8);
        message[2] = (byte) body.length;
        System.arraycopy(body, 0, message, 3, body.length);
        client.sendUpgradeMessage(message);
    }
}
