// Stand-in for the Qualcomm GAIA client core's queued GATT write (bytes, whether acknowledged, and who to tell).
package app.command;

import app.protocol.core.SendCallback;

public final class WriteCommand {
    public final byte[] data;
    public final boolean acknowledged;
    public final SendCallback callback;

    public WriteCommand(byte[] data, boolean acknowledged, SendCallback callback) {
        this.data = data;
        this.acknowledged = acknowledged;
        this.callback = callback;
    }
}
