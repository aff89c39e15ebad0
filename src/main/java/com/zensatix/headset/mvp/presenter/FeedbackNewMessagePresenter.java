/*
 * Asks the feedback model whether a new message exists and forwards the response's isRead() flag
 * to the view's visibility setter. Failure and error paths are not overridden here.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.IsExistNewMessageBean;
import com.zensatix.headset.mvp.contract.FeedbackNewMessageContract$Model;
import com.zensatix.headset.mvp.contract.FeedbackNewMessageBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class FeedbackNewMessagePresenter extends FeedbackNewMessageBasePresenter {

    public final void checkNewMessage() {
        Disposable disposable = ((FeedbackNewMessageContract$Model) model).isExistNewMessage()
                .subscribeWith(new ResponseObserver<BaseResponse<IsExistNewMessageBean>>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse<IsExistNewMessageBean> response) {
                        // isRead() goes to setFeedbackNewVisible unchanged, so the flag's value
                        // directly becomes the visibility argument.
                        FeedbackNewMessagePresenter.this.view.setFeedbackNewVisible(response.getData().isRead());
                    }
                });
        disposables.add(disposable);
    }

}
