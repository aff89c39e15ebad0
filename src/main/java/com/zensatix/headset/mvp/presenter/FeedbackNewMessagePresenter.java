package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.IsExistNewMessageBean;
import com.zensatix.headset.mvp.contract.FeedbackNewMessageContract$Model;

import mvp.FeedbackNewMessageBase;

import observer.ResponseObserver;

import w7.b_2;

/**
 * Presenter that checks for unread feedback messages.
 */
public class FeedbackNewMessagePresenter extends FeedbackNewMessageBase {

    public final void checkNewMessage() {
        b_2 disposable = ((FeedbackNewMessageContract$Model) model).isExistNewMessage()
                .subscribeWith(new ResponseObserver<BaseResponse<IsExistNewMessageBean>>(view, false) {
                    // Only onSuccess is overridden, so failures and errors get ResponseObserver's
                    // default handling. The view receives the data's isRead flag.
                    @Override
                    public void onSuccess(BaseResponse<IsExistNewMessageBean> response) {
                        FeedbackNewMessagePresenter.this.view.onNewMessageChecked(response.getData().isRead());
                    }
                });
        disposables.a(disposable);
    }

}
