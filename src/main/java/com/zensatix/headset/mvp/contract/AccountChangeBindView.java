package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ChangeNewPhoneResponse;

import app.callbacks.MvpView;

/**
 * The change-phone screen: the code request and the change answers.
 */
public interface AccountChangeBindView extends MvpView {
    void onAuthCodeResult(BaseResponse response);

    void onChangeSuccess(BaseResponse<ChangeNewPhoneResponse> response);
}
