/*
 * Declares the model side of the feedback record list, with one call that queries records and one
 * that deletes a record.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.DeleteFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackQuestionBean;

import mvp.BaseModel;

import java.util.List;

import io.reactivex.Observable;

public interface FeedbackRecordContract$Model extends BaseModel {

    /**
     * Takes no arguments, and the payload is a list of FeedbackQuestionBean.
     */
    Observable<BaseResponse<List<FeedbackQuestionBean>>> queryFeedbackRecords();

    Observable<BaseResponse> deleteFeedbackRecord(DeleteFeedbackRecordRequest request);


}
