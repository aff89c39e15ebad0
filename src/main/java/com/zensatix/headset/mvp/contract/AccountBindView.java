package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;

import app.callbacks.MvpView;

/**
 * The bind-account screen: the code request and the bind answers.
 */
public interface AccountBindView extends MvpView {
    void onAuthCodeResult(BaseResponse response);

    void onBindSuccess(BaseResponse<LoginResonse> response, String accountName);
}
