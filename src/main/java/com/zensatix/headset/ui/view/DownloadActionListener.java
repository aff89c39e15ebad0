package com.zensatix.headset.ui.view;

import android.view.View;

import androidx.activity.l;

import com.zensatix.headset.R;

import dispatch.CallbackTask;

import app.firmware.FirmwareUpdater;

import app.ui.misc.DownloadSpeedTask;

import app.tasks.BackgroundTask;

import java.io.File;

public final class DownloadActionListener implements DownloadProgressView.DownloadActions {
    public final DownloadProgressView progressView;
    public DownloadActionListener(DownloadProgressView progressView) {
        this.progressView = progressView;
    }

    /**
     * Shows the progress UI and starts the firmware download. Each download callback is reposted
     * to the view's thread before touching the UI.
     */
    public void startDownload() {
        DownloadProgressView progressView = this.progressView;
        String firmwarePath = progressView.firmwareUrl;

        progressView.progressBar.setVisibility(View.VISIBLE);
        progressView.progressText.setVisibility(View.VISIBLE);
        progressView.sizeLayout.setVisibility(View.VISIBLE);
        progressView.actionButton.setVisibility(View.GONE);
        // Integer division truncates the size, so 1500 bytes displays as "1Kb".
        progressView.sizeText.setText(progressView.fileSize / 1024 + "Kb");
        progressView.statusText.setText(R.string.ready_to_download);
        FirmwareUpdater instance = FirmwareUpdater.getInstance();
        FirmwareUpdater.UpdateCallback updateCallback = new FirmwareUpdater.UpdateCallback() {
            @Override
            public void onStart() {
                progressView.post(new CallbackTask(7, this));
            }

            @Override
            public void onSuccess(File file) {
                progressView.post(new BackgroundTask(4, this, file));
            }

            @Override
            public void onProgress(long transferredBytes, float progressPercent) {
                progressView.post(new DownloadSpeedTask(this, progressPercent, transferredBytes));
            }

            @Override
            public void onError2() {
                progressView.post(new l(10, this));
            }
        };
        String filePath = firmwarePath;
        instance.downloadFirmware(progressView.downloadTag, updateCallback, filePath);
    }

    /**
     * otaClient must be set first, otherwise this throws. With no local firmware file, it
     * downloads instead of upgrading.
     */
    public void startUpgrade() {
        DownloadProgressView progressView = this.progressView;
        if (progressView.otaClient == null) {
            throw new RuntimeException("You must call the prepare function before calling the upgrade function");
        }
        progressView.progressBar.setVisibility(View.VISIBLE);
        progressView.progressText.setVisibility(View.VISIBLE);
        progressView.sizeLayout.setVisibility(View.VISIBLE);
        progressView.actionButton.setVisibility(View.GONE);
        if (progressView.firmwareLocalPath == null) {
            ((DownloadActionListener) progressView.downloadActions).startDownload();
        } else {
            progressView.statusText.setText(R.string.transferring_data);
            progressView.otaClient.upgrade(progressView.firmwareLocalPath);
        }
    }
}
