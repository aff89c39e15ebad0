package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the FeedbackNewMessage screen: its view and model types.
 */
public abstract class FeedbackNewMessageBasePresenter extends BasePresenter<FragmentCallbacks, FeedbackNewMessageContract$Model> {

}
