package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CloseFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackDetailWrapBean;
import com.zensatix.headset.bean.ReplyFeedbackRequest;
import com.zensatix.headset.mvp.contract.FeedbackDetailContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class FeedbackDetailModel implements FeedbackDetailContract$Model {

    /**
     * minDetailId and maxDetailId are boxed, so either can be null. They are forwarded as they
     * are, leaving the meaning of null to the service.
     */
    @Override
    public final l<BaseResponse<FeedbackDetailWrapBean>> getFeedBackDetailByQuestionId(long questionId, int pageSize, Long minDetailId, Long maxDetailId) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.getFeedBackDetailByQuestionId(questionId, pageSize, minDetailId, maxDetailId));
    }

    /**
     * The request is split into question id, message and body, passed in that order.
     */
    @Override
    public final l<BaseResponse> replyFeedback2(ReplyFeedbackRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.replyFeedback(request.getQuestionId(), request.getDetailMessage(), request.getRequestBody()));
    }

    /**
     * closeQuestion receives the whole request.
     */
    @Override
    public final l<BaseResponse> closeFeedbackRecord(CloseFeedbackRecordRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.closeQuestion(request));
    }
}
