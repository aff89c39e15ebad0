/*
 * Lists the user's feedback records and deletes one, each through the feedback-record model.
 * Deletion reports a server failure to the view but ignores thrown errors. Both subscriptions go
 * into the inherited disposables.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.DeleteFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackQuestionBean;
import com.zensatix.headset.mvp.contract.FeedbackRecordContract$Model;
import com.zensatix.headset.mvp.contract.FeedbackRecordBasePresenter;

import java.util.List;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class FeedbackRecordPresenter extends FeedbackRecordBasePresenter {
    /**
     * showLoading is passed straight to ResponseObserver's constructor; every other call in this
     * presenter hard-codes false there.
     */
    public final void loadFeedbackList(boolean showLoading) {
        Disposable disposable = ((FeedbackRecordContract$Model) model).queryFeedbackRecords()
                .subscribeWith(new ResponseObserver<BaseResponse<List<FeedbackQuestionBean>>>(view, showLoading) {
                    @Override
                    public void onSuccess(BaseResponse<List<FeedbackQuestionBean>> response) {
                        // The whole response, not just getData(), reaches the view.
                        FeedbackRecordPresenter.this.view.onFeedbackRecordsLoaded(response);
                    }

                    // Server failures and thrown errors share onPageShown, so the view shows
                    // one error state for either.
                    @Override
                    public void onFailure(BaseResponse<List<FeedbackQuestionBean>> response) {
                        FeedbackRecordPresenter.this.view.onPageShown();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FeedbackRecordPresenter.this.view.onPageShown();
                    }
                });
        disposables.add(disposable);
    }

    public final void deleteFeedbackRecord(DeleteFeedbackRecordRequest request) {
        Disposable disposable = ((FeedbackRecordContract$Model) model).deleteFeedbackRecord(request)
                .subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success only notifies the view. This presenter holds no list of records,
                        // so nothing is removed here.
                        FeedbackRecordPresenter.this.view.onDeleteSucceeded();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // Only a server failure reaches onDeleteFailed; the view is told nothing
                        // when the request throws.
                        FeedbackRecordPresenter.this.view.onDeleteFailed();
                    }

                    // Request errors are deliberately not reported here.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
        disposables.add(disposable);
    }
}
