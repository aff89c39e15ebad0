/*
 * Runnable whose run checks that the firmware image's file is present on disk before passing the
 * whole holder to the presenter's OTA client.
 */
package device;

import android.content.Context;
import android.util.Log;

import ota.PayloadHolder;

/** Starts the upgrade of one downloaded firmware image through the presenter's client. */
public final class ClipboardTask implements Runnable {
    public final ClipboardPresenter presenter;
    public final Context context;
    public final PayloadHolder firmware;

    public ClipboardTask(ClipboardPresenter presenter, Context context, PayloadHolder firmware) {
        this.presenter = presenter;
        this.context = context;
        this.firmware = firmware;
    }

    @Override
    public void run() {
        // A null holder, a null file or a file no longer on disk logs a warning and returns
        // without calling the client.
        if (firmware == null || firmware.file == null || !firmware.file.exists()) {
            Log.w("ClipboardTask", "no firmware file to upgrade with");
            return;
        }
        presenter.client.upgrade(firmware);
    }
}
