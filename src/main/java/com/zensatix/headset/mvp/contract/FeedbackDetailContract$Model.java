package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CloseFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackDetailWrapBean;
import com.zensatix.headset.bean.ReplyFeedbackRequest;

import mvp.BaseModel;

import u7.l;

public interface FeedbackDetailContract$Model extends BaseModel {


    /**
     * minId and maxId are boxed Long, so null is allowed; questionId is a primitive long and
     * cannot be null.
     */
    l<BaseResponse<FeedbackDetailWrapBean>> getFeedBackDetailByQuestionId(long questionId,int current, Long minId, Long maxId);

    l<BaseResponse> replyFeedback2(ReplyFeedbackRequest params);

    l<BaseResponse> closeFeedbackRecord(CloseFeedbackRecordRequest params);

}
