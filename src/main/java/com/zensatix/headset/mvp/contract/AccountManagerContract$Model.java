/*
 * Declares the model side of account management: logging out, updating the avatar and deleting the
 * account, each as an RxJava Observable.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateAvatarRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface AccountManagerContract$Model extends BaseModel {


    Observable<BaseResponse> LoginOut();

    /**
     * Only this call declares a payload type, UpdatePersonInfoBean.
     */
    Observable<BaseResponse<UpdatePersonInfoBean>> updateAvatar(UpdateAvatarRequest request);

    Observable<BaseResponse> deleteAccount();

}
