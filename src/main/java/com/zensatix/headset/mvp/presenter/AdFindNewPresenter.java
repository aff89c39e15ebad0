/*
 * Fetches one article by id through the model and gives the view only its data payload on success.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.mvp.contract.AdFindNewContract$Model;
import com.zensatix.headset.mvp.contract.AdFindNewBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class AdFindNewPresenter extends AdFindNewBasePresenter {
    public final void loadArticle(String articleId) {
        Disposable d = ((AdFindNewContract$Model) model).queryArticleInfo(articleId)
                .subscribeWith(new ResponseObserver<BaseResponse<ArticleInfo>>(view, false) {
                    @Override
                    public void onSuccess(BaseResponse<ArticleInfo> response) {
                        // Only the payload from getData() is passed on, not the response wrapper,
                        // so the response's code does not reach the view.
                        AdFindNewPresenter.this.view.onArticleLoaded(response.getData());
                    }
                });
        disposables.add(d);
    }
}
