package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the FeedbackRecord screen: its view and model types.
 */
public abstract class FeedbackRecordBasePresenter extends BasePresenter<DeleteCallback, FeedbackRecordContract$Model> {

}
