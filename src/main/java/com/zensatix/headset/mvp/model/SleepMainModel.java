package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.mvp.contract.SleepMainContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class SleepMainModel implements SleepMainContract$Model {

    /**
     * This is the same queryAllMusic call as in AlbumListModel, with the request object passed
     * through whole.
     */
    @Override
    public final l<BaseResponse<QueryAllMusicResponse>> queryAllMusic(QueryAllMusicRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.queryAllMusic(request));
    }
}
