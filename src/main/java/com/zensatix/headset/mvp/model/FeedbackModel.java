/*
 * Submits a feedback form by unpacking the request into the eight arguments of
 * ApiService.feedBack. The subscription runs on the io scheduler and the result is delivered on
 * the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackRequest;
import com.zensatix.headset.mvp.contract.FeedbackContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class FeedbackModel implements FeedbackContract$Model {
    @Override
    public final Observable<BaseResponse> submitFeedback(FeedbackRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        // The eight getters are passed by position, so their order must follow
        // ApiService.feedBack's parameter list. A null request throws NullPointerException on the
        // first getter.
        return apiService.feedBack(request.getFunctionType(),
                request.getFunctionMessage(),
                request.getContactWay(),
                request.getMac(),
                request.getSeries(),
                request.getClientType(),
                request.getProductTypeId(),
                request.getRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
