package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the AccountBind screen: its view and model types.
 */
public abstract class AccountBindBasePresenter extends BasePresenter<AccountBindView, AccountBindContract$Model> {

}
