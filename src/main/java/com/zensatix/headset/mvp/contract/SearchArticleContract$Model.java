/*
 * Declares one model call that searches articles, taking a SelectListRequest and returning an
 * ArticleData payload.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.SelectListRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface SearchArticleContract$Model extends BaseModel {

    Observable<BaseResponse<ArticleData>> searchArticle(SelectListRequest request);

}
