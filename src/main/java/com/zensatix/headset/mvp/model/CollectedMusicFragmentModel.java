package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.QueryCollectedMusicResponse;
import com.zensatix.headset.mvp.contract.CollectedMusicFragmentContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class CollectedMusicFragmentModel implements CollectedMusicFragmentContract$Model {
    /**
     * Paging values arrive as Strings and are forwarded without parsing or range checks, so the
     * number format is left to the server.
     */
    @Override
    public final l<BaseResponse<QueryCollectedMusicResponse>> queryCollectedMusic(String PageNo, String PageSize) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.queryCollectedMusic(PageNo, PageSize));
    }

    @Override
    public final l<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(String musicId) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.getMusicDownlaodUrl(musicId));
    }
}
