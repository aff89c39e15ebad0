package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackRequest;
import com.zensatix.headset.mvp.contract.FeedbackContract$Model;

import mvp.FeedbackBase;

import observer.ResponseObserver;

import w7.b_2;

public class FeedbackPresenter extends FeedbackBase {
    /**
     * The view hears only of a successful submit. Failures and errors get ResponseObserver's
     * default handling.
     */
    public final void submitFeedback(FeedbackRequest feedbackRequest) {
        b_2 disposable = ((FeedbackContract$Model) model).submitFeedback(feedbackRequest)
                .subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        FeedbackPresenter.this.view.onFeedbackSubmitted();
                    }
                });
        disposables.a(disposable);
    }

}
