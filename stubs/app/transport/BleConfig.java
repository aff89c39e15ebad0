// Stand-in for the Qualcomm GAIA client core's link description (device address and the service the transport uses).
package app.transport;

public final class BleConfig {
    public final String address;
    public final GaiaTransport transport;
    public final Uuids uuids;

    public BleConfig(String address, GaiaTransport transport) {
        this.address = address;
        this.transport = transport;
        this.uuids = new Uuids(transport.uuidService);
    }

    public static final class Uuids {
        public final ServiceUuid readOnly;

        public Uuids(ServiceUuid readOnly) {
            this.readOnly = readOnly;
        }
    }

    @Override
    public String toString() {
        return "BleConfig{address=" + address + ", transport=" + transport.name() + '}';
    }
}
