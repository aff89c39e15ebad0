/*
 * Asks the server whether new feedback messages exist through a no-argument ApiService call,
 * fetched from the AppComponent singleton. The subscription runs on the io scheduler and the
 * IsExistNewMessageBean response is delivered on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.IsExistNewMessageBean;
import com.zensatix.headset.mvp.contract.FeedbackNewMessageContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class FeedbackNewMessageModel implements FeedbackNewMessageContract$Model {

    @Override
    public final Observable<BaseResponse<IsExistNewMessageBean>> isExistNewMessage() {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.isExistNewMessage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
