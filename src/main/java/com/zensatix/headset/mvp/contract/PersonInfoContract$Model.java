package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateNickNameRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;

import mvp.BaseModel;

import u7.l;

public interface PersonInfoContract$Model extends BaseModel {

    /**
     * Returns UpdatePersonInfoBean, the same payload type as updateAvatar in
     * AccountManagerContract$Model.
     */
    l<BaseResponse<UpdatePersonInfoBean>> updateNickName(UpdateNickNameRequest params);


}
