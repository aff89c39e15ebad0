package app.ui.misc;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.ui.view.DownloadCallback;

import command.CommandSender2;
import ota.PayloadHolder;
import app.protocol.packet.ResponsePacket;
import device.ClipboardPresenter;
import device.ClipboardTask;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first, second;

    public DispatchTask(int k, Object o1, Object o2) {
        kind = k;
        first = o1;
        second = o2;
    }

    @Override
    public void run() {
        // kind decides how first and second are cast. Use 0 for a clipboard task, and anything
        // else for command responses.
        switch (kind) {
            case 0:
                DownloadCallback c = (DownloadCallback) first;
                PayloadHolder h = (PayloadHolder) second;
                // One presenter per OTA client of the view; the screen drops it in onDestroy.
                ClipboardPresenter presenter = ClipboardPresenter.instance;
                if (presenter == null || presenter.client != c.progressView.otaClient) {
                    presenter = new ClipboardPresenter(c.progressView.otaClient);
                }
                AppApplication app = AppApplication.instance;
                // The work is posted to the presenter's handler instead of running here.
                presenter.handler.post(new ClipboardTask(presenter, app, h));
                break;
            default:
                CommandSender2 sender = (CommandSender2) first;
                ResponsePacket msg = (ResponsePacket) second;
                // A null response is never passed to subscribers.
                if (msg != null) {
                    for (CommandSender2.EventSubscriber observer : sender.listeners) {
                        observer.onResponse(msg);
                    }
                }
                break;
        }
    }
}
