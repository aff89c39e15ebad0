/*
 * Loads a page of articles by passing the request's model, pageNo and pageSize fields to the
 * three-argument ApiService.getSelectList, with the subscription on the io scheduler and delivery
 * on the main thread. FindTabModel makes the same call.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.mvp.contract.FindNewsListContract$Model;
import com.zensatix.headset.net.ApiService;

import io.reactivex.Observable;

public class FindNewsListModel implements FindNewsListContract$Model {

    @Override
    public final Observable<BaseResponse<ArticleData>> queryArticleList(SelectListRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        // Reads public fields directly, so a null request throws NullPointerException before any
        // call. The title field is not sent here.
        return apiService.getSelectList(
                request.model,
                request.pageNo,
                request.pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
