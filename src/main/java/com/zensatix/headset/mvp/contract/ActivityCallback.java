package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;

import app.callbacks.MvpView;

/**
 * A device screen: the device bound to the account.
 */
public interface ActivityCallback extends MvpView {
    void onDeviceInfoLoaded(BaseResponse<MyDeviceBean> response);
}
