package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the AlbumMore screen: its view and model types.
 */
public abstract class AlbumMoreBasePresenter extends BasePresenter<AlbumMoreView, AlbumMoreContract$Model> {

}
