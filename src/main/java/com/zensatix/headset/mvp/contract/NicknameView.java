/*
 * View with a single callback, which gets the whole BaseResponse that wraps an
 * UpdatePersonInfoBean.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdatePersonInfoBean;

import app.callbacks.MvpView;

/**
 * The nickname screen: the nickname saved.
 */
public interface NicknameView extends MvpView {
    void onNicknameUpdated(BaseResponse<UpdatePersonInfoBean> result);
}
