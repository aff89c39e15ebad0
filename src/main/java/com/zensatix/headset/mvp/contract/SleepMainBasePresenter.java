/*
 * Abstract presenter binding SleepMainView to SleepMainContract$Model; its one request takes a
 * QueryAllMusicRequest.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.QueryAllMusicRequest;

import app.callbacks.BasePresenter;

/**
 * Requests of the SleepMain screen.
 */
public abstract class SleepMainBasePresenter extends BasePresenter<SleepMainView, SleepMainContract$Model> {
    public abstract void queryAllMusic3(QueryAllMusicRequest request);
}
