package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateNickNameRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;
import com.zensatix.headset.mvp.contract.PersonInfoContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class PersonInfoModel implements PersonInfoContract$Model {
    @Override
    public final l<BaseResponse<UpdatePersonInfoBean>> updateNickName(UpdateNickNameRequest request) {
        ApiService apiService = (ApiService) d.a();
        // Only the nickname is sent. The same updatePersonInfo method takes a request body in
        // AccountManagerModel.updateAvatar.
        return k_2.d(apiService.updatePersonInfo(request.getNickname()));
    }
}
