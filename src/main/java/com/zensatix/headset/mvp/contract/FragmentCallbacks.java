package com.zensatix.headset.mvp.contract;

import app.callbacks.MvpView;

/**
 * The "my" page: whether a feedback answer is unread.
 */
public interface FragmentCallbacks extends MvpView {
    void setFeedbackNewVisible(boolean newFeedback);
}
