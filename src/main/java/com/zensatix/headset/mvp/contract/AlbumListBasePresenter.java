package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the AlbumList screen: its view and model types.
 */
public abstract class AlbumListBasePresenter extends BasePresenter<AlbumListView, AlbumListContract$Model> {

}
