/*
 * Maps each service name to its Bluetooth service UUID, parsed once per constant.
 */
package app.transport;

import java.util.UUID;

public enum ServiceUuid {
    SPP("00001101-0000-1000-8000-00805F9B34FB"),
    GAIA("00001107-D102-11E1-9B23-00025B00A5A5");

    public final UUID uuid;

    ServiceUuid(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }
}
