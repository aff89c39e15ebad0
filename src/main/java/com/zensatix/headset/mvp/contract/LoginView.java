/*
 * Login view callbacks: three get a BaseResponse with a body type that differs per call, and
 * onAuthCodeResult gets a BaseResponse with no body type.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.QueryDeviceResponse;

import app.callbacks.MvpView;

/**
 * The login screens (auth code and password): what LoginPresenter reports back.
 */
public interface LoginView extends MvpView {
    void onLoginSuccess(BaseResponse<LoginResonse> response);

    void onAuthCodeResult(BaseResponse response);

    /**
     * Along with the response, it gets the social id and the login type as two plain strings.
     */
    void onThirdPartyLoginSuccess(BaseResponse<LoginResonse> response, String socialId, String loginType);

    void onDeviceQuerySuccess(BaseResponse<QueryDeviceResponse> response);
}
