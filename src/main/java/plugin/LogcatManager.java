package plugin;

import app.protocol.core.Transport;
import device.DeviceController;

/** Plugin for the earbuds' log capture (its own feature); log lines arrive as notifications on the response listener. */
public final class LogcatManager extends DeviceController {
    /** Feature id of the device log commands under the plugin vendor. */
    public static final int FEATURE = 0x23;

    public LogcatManager(Transport transport) {
        super(FEATURE, transport);
    }
}
