package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdatePersonInfoBean;

import app.callbacks.MvpView;

/**
 * The account screen: account deleted, logged out, avatar changed.
 */
public interface AccountManagerView extends MvpView {
    void onLogoutComplete();

    void onLogoutSuccess();

    void onAvatarUpdated(BaseResponse<UpdatePersonInfoBean> response);
}
