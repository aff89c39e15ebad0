/*
 * View with a single callback, which gets the full BaseResponse that wraps a
 * QueryAllMusicResponse.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.QueryAllMusicResponse;

import app.callbacks.MvpView;

/**
 * The sleep page: all sleep music.
 */
public interface SleepMainView extends MvpView {
    void onQueryAllMusicResult(BaseResponse<QueryAllMusicResponse> response);
}
