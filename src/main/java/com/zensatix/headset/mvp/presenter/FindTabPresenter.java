/*
 * Loads the Find tab's banner articles and keeps a cached copy in SpUtils under find_banner_cache.
 * The constructor restores that cache into banners. When offline with a cache, loadBanners shows
 * the cache without a request; otherwise it asks the model for 10 BANNER articles. A successful
 * load writes the cache only while banners is null or empty.
 */
package com.zensatix.headset.mvp.presenter;

import com.google.gson.Gson;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.mvp.contract.FindTabContract$Model;
import com.zensatix.headset.mvp.contract.FindTabBasePresenter;

import java.lang.reflect.Type;
import java.util.List;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import app.firmware.NetworkUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

import com.google.gson.reflect.TypeToken;

public class FindTabPresenter extends FindTabBasePresenter {
    public List<ArticleInfo> banners;

    public FindTabPresenter() {
        // A missing or empty entry leaves banners null, which loadBanners treats the same as an
        // empty list.
        String bannerCache = (String) SpUtils.get(AppApplication.instance, "find_banner_cache", "");
        if (bannerCache != null && !bannerCache.isEmpty()) {
            Type type = new TypeToken<List<ArticleInfo>>() {
            }.getType();
            this.banners = new Gson().fromJson(bannerCache, type);
        }
    }

    public final void loadBanners() {
        // Offline with cached banners, the cache is shown and no request is made. Offline with no
        // cache, the toast still shows and the request goes ahead anyway.
        if (!NetworkUtils.isAnyNetworkConnected(this.host)) {
            ToastUtils.showToastRes(R.string.no_net);
            if (this.banners != null && !this.banners.isEmpty()) {
                this.view.showBanners(this.banners);
                return;
            }
        }
        SelectListRequest request = new SelectListRequest(ArticleInfo.FindModel.BANNER, 1, 10);
        Disposable disposable = ((FindTabContract$Model) this.model).queryArticleList(request).subscribeWith(new ResponseObserver<BaseResponse<ArticleData>>(this.view, false) {
            @Override
            public void onError(Throwable throwable) {
                // Network state is checked again at failure time. A failure while disconnected
                // shows no_net, and any other failure shows net_error.
                if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
                    ToastUtils.showToastText(AppApplication.instance.getString(R.string.no_net));
                } else {
                    ToastUtils.showToastText(AppApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResponse<ArticleData> response) {
                // Only code 0 is handled; any other code reaching onSuccess leaves the view
                // untouched.
                if (response.getCode() == 0) {
                    ArticleData data = response.getData();
                    if (data == null) {
                        FindTabPresenter.this.view.onRefreshStart();
                        return;
                    }
                    List<ArticleInfo> records = data.records;
                    // Fresh records fill banners and the cache only when nothing was held. A later
                    // load therefore does not update an existing cache, though the view still gets
                    // the new records.
                    if (FindTabPresenter.this.banners == null || FindTabPresenter.this.banners.isEmpty()) {
                        FindTabPresenter.this.banners = records;
                        String bannerJson = new Gson().toJson(records);
                        SpUtils.put(FindTabPresenter.this.host, "find_banner_cache", bannerJson);
                    }
                    FindTabPresenter.this.view.onLoadMore();
                    FindTabPresenter.this.view.showBanners(data.records);
                }
            }
        });
        this.disposables.add(disposable);
    }
}
