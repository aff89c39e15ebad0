package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.DeleteFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackQuestionBean;

import mvp.BaseModel;

import java.util.List;

import u7.l;

public interface FeedbackRecordContract$Model extends BaseModel {

    /**
     * The record list is fetched without paging arguments, unlike the feedback detail query.
     */
    l<BaseResponse<List<FeedbackQuestionBean>>> queryFeedbackRecords();

    l<BaseResponse> deleteFeedbackRecord(DeleteFeedbackRecordRequest request);


}
