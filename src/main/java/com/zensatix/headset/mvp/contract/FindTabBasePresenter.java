package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the FindTab screen: its view and model types.
 */
public abstract class FindTabBasePresenter extends BasePresenter<FindTabView, FindTabContract$Model> {

}
