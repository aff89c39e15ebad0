package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the Feedback screen: its view and model types.
 */
public abstract class FeedbackBasePresenter extends BasePresenter<LoadingView, FeedbackContract$Model> {

}
