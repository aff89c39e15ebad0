package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateAvatarRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;
import com.zensatix.headset.mvp.contract.AccountManagerContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class AccountManagerModel implements AccountManagerContract$Model {

    /**
     * Only the request body leaves the request object. updatePersonInfo is the same service method
     * PersonInfoModel calls with a nickname.
     */
    @Override
    public final l<BaseResponse<UpdatePersonInfoBean>> updateAvatar(UpdateAvatarRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.updatePersonInfo(request.getRequestBody()));
    }

    @Override
    public final l<BaseResponse> LoginOut() {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.LoginOut());
    }

    /**
     * Deleting the account sends the thridLogout request, not LoginOut.
     */
    @Override
    public final l<BaseResponse> deleteAccount() {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.thridLogout());
    }


}
