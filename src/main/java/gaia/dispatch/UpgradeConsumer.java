/*
 * Dispatch callback selected by optt. When optt is 0, it casts position to ConnectionState and
 * calls ConnectionListener.onConnectionStateChanged. Any other value casts path to PacketSource
 * and calls GaiaDeviceListener.onInfo with it and position. DeviceInfoRegistry.notifyInfo builds
 * it with optt 1, its field as path and its value as position.
 */
package gaia.dispatch;

import java.util.function.Consumer;

import packet.PacketSource;

import app.transport.ConnectionState;

import listener.ConnectionListener;
import listener.GaiaDeviceListener;

public final class UpgradeConsumer implements Consumer{
    public final int optt;
    public final Object path;
    public final Object position;

    public UpgradeConsumer(int option, final Object sysexVendor, final Object sysexProduct) {
        this.optt = option;
        this.path = sysexVendor;
        this.position = sysexProduct;
    }

    @Override
    public final void accept(final Object object) {
        int optt = this.optt;
        Object position = this.position;
        switch (optt) {
            case 0: {
                ConnectionState state = (ConnectionState) position;
                ((ConnectionListener) object).onConnectionStateChanged(state);
                break;
            }
            default: {
                PacketSource path = (PacketSource) this.path;
                ((GaiaDeviceListener) object).onInfo(path, position);
                break;
            }
        }
    }
}
