/*
 * Relays OTA client events to the progress view by posting one task per event onto the view's
 * thread: start, progress, result, failure and completion. Only results are checked against the
 * view's cancelled flag and dropped once it is set; the other events are always posted.
 */
package com.zensatix.headset.ui.view;

import dispatch.CallbackTask;

import handlers.ResultTask;

import app.ui.misc.DispatchTask;

import app.ui.misc.DownloadWaitTask;

import ota.OtaError;

import ota.OtaResult;

import ota.PayloadHolder;

import ota.OtaClient;

import app.tasks.BackgroundTask;

public final class DownloadCallback implements OtaClient.Callback {
    public final DownloadProgressView progressView;
    public DownloadCallback(DownloadProgressView progressView) {
        this.progressView = progressView;
    }
    @Override
    public void onStart() {
            progressView.post(new CallbackTask(8, this));
    }

    @Override
    public void onResult(OtaResult result) {
            if (progressView.cancelled) {
                return;
            }
            progressView.post(new ResultTask(4, this, result));
    }

    @Override
    public void onProgress(double progress) {
            progressView.post(new DownloadWaitTask(this, progress));
    }

    @Override
    public void onFailure(OtaError error) {
            progressView.post(new BackgroundTask(5, this, error));
    }

    @Override
    public void onComplete(PayloadHolder holder) {
            progressView.post(new DispatchTask(0, this, holder));
    }
}
