/*
 * Abstract presenter with LoginView as its view and LoginContract$Model as its model; each of the
 * five requests below is left for a subclass to implement.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginThirdRequest;

import app.callbacks.BasePresenter;

/**
 * Requests of the login screens.
 */
public abstract class LoginBasePresenter extends BasePresenter<LoginView, LoginContract$Model> {
    public abstract void loginByAuthCode2(String phone, String authCode);

    public abstract void loginByPassword(LoginRequest loginRequest);

    /**
     * Takes one LoginThirdRequest, while the phone-code login above takes its two fields as
     * separate strings.
     */
    public abstract void loginByThird2(LoginThirdRequest request);

    public abstract void requestSmsRegisterOrLoginCode(String phone, String locale);

    public abstract void queryDevice();
}
