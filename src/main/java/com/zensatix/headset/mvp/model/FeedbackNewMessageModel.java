package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.IsExistNewMessageBean;
import com.zensatix.headset.mvp.contract.FeedbackNewMessageContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class FeedbackNewMessageModel implements FeedbackNewMessageContract$Model {

    /**
     * Takes no input, so each call issues the same isExistNewMessage request.
     */
    @Override
    public final l<BaseResponse<IsExistNewMessageBean>> isExistNewMessage() {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.isExistNewMessage());
    }
}
