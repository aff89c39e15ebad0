package app.transport;

import android.util.Log;

import app.analyser.HeaderDataAnalyser;
import app.analyser.RawDataAnalyser;
import app.callback.PayloadHandler;
import gaia.client.GaiaClientService;
import app.gatt.GattChannel;

/**
 * Set of transports.
 */
public enum GaiaTransport {

    /**
     * This has the same analyser type as the default transport but uses the GAIA service UUID
     * instead of SPP.
     */
    GAIA_TRANSPORT_LEGACY(1, ServiceUuid.GAIA),

    /**
     * The default transport, using the SPP service UUID.
     */
    GAIA_TRANSPORT_DEFAULT(1, ServiceUuid.SPP),

    /**
     * The GATT transport.
     */
    GAIA_TRANSPORT_GATT(2, ServiceUuid.GAIA);

    /**
     * The type of analyzer to use by this Transport
     */
    public final int analyserType;

    /**
     * This is the Bluetooth service UUID this transport connects to.
     */
    public final ServiceUuid uuidService;

    GaiaTransport(int analyserType, ServiceUuid uuidService) {
        this.analyserType = analyserType;
        this.uuidService = uuidService;
    }

    /**
     * Create a new instance of StreamAnalyser corresponding to this transport.
     * @return a new instance of StreamAnalyser corresponding to this transport, or null if the type of analyser
     * of this transport is not supported
     * @throws RuntimeException if GaiaClientService has not been prepared
     */
    public final PayloadHandler createAnalyser(){
        int type = this.analyserType;
        // Type 1 (ordinal 0) builds a header analyser over the RFCOMM channel, type 2 (ordinal 1)
        // a raw analyser over the GATT channel.
        int ordinal = type - 1;
        PayloadHandler analyser;
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Any other ordinal logs a warning and returns null, so callers must handle a null
                // analyser.
                Log.w("StreamAnalyserFactory",
                        "[buildDataAnalyser] unexpected type: type=" + type);
                analyser = null;
            } else {
                GaiaClientService service = GaiaClientService.instance;
                // The instance is checked on every call, so this throws whenever prepare() has not
                // run yet.
                if (service == null) {
                    throw new RuntimeException("GaiaClientService.getGaiaManager: must call GaiaClientService.prepare() first");
                }
                // Whole PDUs go to the service's packet router through a receive channel.
                analyser = new RawDataAnalyser(new GattChannel());
            }
        } else {
            GaiaClientService service = GaiaClientService.instance;
            if (service == null) {
                throw new RuntimeException("GaiaClientService.getGaiaManager: must call GaiaClientService.prepare() first");
            }
            // Frames are cut into PDUs that the receive channel hands to the packet router.
            analyser = new HeaderDataAnalyser(new GattChannel());
        }
        return analyser;
    }

    @Override
    public final String toString() {
        return "Transport{" +
                "analyserType=" + this.analyserType +
                ", uuidService=" + this.uuidService +
                '}';
    }
}
