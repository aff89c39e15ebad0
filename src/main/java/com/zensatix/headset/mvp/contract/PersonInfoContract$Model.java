/*
 * Declares one model call that updates the nickname from an UpdateNickNameRequest and returns an
 * UpdatePersonInfoBean payload.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateNickNameRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface PersonInfoContract$Model extends BaseModel {

    Observable<BaseResponse<UpdatePersonInfoBean>> updateNickName(UpdateNickNameRequest params);


}
