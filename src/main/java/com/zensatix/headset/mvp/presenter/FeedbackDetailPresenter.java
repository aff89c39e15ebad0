/*
 * Drives a feedback thread screen: it pages through a question's messages, posts replies and
 * closes the record, each through the feedback-detail model. Each call handles success, server
 * failure and thrown error separately, but what reaches the view differs. Loading ends with
 * onLoadComplete on either failure. A reply reports the server code or -1. Closing reports only
 * server failures. Every subscription is kept in the inherited disposables.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CloseFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackDetailWrapBean;
import com.zensatix.headset.bean.ReplyFeedbackRequest;
import com.zensatix.headset.mvp.contract.FeedbackDetailContract$Model;
import com.zensatix.headset.mvp.contract.FeedbackDetailBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class FeedbackDetailPresenter extends FeedbackDetailBasePresenter {
    /**
     * questionId, nextSum, anchorId and orderStrategy pass to the model unchanged. anchorId and
     * orderStrategy are boxed Longs, so callers may pass null.
     */
    public final void getFeedbackDetail(long questionId, int nextSum, Long anchorId, Long orderStrategy) {
        Disposable disposable = ((FeedbackDetailContract$Model) model).getFeedBackDetailByQuestionId(questionId, nextSum, anchorId, orderStrategy)
                .subscribeWith(new ResponseObserver<BaseResponse<FeedbackDetailWrapBean>>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse<FeedbackDetailWrapBean> response) {
                        FeedbackDetailPresenter.this.view.onDetailLoaded(response);
                    }

                    @Override
                    public void onFailure(BaseResponse<FeedbackDetailWrapBean> response) {
                        // Server failure and thrown error both end in onLoadComplete. The view
                        // gets the same call either way, with no detail about the cause.
                        FeedbackDetailPresenter.this.view.onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FeedbackDetailPresenter.this.view.onLoadComplete();
                    }
                });
        disposables.add(disposable);
    }

    public final void replyFeedback(ReplyFeedbackRequest request) {
        Disposable disposable = ((FeedbackDetailContract$Model) model).replyFeedback2(request)
                .subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        FeedbackDetailPresenter.this.view.onReplySuccess();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        FeedbackDetailPresenter.this.view.onSubmitFinished(response.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A thrown error reports -1 through the same onSubmitFinished used for
                        // server failures. A response code of, say, 1001 arrives as 1001, while a
                        // dropped connection arrives as -1.
                        FeedbackDetailPresenter.this.view.onSubmitFinished(-1);
                    }
                });
        disposables.add(disposable);
    }

    public final void closeFeedbackRecord(CloseFeedbackRecordRequest request) {
        Disposable disposable = ((FeedbackDetailContract$Model) model).closeFeedbackRecord(request)
                .subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success only calls onRefresh and changes no local state, so whatever the
                        // view shows next comes from that call.
                        FeedbackDetailPresenter.this.view.onRefresh();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        FeedbackDetailPresenter.this.view.onCloseFailed();
                    }

                    // Request errors are deliberately not reported here.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
        disposables.add(disposable);
    }
}
