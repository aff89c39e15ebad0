package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.DeleteFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackQuestionBean;
import com.zensatix.headset.mvp.contract.FeedbackRecordContract$Model;
import com.zensatix.headset.net.ApiService;

import java.util.List;

import u7.l;

public class FeedbackRecordModel implements FeedbackRecordContract$Model {

    /**
     * The whole question list comes back in one response, and no paging parameters are sent.
     */
    @Override
    public final l<BaseResponse<List<FeedbackQuestionBean>>> queryFeedbackRecords() {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.getQuestionList());
    }

    /**
     * Deletion passes the request object whole to deleteQuestions.
     */
    @Override
    public final l<BaseResponse> deleteFeedbackRecord(DeleteFeedbackRecordRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.deleteQuestions(request));
    }
}
