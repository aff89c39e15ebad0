/*
 * Searches articles by title using the four-argument ApiService.getSelectList, subscribing on the
 * io scheduler and delivering ArticleData on the Android main thread.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.mvp.contract.SearchArticleContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class SearchArticleModel implements SearchArticleContract$Model {
    @Override
    public final Observable<BaseResponse<ArticleData>> searchArticle(SelectListRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        // Adds request.title to the model, pageNo and pageSize fields that FindNewsListModel and
        // FindTabModel send. A null request throws NullPointerException on the first field read.
        return apiService.getSelectList(
                request.model,
                request.pageNo,
                request.pageSize,
                request.title).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
