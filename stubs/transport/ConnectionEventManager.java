// Stand-in for the Qualcomm GAIA client core's connection front end used by the screens; it drives the transport router.
package transport;

import android.content.Context;

import app.transport.ConnectionError;
import app.transport.GaiaTransport;
import gaia.client.GaiaClientService;
import manager.ConnectionManager;

public final class ConnectionEventManager {
    public final Context context;
    public final ConnectionManager publications;

    public ConnectionEventManager(Context context, ConnectionManager publications) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.publications = publications;
    }

    public ConnectionError connect(Context context, String address, GaiaTransport transport) {
        return GaiaClientService.getTransportRouter().connect(context, address, transport);
    }

    public void disconnect() {
        GaiaClientService.getTransportRouter().disconnect();
    }

    public void reset() {
        GaiaClientService.getTransportRouter().reset();
    }

    public void release() {
        GaiaClientService.getTransportRouter().reset();
    }

    public boolean isConnected() {
        return GaiaClientService.getTransportRouter().isConnected();
    }
}
