/*
 * Declares the model side of a feedback thread: loading its detail, replying and closing it, each
 * as an RxJava Observable.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CloseFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackDetailWrapBean;
import com.zensatix.headset.bean.ReplyFeedbackRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface FeedbackDetailContract$Model extends BaseModel {


    /**
     * questionId and current are primitives, while minId and maxId are boxed Long values, so the
     * types allow null for those two bounds.
     */
    Observable<BaseResponse<FeedbackDetailWrapBean>> getFeedBackDetailByQuestionId(long questionId,int current, Long minId, Long maxId);

    /**
     * Replying and closing both return a BaseResponse with no declared payload type.
     */
    Observable<BaseResponse> replyFeedback2(ReplyFeedbackRequest params);

    Observable<BaseResponse> closeFeedbackRecord(CloseFeedbackRecordRequest params);

}
