/*
 * Abstract presenter binding NicknameView to PersonInfoContract$Model; its one request for
 * subclasses takes an UpdateNickNameRequest.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.UpdateNickNameRequest;

import app.callbacks.BasePresenter;

/**
 * Requests of the PersonInfo screen.
 */
public abstract class PersonInfoBasePresenter extends BasePresenter<NicknameView, PersonInfoContract$Model> {
    public abstract void updateNickName(UpdateNickNameRequest request);
}
