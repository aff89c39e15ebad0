package command;

import app.protocol.core.Transport;
import device.DeviceController;

/** Test plugin that asks an earbud for a sensor reading; the reply goes to the response listener. */
public final class TemperatureTester extends DeviceController {

    public TemperatureTester(Transport transport) {
        super(transport);
    }

    public void requestSensor(int sensor) {
        sendCommand(sensor);
    }
}
