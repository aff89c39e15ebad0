package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;

import app.callbacks.MvpView;

/**
 * The forgot/reset password screens: the code request and the new password set.
 */
public interface PasswordView extends MvpView {
    void onAuthCodeResult(BaseResponse response);

    void onResetPasswordSuccess();
}
