// Stand-in for the Qualcomm GAIA client core's write-result listener of a transport.
package app.bluetooth.gatt;

public interface SendListener {

    void onComplete();

    void onFailure();
}
