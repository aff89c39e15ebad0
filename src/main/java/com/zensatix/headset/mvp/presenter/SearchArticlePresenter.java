/*
 * Searches articles by title and keeps a search history, stored through SpUtils as JSON.
 * searchArticles fills articles when reloadData is true or moreArticles when it is false, then
 * calls showArticleList, showSearchResult or showNoResult. loadSearchHistory reads the stored list
 * into searchHistory, and addSearchHistory updates that list and writes it back. If
 * addSearchHistory runs before any load, the stored value is overwritten with only the entries
 * added since.
 */
package com.zensatix.headset.mvp.presenter;

import com.google.gson.Gson;

import app.firmware.SpUtils;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.mvp.contract.SearchArticleBasePresenter;

import java.util.ArrayList;
import java.util.List;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class SearchArticlePresenter extends SearchArticleBasePresenter {

    /**
     * Fixed at 1, so every search asks for the first page of 10 results.
     */
    public final int pageNo = 1;
    public final ArrayList<ArticleInfo> articles=new ArrayList<>();
    public final ArrayList<ArticleInfo> moreArticles=new ArrayList<>();
    public final ArrayList<String> searchHistory = new ArrayList<>();

    @Override
    public final void searchArticles(String keyword, boolean reloadData) {
        SelectListRequest request = new SelectListRequest();
        request.setPageNo(pageNo).setPageSize(10).setModel(ArticleInfo.FindModel.ALL).setTitle(keyword);
        Disposable disposable = model.searchArticle(request).subscribeWith(new ResponseObserver<BaseResponse<ArticleData>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<ArticleData> response) {
                // The target list is cleared before the code check, so a failed or empty response
                // also leaves it empty. For example, reloadData true with three records gives
                // articles a size of 3 and calls showArticleList. With reloadData false, the
                // records go to moreArticles and showSearchResult is called instead.
                if (reloadData) {
                    articles.clear();
                } else {
                    moreArticles.clear();
                }
                if (response.getCode() == 0) {
                    ArticleData articleData = response.getData();
                    if (articleData != null && !articleData.records.isEmpty()) {
                        if (reloadData) {
                            articles.addAll(response.getData().records);
                            if (articles.size() == 0) {
                                SearchArticlePresenter.this.view.showNoResult();
                                return;
                            }
                            SearchArticlePresenter.this.view.showArticleList(articles);
                        } else {
                            moreArticles.addAll(response.getData().records);
                            if (moreArticles.size() == 0) {
                                SearchArticlePresenter.this.view.showNoResult();
                                return;
                            }
                            SearchArticlePresenter.this.view.showSearchResult(moreArticles);
                        }
                    } else {
                        SearchArticlePresenter.this.view.showNoResult();
                    }
                } else {
                  SearchArticlePresenter.this.view.showNoResult();
                }
            }

            // The empty body replaces ResponseObserver's own error handling. A failed search
            // therefore gives the view no callback and leaves both lists as they were.
            @Override
            public final void onError(Throwable t) {
            }
        });
        disposables.add(disposable);
    }

    @Override
    public final void loadSearchHistory() {
        // The empty-string default stands for no stored history, which leads to showCache(null).
        String msg = (String) SpUtils.get(host, "SEARCH_ARTICLE_CACHE_KEY", "");
        if(msg!=null&&!msg.isEmpty()){
            // Gson fills a raw List here, which holds Strings as long as only addSearchHistory
            // wrote the value.
            List<String> msgList = new Gson().fromJson(msg,List.class);
            searchHistory.clear();
            searchHistory.addAll(msgList);
            SearchArticlePresenter.this.view.showCache(msgList);
        }else {
            SearchArticlePresenter.this.view.showCache(null);

        }
    }

    @Override
    public final void addSearchHistory(String msg) {
        if (searchHistory.contains(msg)) {
            int index = searchHistory.indexOf(msg);
            if (index == -1) {
                return;
            }
            searchHistory.remove(index);
        }
        // An existing entry moves to the front instead of being duplicated: with history [a, b],
        // adding b gives [b, a]. The list has no size limit.
        searchHistory.add(0,msg);
        SpUtils.put(host, "SEARCH_ARTICLE_CACHE_KEY", new Gson().toJson(searchHistory));

    }
}
