package com.zensatix.headset.mvp.contract;

import app.callbacks.MvpView;

/**
 * The feedback form: the feedback was sent.
 */
public interface LoadingView extends MvpView {
    void onCommitSuccess();
}
