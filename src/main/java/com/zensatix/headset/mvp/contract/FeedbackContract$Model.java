/*
 * Declares one model call that submits a FeedbackRequest and returns an RxJava Observable of a
 * BaseResponse with no payload type.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface FeedbackContract$Model extends BaseModel {
    Observable<BaseResponse> submitFeedback(FeedbackRequest request);

}
