/*
 * Declares one model call with the same signature as FindNewsListContract$Model, returning an
 * ArticleData payload for a SelectListRequest.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.SelectListRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface FindTabContract$Model extends BaseModel {
    Observable<BaseResponse<ArticleData>> queryArticleList(SelectListRequest request);

}
