package app.protocol.core;

public abstract class GaiaPacket
{
    public final int vendor;

    public GaiaPacket(int vendor) {this.vendor = vendor;}

    public abstract int getPacketId();

    /**
     * @return The key corresponding to this command.
     */
    public abstract int getKey();

    public abstract byte[] getPayload();
}
