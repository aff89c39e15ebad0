// Stand-in for the Qualcomm GAIA client core's GATT analyser: each notification already holds one whole PDU.
package app.analyser;

import app.callback.PayloadHandler;
import app.callback.PayloadListener;
import executor.TaskManager;

public final class RawDataAnalyser extends PayloadHandler {

    public RawDataAnalyser(PayloadListener listener) {
        super(listener);
    }

    @Override
    public void handleData(TaskManager taskManager, byte[] data) {
        if (data != null && data.length > 0) {
            listener.onBytes(data);
        }
    }
}
