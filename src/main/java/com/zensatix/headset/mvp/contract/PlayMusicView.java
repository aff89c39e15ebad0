package com.zensatix.headset.mvp.contract;

import app.callbacks.MvpView;

/**
 * The player screen: a track collected or uncollected.
 */
public interface PlayMusicView extends MvpView {
    void setCollected(String musicCode, boolean isCollected);
}
