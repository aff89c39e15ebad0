/*
 * Abstract presenter binding AccountLogoutView to LogoutContract$Model; subclasses implement both
 * requests, and cancelAccount takes a code string.
 */
package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Requests of the Logout screen.
 */
public abstract class LogoutBasePresenter extends BasePresenter<AccountLogoutView, LogoutContract$Model> {
    public abstract void cancelAccount(String code);

    public abstract void requestSmsLogoutCode(String phone);
}
