package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.mvp.contract.AdFindNewContract$Model;

import mvp.AdFindNewBase;

import observer.ResponseObserver;

import w7.b_2;

public class AdFindNewPresenter extends AdFindNewBase {
    /**
     * Loads one article by id and hands the view only the response data, not its code or message.
     */
    public final void loadArticle(String articleId) {
        b_2 d = ((AdFindNewContract$Model) model).queryArticleInfo(articleId)
                .subscribeWith(new ResponseObserver<BaseResponse<ArticleInfo>>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse<ArticleInfo> response) {
                        AdFindNewPresenter.this.view.onArticleLoaded(response.getData());
                    }
                });
        disposables.a(d);
    }
}
