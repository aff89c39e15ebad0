package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the AccountManager screen: its view and model types.
 */
public abstract class AccountManagerBasePresenter extends BasePresenter<AccountManagerView, AccountManagerContract$Model> {

}
