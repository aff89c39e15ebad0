package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.ArticleInfo;

import app.callbacks.MvpView;

/**
 * The article web page: the article loaded by id.
 */
public interface AdFindNewView extends MvpView {
    void onArticleLoaded(ArticleInfo info);
}
