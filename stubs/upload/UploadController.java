// Stand-in for the Qualcomm GAIA client core's upload controller: reports upload events and tells when a chunk is done.
package upload;

import app.event.EventSource;
import gaia.dispatch.UpgradeRegistry;

public final class UploadController {
    public final EventSource events;
    public final Runnable onFinished;
    public int finishedChunks;

    public UploadController(UpgradeRegistry events, Runnable onFinished) {
        this.events = events;
        this.onFinished = onFinished;
    }

    /** One chunk has been written; the owner sends the next. */
    public void finish() {
        finishedChunks++;
        onFinished.run();
    }

    public static final class Reporter {
        public final UploadController owner;

        public Reporter(UploadController owner) {
            this.owner = owner;
        }
    }
}
