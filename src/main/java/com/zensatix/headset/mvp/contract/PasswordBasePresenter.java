/*
 * Abstract presenter binding PasswordView to PasswordContract$Model; subclasses implement the
 * three requests.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.ResetPasswordRequest;

import app.callbacks.BasePresenter;

/**
 * Requests of the Password screen.
 */
public abstract class PasswordBasePresenter extends BasePresenter<PasswordView, PasswordContract$Model> {
    public abstract void resetPassword2(String email, ResetPasswordRequest data);

    public abstract void requestSmsResetPasswordCode(String phone);

    /**
     * Unlike requestSmsResetPasswordCode, this request also takes a locale string.
     */
    public abstract void requestSmsForgetPasswordCode(String phone, String locale);
}
