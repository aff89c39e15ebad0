package com.zensatix.headset.mvp.contract;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.MvpView;

/**
 * The article search: history, results while typing, the article list, nothing found.
 */
public interface SearchArticleView extends MvpView {
    void showCache(List<String> cacheList);

    void showSearchResult(ArrayList resultList);

    void showNoResult();

    void showArticleList(ArrayList list);
}
