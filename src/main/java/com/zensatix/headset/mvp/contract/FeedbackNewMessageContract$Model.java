/*
 * Declares one model call that returns an RxJava Observable of an IsExistNewMessageBean payload,
 * and it takes no arguments.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.IsExistNewMessageBean;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface FeedbackNewMessageContract$Model extends BaseModel {
    Observable<BaseResponse<IsExistNewMessageBean>> isExistNewMessage();

}
