/*
 * Submits a feedback request through the model and tells the view onCommitSuccess when the server
 * accepts it. Failure and error paths are not overridden, so only ResponseObserver's own behaviour
 * reacts to them.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackRequest;
import com.zensatix.headset.mvp.contract.FeedbackContract$Model;
import com.zensatix.headset.mvp.contract.FeedbackBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class FeedbackPresenter extends FeedbackBasePresenter {
    public final void submitFeedback(FeedbackRequest feedbackRequest) {
        Disposable disposable = ((FeedbackContract$Model) model).submitFeedback(feedbackRequest)
                .subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The response body is ignored; the view is told only that the commit
                        // succeeded.
                        FeedbackPresenter.this.view.onCommitSuccess();
                    }
                });
        disposables.add(disposable);
    }

}
