package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.bean.ArticleInfo;

import java.util.List;

import app.callbacks.MvpView;

/**
 * The find page: its banners, shown or missing.
 */
public interface FindTabView extends MvpView {
    void showBanners(List<ArticleInfo> list);

    void onRefreshStart();
}
