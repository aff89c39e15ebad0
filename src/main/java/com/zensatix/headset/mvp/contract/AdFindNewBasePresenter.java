package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the AdFindNew screen: its view and model types.
 */
public abstract class AdFindNewBasePresenter extends BasePresenter<AdFindNewView, AdFindNewContract$Model> {

}
