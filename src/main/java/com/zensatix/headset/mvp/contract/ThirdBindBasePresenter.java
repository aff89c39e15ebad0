/*
 * Abstract presenter binding ThirdBindView to ThirdBindContract$Model, with three requests left to
 * subclasses.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.LoginThirdRequest;

import app.callbacks.BasePresenter;

/**
 * Requests of the ThirdBind screen.
 */
public abstract class ThirdBindBasePresenter extends BasePresenter<ThirdBindView, ThirdBindContract$Model> {
    /**
     * The check and the unbind take only the union id; loginThird takes a whole LoginThirdRequest
     * instead.
     */
    public abstract void checkThirdBind(String unionId);

    public abstract void unbindThirdAccount(String unionId);

    public abstract void loginThird(LoginThirdRequest request);
}
