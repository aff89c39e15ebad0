/*
 * Abstract presenter binding PlayMusicView to PlayMusicContract$Model.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.CollectMusicRequest;

import app.callbacks.BasePresenter;

/**
 * Requests of the PlayMusic screen.
 */
public abstract class PlayMusicBasePresenter extends BasePresenter<PlayMusicView, PlayMusicContract$Model> {
    /**
     * Besides the request, it takes a music id and a flag, the same pair of types
     * PlayMusicView.setCollected receives.
     */
    public abstract void collectMusic3(CollectMusicRequest request, String musicId, boolean isCollected);
}
