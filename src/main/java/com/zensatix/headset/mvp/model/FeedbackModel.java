package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackRequest;
import com.zensatix.headset.mvp.contract.FeedbackContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class FeedbackModel implements FeedbackContract$Model {
    @Override
    public final l<BaseResponse> submitFeedback(FeedbackRequest request) {
        ApiService apiService = (ApiService) d.a();
        // Eight fields go in by position, and their order must match the parameters of feedBack.
        // Swapping two values of the same type still compiles.
        return k_2.d(apiService.feedBack(request.getFunctionType(),
                request.getFunctionMessage(),
                request.getContactWay(),
                request.getMac(),
                request.getSeries(),
                request.getClientType(),
                request.getProductTypeId(),
                request.getRequestBody()));
    }
}
