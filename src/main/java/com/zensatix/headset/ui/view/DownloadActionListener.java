/*
 * Drives the download and upgrade actions of a DownloadProgressView. startUpgrade shows the
 * progress widgets, then either starts a download when no local firmware file is known or hands
 * the local file to the view's OTA client. startDownload prepares the view and asks the shared
 * FirmwareUpdater to fetch the firmware. A nested callback posts each download event back onto the
 * view's thread. The view's otaClient must be set before startUpgrade is called.
 */
package com.zensatix.headset.ui.view;

import android.view.View;

import com.zensatix.headset.R;

import dispatch.CallbackTask;

import app.firmware.FirmwareUpdater;

import app.ui.misc.DownloadSpeedTask;

import app.tasks.BackgroundTask;

import java.io.File;

import ota.PayloadHolder;

public final class DownloadActionListener implements DownloadProgressView.DownloadActions {
    public final DownloadProgressView progressView;
    /** The view whose activity is closed once the upgrade has finished. */
    public final View rootView;
    public DownloadActionListener(DownloadProgressView progressView) {
        this.progressView = progressView;
        // Both fields refer to the same view object.
        this.rootView = progressView;
    }

    /**
     * Firmware download callback of this listener; each event is reposted to the view's thread
     * before touching the UI.
     */
    public static final class DownloadProgressOwnerRef implements FirmwareUpdater.UpdateCallback {
        public final DownloadActionListener outer;

        public DownloadProgressOwnerRef(DownloadActionListener outer) {
            this.outer = outer;
        }

        @Override
        public void onStart() {
            outer.progressView.post(new CallbackTask(7, outer));
        }

        @Override
        public void onSuccess(File file) {
            outer.progressView.post(new BackgroundTask(4, this, file));
        }

        @Override
        public void onProgress(long transferredBytes, float progressPercent) {
            // The task receives both the percentage and the byte count, so speed and progress can
            // be shown from one event.
            outer.progressView.post(new DownloadSpeedTask(this, progressPercent, transferredBytes));
        }

        @Override
        public void onError2() {
            DownloadProgressView progressView = outer.progressView;
            // On failure the view shows the failure text and offers the re-upgrade label through
            // showAction, giving the user a way to retry.
            progressView.post(() -> {
                progressView.showMessage(R.string.download_failed, true);
                progressView.showAction(progressView.getContext().getString(R.string.re_upgrade));
            });
        }
    }

    /**
     * The view's url and md5 must already be filled in; both are read here without checks.
     */
    public void startDownload() {
        DownloadProgressView progressView = this.progressView;
        String firmwarePath = progressView.url;
        // The downloaded file is verified against the md5 the server sent with the version.
        progressView.expectedHash = progressView.md5;

        progressView.progressBar.setVisibility(View.VISIBLE);
        progressView.progressText.setVisibility(View.VISIBLE);
        progressView.sizeLayout.setVisibility(View.VISIBLE);
        progressView.actionButton.setVisibility(View.GONE);
        // Integer division to kilobytes: 1536000 bytes shows "1500Kb", and anything under 1024
        // bytes shows "0Kb".
        progressView.sizeText.setText(progressView.packageSize / 1024 + "Kb");
        progressView.statusText.setText(R.string.ready_to_download);
        FirmwareUpdater instance = FirmwareUpdater.getInstance();
        // Each download gets a fresh callback bound to this listener.
        FirmwareUpdater.UpdateCallback updateCallback = new DownloadProgressOwnerRef(this);
        String filePath = firmwarePath;
        instance.downloadFirmware(progressView.downloadTag, updateCallback, filePath);
    }

    public void startUpgrade() {
        DownloadProgressView progressView = this.progressView;
        // Fails fast if the view has not been prepared with an OTA client.
        if (progressView.otaClient == null) {
            throw new RuntimeException("You must call the prepare function before calling the upgrade function");
        }
        progressView.progressBar.setVisibility(View.VISIBLE);
        progressView.progressText.setVisibility(View.VISIBLE);
        progressView.sizeLayout.setVisibility(View.VISIBLE);
        progressView.actionButton.setVisibility(View.GONE);
        // With no local firmware path yet, the upgrade first downloads. The cast requires the
        // view's downloadActions to be a DownloadActionListener.
        if (progressView.firmwareLocalPath == null) {
            ((DownloadActionListener) progressView.downloadActions).startDownload();
        } else {
            progressView.statusText.setText(R.string.transferring_data);
            // The local file and the target version are wrapped together into the payload handed
            // to the OTA client.
            progressView.otaClient.upgrade(new PayloadHolder(new File(progressView.firmwareLocalPath), progressView.upgradeVersion));
        }
    }
}
