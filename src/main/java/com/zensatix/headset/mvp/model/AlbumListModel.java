package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.QueryAlbumMusicRequest;
import com.zensatix.headset.bean.QueryAlbumMusicResponse;
import com.zensatix.headset.bean.QueryAllMusicRequest;
import com.zensatix.headset.bean.QueryAllMusicResponse;
import com.zensatix.headset.mvp.contract.AlbumListContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

/**
 * Uses the same queryAllMusic call as SleepMainModel and the same getMusicDownlaodUrl call as
 * CollectedMusicFragmentModel. Keep them in step when a request changes.
 */
public class AlbumListModel implements AlbumListContract$Model {
    @Override
    public final l<BaseResponse<QueryAllMusicResponse>> queryAllMusic(QueryAllMusicRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.queryAllMusic(request));
    }

    @Override
    public final l<BaseResponse<QueryAlbumMusicResponse>> queryAlbumMusic(QueryAlbumMusicRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.queryAlbumMusic(request));
    }

    /**
     * The music id goes through unchanged.
     */
    @Override
    public final l<BaseResponse<GetMusicDownlaodUrlResponse>> getMusicDownlaodUrl(String musicId) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.getMusicDownlaodUrl(musicId));
    }
}
