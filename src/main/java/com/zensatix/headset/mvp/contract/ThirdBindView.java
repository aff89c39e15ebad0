package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;

import app.callbacks.MvpView;

/**
 * The third-party binding screen: the account, a binding made or removed.
 */
public interface ThirdBindView extends MvpView {
    void onAccountIdLoaded(BaseResponse profile);

    void onUnbindSuccess(BaseResponse<LoginResonse> response);

    void onBindSuccess(BaseResponse<LoginResonse> response);
}
