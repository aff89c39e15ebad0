/*
 * Dispatch callback selected by temp. When temp is 0, it casts mode to PacketKind and passes it
 * with packetMode to GaiaTransportListener.onInfo. Any other value calls
 * GaiaUpgradeListener.onChanged without arguments.
 */
package gaia.dispatch;

import java.util.function.Consumer;

import packet.PacketKind;

import listener.GaiaTransportListener;
import listener.GaiaUpgradeListener;

public final class ModeConsumer implements Consumer {
    public final int temp;
    public final Enum mode;
    public final int packetMode;

    /**
     * The selector comes last in the argument list and is stored in temp.
     */
    public ModeConsumer(final Enum mode, final int packetMode, int modecons) {
        this.temp = modecons;

        this.mode = mode;
        this.packetMode = packetMode;
    }

    @Override
    public final void accept(final Object temp) {
        switch (this.temp) {
            case 0: {
                PacketKind mode = (PacketKind) this.mode;
                ((GaiaTransportListener) temp).onInfo(mode, this.packetMode);
                break;
            }
            default: {
                ((GaiaUpgradeListener) temp).onChanged();
                break;
            }
        }
    }

}
