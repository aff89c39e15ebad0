/*
 * Updates the user's nickname through ApiService.updatePersonInfo, subscribing on the io scheduler
 * and delivering the UpdatePersonInfoBean response on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateNickNameRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;
import com.zensatix.headset.mvp.contract.PersonInfoContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class PersonInfoModel implements PersonInfoContract$Model {
    /**
     * Sends only getNickname() from the request, whereas AccountManagerModel.updateAvatar passes a
     * request body to a method of the same name.
     */
    @Override
    public final Observable<BaseResponse<UpdatePersonInfoBean>> updateNickName(UpdateNickNameRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.updatePersonInfo(request.getNickname()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
