package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.CollectMusicRequest;
import com.zensatix.headset.mvp.contract.PlayMusicContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class PlayMusicModel implements PlayMusicContract$Model {
    /**
     * The collect request passes whole to collectMusic, and the response has no payload type.
     */
    @Override
    public final l<BaseResponse> collectMusic(CollectMusicRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.collectMusic(request));
    }
}
