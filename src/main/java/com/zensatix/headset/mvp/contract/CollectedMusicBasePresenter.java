package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the CollectedMusicFragment screen: its view and model types.
 */
public abstract class CollectedMusicBasePresenter extends BasePresenter<CollectedMusicView, CollectedMusicFragmentContract$Model> {

}
