// Stand-in for the Qualcomm GAIA client core's receive channel: whole GAIA PDUs from a link go to the packet router.
package app.gatt;

import android.util.Log;

import app.callback.PayloadListener;
import gaia.client.GaiaClientService;

public final class GattChannel implements PayloadListener {

    @Override
    public void onBytes(byte[] pdu) {
        GaiaClientService service = GaiaClientService.instance;
        if (service == null) {
            Log.w("GattChannel", "[onBytes] GaiaClientService is not prepared, PDU dropped");
            return;
        }
        service.packetRouter.onReceive(pdu);
    }
}
