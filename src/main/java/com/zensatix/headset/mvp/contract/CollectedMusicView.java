/*
 * Callbacks for the collected-music view: the collected list response, and a download URL response
 * paired with the MusicBean it was requested for, so the view knows which track it belongs to.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.GetMusicDownlaodUrlResponse;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.bean.QueryCollectedMusicResponse;

import app.callbacks.MvpView;

/**
 * The collected music page: the list and a download URL.
 */
public interface CollectedMusicView extends MvpView {
    void onCollectedMusicLoaded(BaseResponse<QueryCollectedMusicResponse> response);

    void onDownloadUrlLoaded(BaseResponse<GetMusicDownlaodUrlResponse> response, MusicBean music);
}
