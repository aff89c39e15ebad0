/*
 * Fetches one article's details by id through ApiService.selectById, subscribing on the io
 * scheduler and delivering the ArticleInfo response on the Android main thread. The id string is
 * passed through without checks.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.mvp.contract.AdFindNewContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class AdFindNewModel implements AdFindNewContract$Model {
    @Override
    public final Observable<BaseResponse<ArticleInfo>> queryArticleInfo(String articleId) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.selectById(articleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
