package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;

import app.callbacks.MvpView;

/**
 * The close-account screen: the code request and the account closed.
 */
public interface AccountLogoutView extends MvpView {
    void onAuthCodeResult(BaseResponse response);

    void onLogoutSuccess();
}
