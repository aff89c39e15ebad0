/*
 * Callback that receives a raw byte array through its single method.
 */
package app.callback;

public interface PayloadListener {

    void onBytes(byte[] dataBytes);
}
