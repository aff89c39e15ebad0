/*
 * Byte link for plugins; GaiaPlugin treats a false send result as failure.
 */
package app.protocol.core;

public interface Transport
{

    boolean isConnected();

    boolean send(byte[] data, boolean fileUpload, SendCallback callback);

    void close();
}
