/*
 * Declares one model call that queries an ArticleData page from a SelectListRequest, as an RxJava
 * Observable.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.SelectListRequest;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface FindNewsListContract$Model extends BaseModel {

    Observable<BaseResponse<ArticleData>> queryArticleList(SelectListRequest request);

}
