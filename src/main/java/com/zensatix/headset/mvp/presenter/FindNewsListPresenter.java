/*
 * Loads pages of news articles, accumulates them in newsList and shows the whole list after each
 * page. handleArticleData takes currentPage and totalCount from the server's response. A first
 * page clears the list and, when non-empty, is saved as JSON under cacheKey. On a thrown error, a
 * first-page load stops the refresh, while a later page reports a load-more failure and steps
 * currentPage back.
 */
package com.zensatix.headset.mvp.presenter;

import com.google.gson.Gson;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.mvp.contract.FindNewsListContract$Model;
import com.zensatix.headset.mvp.contract.FindNewsListBasePresenter;

import java.util.ArrayList;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import app.firmware.SpUtils;

public class FindNewsListPresenter extends FindNewsListBasePresenter {

    /**
     * cacheKey must be set before a first page arrives, since handleArticleData uses it as the
     * SpUtils key.
     */
    public String cacheKey;
    public int currentPage = 1;
    public final SelectListRequest selectRequest = new SelectListRequest();
    public int totalCount;
    public final ArrayList<ArticleInfo> newsList = new ArrayList<>();

    public final void loadNewsList(SelectListRequest request) {
        Disposable disposable = ((FindNewsListContract$Model) model).queryArticleList(request)
                .subscribeWith(new ResponseObserver<BaseResponse<ArticleData>>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse<ArticleData> response) {
                        ArticleData data = response.getData();
                        handleArticleData(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // currentPage is compared as it stands at failure time. If a caller raised
                        // it from 2 to 3 before requesting, a failure sets it back to 2. A failure
                        // while it is 1 leaves it unchanged.
                        if (currentPage == 1) {
                            FindNewsListPresenter.this.view.stopRefresh();
                        } else {
                            FindNewsListPresenter.this.view.onLoadMoreError();
                            currentPage--;
                        }
                    }
                });
        disposables.add(disposable);
    }

    public final void handleArticleData(ArticleData data) {
        FindNewsListPresenter findNewsListPresenter = FindNewsListPresenter.this;
        findNewsListPresenter.totalCount = data.total;
        findNewsListPresenter.currentPage = data.current;
        if (data.records != null) {
            // With records present, page 1 replaces rather than appends: newsList is cleared
            // first, so loading page 1 again never duplicates items.
            if (findNewsListPresenter.currentPage == 1) {
                newsList.clear();
                // Only a page-1 response with size above zero is cached, so an empty first page
                // leaves the previous cache in place. The whole ArticleData is serialized, not
                // just its records.
                if (data.size > 0) {
                    String newsListJson = new Gson().toJson(data);
                    SpUtils.put(AppApplication.instance, findNewsListPresenter.cacheKey, newsListJson);
                }
            }
            newsList.addAll(data.records);
        }
        // showList runs even when records is null, so the view is redrawn with the unchanged list.
        FindNewsListPresenter.this.view.showList(newsList);
    }
}
