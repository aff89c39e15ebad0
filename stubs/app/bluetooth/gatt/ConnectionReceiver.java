// Stand-in for the Qualcomm GAIA client core's Bluetooth adapter receiver: when the adapter goes off the GAIA link is dropped.
package app.bluetooth.gatt;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gaia.client.GaiaClientService;
import manager.ConnectionManager;

public final class ConnectionReceiver extends BroadcastReceiver {
    public final ConnectionManager publicationQueue;
    public final ConnectionManager publicationSender;

    public ConnectionReceiver(ConnectionManager publicationQueue, ConnectionManager publicationSender) {
        this.publicationQueue = publicationQueue;
        this.publicationSender = publicationSender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
            if (GaiaClientService.instance != null) GaiaClientService.getTransportRouter().disconnect();
        }
    }
}
