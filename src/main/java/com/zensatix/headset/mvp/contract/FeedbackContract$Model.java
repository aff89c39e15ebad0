package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackRequest;

import mvp.BaseModel;

import u7.l;

public interface FeedbackContract$Model extends BaseModel {
    /**
     * Returns success or failure only; no typed payload comes back for submitted feedback.
     */
    l<BaseResponse> submitFeedback(FeedbackRequest request);

}
