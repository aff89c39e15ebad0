package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Presenter base of the FindNewsList screen: its view and model types.
 */
public abstract class FindNewsListBasePresenter extends BasePresenter<NewsListView, FindNewsListContract$Model> {

}
