package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the AccountChangeBind screen: its view and model types.
 */
public abstract class AccountChangeBindBasePresenter extends BasePresenter<AccountChangeBindView, AccountChangeBindContract$Model> {

}
