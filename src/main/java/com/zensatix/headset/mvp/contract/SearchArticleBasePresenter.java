/*
 * Abstract presenter binding SearchArticleView to SearchArticleContract$Model; the search and both
 * history requests are left to subclasses.
 */
package com.zensatix.headset.mvp.contract;

import app.callbacks.BasePresenter;

/**
 * Requests of the SearchArticle screen.
 */
public abstract class SearchArticleBasePresenter extends BasePresenter<SearchArticleView, SearchArticleContract$Model> {
    public abstract void searchArticles(String keyword, boolean reloadData);

    public abstract void loadSearchHistory();

    public abstract void addSearchHistory(String msg);
}
