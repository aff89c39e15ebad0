package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the FeedbackDetail screen: its view and model types.
 */
public abstract class FeedbackDetailBasePresenter extends BasePresenter<FeedbackDetailListener, FeedbackDetailContract$Model> {

}
