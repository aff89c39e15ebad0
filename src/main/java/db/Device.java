package db;

import device.connection.ConnectionState;

/** The device a connection callback is about: its address, name and link state. */
public final class Device {
    public String address;
    public String name;
    public volatile ConnectionState state = ConnectionState.DISCONNECTED;

    public Device(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public String toString() {
        return "Device{address=" + address + ", name=" + name + ", state=" + state + '}';
    }
}
