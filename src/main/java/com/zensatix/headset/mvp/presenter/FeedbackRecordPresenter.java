package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.DeleteFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackQuestionBean;
import com.zensatix.headset.mvp.contract.FeedbackRecordContract$Model;

import java.util.List;

import mvp.DeleteCallback;
import mvp.FeedbackRecordBase;

import observer.ResponseObserver;

import w7.b_2;

/**
 * Presenter for the list of past feedback records and their deletion.
 */
public class FeedbackRecordPresenter extends FeedbackRecordBase {
    public final void loadFeedbackRecords() {
        b_2 disposable = ((FeedbackRecordContract$Model) model).queryFeedbackRecords()
                .subscribeWith(new ResponseObserver<BaseResponse<List<FeedbackQuestionBean>>>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse<List<FeedbackQuestionBean>> response) {
                        ((DeleteCallback) FeedbackRecordPresenter.this.view).onRecordsLoaded(response);
                    }

                    // Server failures and thrown errors share onRecordsError, so the view shows
                    // one error state for either.
                    @Override
                    public void onFailure(BaseResponse<List<FeedbackQuestionBean>> response) {
                        FeedbackRecordPresenter.this.view.onRecordsError();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FeedbackRecordPresenter.this.view.onRecordsError();
                    }
                });
        disposables.a(disposable);
    }

    public final void deleteFeedbackRecord(DeleteFeedbackRecordRequest request) {
        // Deletion reports success and server failure separately. Thrown errors stay silent, as
        // noted below.
        b_2 disposable = ((FeedbackRecordContract$Model) model).deleteFeedbackRecord(request)
                .subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        FeedbackRecordPresenter.this.view.onDeleteSuccess();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        FeedbackRecordPresenter.this.view.onDeleteFailed();
                    }

                    // Request errors are deliberately not reported here.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
        disposables.a(disposable);
    }
}
