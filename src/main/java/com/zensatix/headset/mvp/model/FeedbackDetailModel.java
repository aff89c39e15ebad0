/*
 * Drives one feedback thread: loading its detail messages, posting a reply and closing the
 * question. Each method forwards its inputs to ApiService, subscribes on the io scheduler and
 * delivers the response on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CloseFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackDetailWrapBean;
import com.zensatix.headset.bean.ReplyFeedbackRequest;
import com.zensatix.headset.mvp.contract.FeedbackDetailContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class FeedbackDetailModel implements FeedbackDetailContract$Model {

    /**
     * questionId and pageSize are primitives and must always be given. minDetailId and maxDetailId
     * are boxed Long values that a caller may leave null. All four reach ApiService unchanged.
     */
    @Override
    public final Observable<BaseResponse<FeedbackDetailWrapBean>> getFeedBackDetailByQuestionId(long questionId, int pageSize, Long minDetailId, Long maxDetailId) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.getFeedBackDetailByQuestionId(questionId, pageSize, minDetailId, maxDetailId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unpacks the question id, the message text and the request body from the request before the
     * call, so a null request throws NullPointerException at once.
     */
    @Override
    public final Observable<BaseResponse> replyFeedback2(ReplyFeedbackRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.replyFeedback(request.getQuestionId(), request.getDetailMessage(), request.getRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final Observable<BaseResponse> closeFeedbackRecord(CloseFeedbackRecordRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.closeQuestion(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
